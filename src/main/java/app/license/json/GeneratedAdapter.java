package app.license.json;

/** Marks a type adapter that binds fields through name tables instead of reflection. */
public interface GeneratedAdapter {
}
