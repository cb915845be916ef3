package app.sdk;

import java.util.HashSet;

/** The SDK's process-wide settings, set once when the SDK is initialized. */
public final class SdkSettings {
    public static final HashSet<Behavior> enabledBehaviors = new HashSet<>();

    /** Added to an ordinal to give the SDK's activity request codes. */
    public static volatile int requestCodeOffset;

    public static volatile boolean initialized;

    private SdkSettings() {
    }
}
