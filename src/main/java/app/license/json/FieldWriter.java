package app.license.json;

/** Writes a JSON field name given by its index in a table of names. */
public interface FieldWriter {
}
