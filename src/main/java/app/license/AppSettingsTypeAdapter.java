/*
 * Gson adapter that turns the licence server's settings JSON into ApiClient.AppSettings and back.
 * read walks the object's members, asks the FieldReader for each member's ordinal and fills the
 * matching field. write emits each field under a name picked by an index handed to the
 * FieldWriter. The adapter keeps no per-call state beyond its three injected collaborators.
 * Double, Integer and Boolean values go through adapters looked up from the shared Gson on each
 * use.
 */
package app.license;

import app.license.json.FieldReader;
import app.license.json.FieldReaderImpl;
import app.license.json.FieldWriter;
import app.license.json.FieldWriterImpl;
import app.license.json.GeneratedAdapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Declared on the raw TypeAdapter type, so read returns Object and write takes Object; write casts
 * its argument to ApiClient.AppSettings, and any other non-null type fails with
 * ClassCastException.
 */
public final class AppSettingsTypeAdapter extends TypeAdapter implements GeneratedAdapter {

    /**
     * Supplies the boxed Double, Integer and Boolean adapters used in both directions.
     */
    public Gson gson;
    /**
     * Must be a FieldReaderImpl: read casts it and throws ClassCastException otherwise.
     */
    public FieldReader fieldIndexer;
    /**
     * Must be a FieldWriterImpl, for the same reason in write.
     */
    public FieldWriter fieldNameWriter;

    public AppSettingsTypeAdapter(Gson gson, FieldReader fieldIndexer, FieldWriter fieldNameWriter) {
        this.gson = gson;
        this.fieldIndexer = fieldIndexer;
        this.fieldNameWriter = fieldNameWriter;
    }

