package app.license.json;

import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public final class FieldReaderImpl implements FieldReader {
    public final List<String> names;

    public FieldReaderImpl(String... names) {
        this.names = Arrays.asList(names);
    }

    /** The index of the next field's name in the table, or -1 for a name it lacks. */
    public int readFieldIndex(JsonReader reader) throws IOException {
        return names.indexOf(reader.nextName());
    }
}
