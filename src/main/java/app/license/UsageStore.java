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

    /** The key of the cached file: SHA-256 of the package name and device id. */
    public static byte[] getKey() {
        try {
            return CryptoUtils2.sha256((packageName + deviceId).getBytes());
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getFileName() {
        return UsageStore.class.getName();
    }

    /** The string table is not in this build: every call fails, as the empty tables do. */
    public static String unscramble(int length, int offset, char key) {
        throw new UnsupportedOperationException("string table not in this build");
    }
}
