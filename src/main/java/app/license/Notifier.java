package app.license;

import android.app.Activity;
import android.content.Context;

import java.util.LinkedList;

/**
 * The lock-out store: the failure timestamps LicenseCheckTask restores from the cache, and
 * whether they lock the device out.
 */
public final class Notifier {
    /** Failures within this window count toward a lock-out. */
    public static final long LOCKOUT_WINDOW_MILLIS = 5 * 60 * 1000L;
    public static final int MAX_FAILURES = 5;

    public static int seed;
    public static int sequence;
    public static boolean initialized;
    public static boolean enabled;
    public static boolean loaded;
    public static boolean validated;
    public static LinkedList<Long> timestamps = new LinkedList<>();
    public static long lastTimestamp;
    public static String packageName;
    public static String deviceId;

    public static byte[] getKey() {
        return FileStore.keyFor(packageName, deviceId);
    }

    public static String getFileName() {
        return Notifier.class.getName();
    }

    /** True when MAX_FAILURES or more failures fall within the last LOCKOUT_WINDOW_MILLIS. */
    public static synchronized boolean shouldLockOut(Context context) {
        long since = System.currentTimeMillis() - LOCKOUT_WINDOW_MILLIS;
        int recent = 0;
        for (Long timestamp : timestamps) {
            if (timestamp >= since) {
                recent++;
            }
        }
        return recent >= MAX_FAILURES;
    }

    /** A retry after a failed session counts as a failure. */
    public static synchronized void notifyRetry(Activity activity) {
        lastTimestamp = System.currentTimeMillis();
        timestamps.add(lastTimestamp);
    }

    /** The string table is not in this build: every call fails, as the empty tables do. */
    public static String unscramble(int length, int offset, char key) {
        throw new UnsupportedOperationException("string table not in this build");
    }
}
