/*
 * Writes a field name by indexing the names array; an index outside it throws
 * ArrayIndexOutOfBoundsException.
 */
package app.license.json;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class FieldWriterImpl implements FieldWriter {
    public final String[] names;

    public FieldWriterImpl(String... names) {
        this.names = names;
    }

    public void writeFieldName(JsonWriter writer, int index) throws IOException {
        writer.name(names[index]);
    }
}
