package app.attribution;

/**
 * The type that DevicePayload takes as its osInfo, built from the OS version and API level.
 */
public class OsPayload implements JsonConvertible {
    public OsPayload(final String version, final int level) {}
}
