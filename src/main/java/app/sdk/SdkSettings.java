package app.sdk;

/** The SDK's process-wide settings, set once when the SDK is initialized. */
public final class SdkSettings {
    /** Added to an ordinal to give the SDK's activity request codes. */
    public static volatile int requestCodeOffset;

    public static volatile boolean initialized;

    private SdkSettings() {
    }
}
