package app.license;

import java.util.HashMap;

/**
 * Use counts per feature, restored by LicenseCheckTask from the cache.
 */
public final class UsageStore {
    // flow counters; seed starts odd
    public static int seed = 1;
    public static int sequence;
    public static boolean initialized;
    public static HashMap<String, Integer> counts = new HashMap<>();
    public static String packageName;
    public static String deviceId;

    public static String keyFor(FeatureType type) {
        return type.name();
    }

    public static byte[] getKey() {
        return FileStore.keyFor(packageName, deviceId);
    }

    public static String getFileName() {
        return UsageStore.class.getName();
    }

    /** The string table is not in this build: every call fails, as the empty tables do. */
    public static String unscramble(int length, int offset, char key) {
        throw new UnsupportedOperationException("string table not in this build");
    }
}