    // Field indices come from the generated name table; unknown fields are skipped.
    @Override
    public final Object read(JsonReader reader) throws IOException {
        // A JSON null in place of the whole object gives a null result; the null token is consumed
        // so the reader is left positioned after it.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        // Every field starts null, so a member missing from the JSON leaves its field null rather
        // than taking a default.
        ApiClient.AppSettings obj = new ApiClient.AppSettings();
        Gson gson = this.gson;

        FieldReader fieldIndexer = this.fieldIndexer;
        reader.beginObject();
        // Members are handled in the order they appear; a member that appears twice overwrites the
        // earlier value.
        while (reader.hasNext()) {

            // The ordinal alone picks the target field; ordinals with no case, such as 1 or 4,
            // fall to default and their value is skipped, so unexpected members do not break
            // parsing.
            int fieldOrdinal = ((FieldReaderImpl) fieldIndexer).readFieldIndex(reader);
            // Peeked before the switch so each case can tell an explicit null from a value without
            // consuming either.
            boolean notNull = reader.peek() != JsonToken.NULL;
            switch (fieldOrdinal) {
                case 0:
                    if (notNull) {
                        obj.threshold = (Double) gson.getAdapter(TypeToken.get(Double.class)).read(reader);
                        // continue bypasses the nextNull at the bottom of the loop, since the
                        // value was already consumed; after a break the null token is still unread
                        // and is consumed there.
                        continue;
                    }
                    obj.threshold = null;
                    break;
                case 2:
                    if (notNull) {
                        obj.enabled = (Boolean) gson.getAdapter(TypeToken.get(Boolean.class)).read(reader);
                        continue;
                    }
                    obj.enabled = null;
                    break;
                case 3:
                    if (notNull) {
                        // A string field also accepts a JSON boolean, stored as "true" or "false",
                        // and JsonReader.nextString returns a number token as its text; a nested
                        // object or array makes nextString throw.
                        obj.value = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    obj.value = null;
                    break;
                case 5:
                    if (notNull) {
                        obj.width = (Integer) gson.getAdapter(TypeToken.get(Integer.class)).read(reader);
                        continue;
                    }
                    obj.width = null;
                    break;
                case 6:
                    if (notNull) {
                        obj.height = (Integer) gson.getAdapter(TypeToken.get(Integer.class)).read(reader);
                        continue;
                    }
                    obj.height = null;
                    break;
                case 7:
                    if (notNull) {
                        obj.label = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    obj.label = null;
                    break;
                case 10:
                    if (notNull) {
                        obj.scale = (Double) gson.getAdapter(TypeToken.get(Double.class)).read(reader);
                        continue;
                    }
                    obj.scale = null;
                    break;
                case 12:
                    if (notNull) {
                        obj.required = (Boolean) gson.getAdapter(TypeToken.get(Boolean.class)).read(reader);
                        continue;
                    }
                    obj.required = null;
                    break;
                case 16:
                    if (notNull) {
                        obj.ratio = (Double) gson.getAdapter(TypeToken.get(Double.class)).read(reader);
                        continue;
                    }
                    obj.ratio = null;
                    break;
                case 18:
                    if (notNull) {
                        obj.allowed = (Boolean) gson.getAdapter(TypeToken.get(Boolean.class)).read(reader);
                        continue;
                    }
                    obj.allowed = null;
                    break;
                case 22:
                    if (notNull) {
                        obj.checked = (Boolean) gson.getAdapter(TypeToken.get(Boolean.class)).read(reader);
                        continue;
                    }
                    obj.checked = null;
                    break;
                case 23:
                    if (notNull) {
                        obj.active = (Boolean) gson.getAdapter(TypeToken.get(Boolean.class)).read(reader);
                        continue;
                    }
                    obj.active = null;
                    break;
                case 25:
                    if (notNull) {
                        obj.count = (Integer) gson.getAdapter(TypeToken.get(Integer.class)).read(reader);
                        continue;
                    }
                    obj.count = null;
                    break;
                case 26:
                    if (notNull) {
                        obj.limit = (Integer) gson.getAdapter(TypeToken.get(Integer.class)).read(reader);
                        continue;
                    }
                    obj.limit = null;
                    break;
                case 27:
                    if (notNull) {
                        obj.visible = (Boolean) gson.getAdapter(TypeToken.get(Boolean.class)).read(reader);
                        continue;
                    }
                    obj.visible = null;
                    break;
                case 28:
                    if (notNull) {
                        obj.locked = (Boolean) gson.getAdapter(TypeToken.get(Boolean.class)).read(reader);
                        continue;
                    }
                    obj.locked = null;
                    break;
                // Skips the whole value, nested objects included, and moves straight to the next
                // member.
                default:
                    reader.skipValue();
                    continue;
            }
            // Reached only from a case's null branch; consumes the JSON null that the field was
            // just set from.
            reader.nextNull();
        }
        // Needs every member's value to have been consumed; a case that left a token unread would
        // make endObject throw.
        reader.endObject();
        return obj;
    }

    // Each field is written under its index in the generated name table.
    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        // A null settings object is written as a JSON null.
        if (value == null) {
            out.nullValue();
            return;
        }
        ApiClient.AppSettings obj = (ApiClient.AppSettings) value;
        Gson gson = this.gson;

        FieldWriter fieldNameWriter = this.fieldNameWriter;
        // Members come out in the order of the blocks below, not in the order the fields are
        // declared.
        out.beginObject();
        // The test compares the object with one of its own fields, which can never be the same
        // reference, so this member is written on every call; a null label reaches out.value,
        // which writes a null value. The index here is a position in the writer's name table and
        // differs from the ordinal read uses for the same field (label is read as 7 and written as
        // 17), so changing one table does not change the other.
        if ((Object) obj != obj.label) {
            ((FieldWriterImpl) fieldNameWriter).writeFieldName(out, 17);
            out.value(obj.label);
        }
        if ((Object) obj != obj.enabled) {
            ((FieldWriterImpl) fieldNameWriter).writeFieldName(out, 22);
            out.value(obj.enabled);
        }
        if ((Object) obj != obj.visible) {
            ((FieldWriterImpl) fieldNameWriter).writeFieldName(out, 11);
            out.value(obj.visible);
        }
        if ((Object) obj != obj.count) {
            ((FieldWriterImpl) fieldNameWriter).writeFieldName(out, 28);
            // Integer and Double fields go through Gson's adapters, which write a null value when
            // the field is null; Boolean and String fields use JsonWriter.value overloads that do
            // the same.
            gson.getAdapter(Integer.class).write(out, obj.count);
        }
        if ((Object) obj != obj.limit) {
            ((FieldWriterImpl) fieldNameWriter).writeFieldName(out, 13);
            gson.getAdapter(Integer.class).write(out, obj.limit);
        }
        if ((Object) obj != obj.active) {
            ((FieldWriterImpl) fieldNameWriter).writeFieldName(out, 19);
            out.value(obj.active);
        }
        if ((Object) obj != obj.scale) {
            ((FieldWriterImpl) fieldNameWriter).writeFieldName(out, 26);
            gson.getAdapter(Double.class).write(out, obj.scale);
        }
        if ((Object) obj != obj.ratio) {
            ((FieldWriterImpl) fieldNameWriter).writeFieldName(out, 3);
            gson.getAdapter(Double.class).write(out, obj.ratio);
        }
        if ((Object) obj != obj.threshold) {
            ((FieldWriterImpl) fieldNameWriter).writeFieldName(out, 24);
            gson.getAdapter(Double.class).write(out, obj.threshold);
        }
        if ((Object) obj != obj.value) {
            ((FieldWriterImpl) fieldNameWriter).writeFieldName(out, 2);
            out.value(obj.value);
        }
        if ((Object) obj != obj.required) {
            ((FieldWriterImpl) fieldNameWriter).writeFieldName(out, 0);
            out.value(obj.required);
        }
        if ((Object) obj != obj.allowed) {
            ((FieldWriterImpl) fieldNameWriter).writeFieldName(out, 8);
            out.value(obj.allowed);
        }
        if ((Object) obj != obj.width) {
            ((FieldWriterImpl) fieldNameWriter).writeFieldName(out, 20);
            gson.getAdapter(Integer.class).write(out, obj.width);
        }
        if ((Object) obj != obj.height) {
            ((FieldWriterImpl) fieldNameWriter).writeFieldName(out, 1);
            gson.getAdapter(Integer.class).write(out, obj.height);
        }
        if ((Object) obj != obj.checked) {
            ((FieldWriterImpl) fieldNameWriter).writeFieldName(out, 23);
            out.value(obj.checked);
        }
        if ((Object) obj != obj.locked) {
            ((FieldWriterImpl) fieldNameWriter).writeFieldName(out, 14);
            out.value(obj.locked);
        }
        // Closes the object opened above; every block between the two writes exactly one name and
        // one value.
        out.endObject();
    }
}
