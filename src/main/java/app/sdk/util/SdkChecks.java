package app.sdk.util;

import app.sdk.SdkSettings;

public final class SdkChecks {
    private SdkChecks() {
    }

    /** Throws unless the SDK has been initialized, so its settings are not read before they are set. */
    public static void ensureInitialized() {
        if (!SdkSettings.initialized) {
            throw new IllegalStateException("The SDK has not been initialized");
        }
    }
}
