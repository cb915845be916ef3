package app.license.json;

/** Reads the next JSON field name as its index in a table of names. */
public interface FieldReader {
}
