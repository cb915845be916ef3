package app.license;

import android.content.Context;
import android.provider.Settings;

/**
 * The device's licence data: the key handed on after a validation and the grace count.
 */
public final class DeviceInfo {
    // flow counters; seed starts even
    public static int seed = 0;
    public static int sequence;
    public static byte[] key;
    public static Info info = new Info();

    public static final class Info {
        /** Sessions left in the grace period. */
        public int remaining;
    }

    public static Info getInfo(Context context) {
        return info;
    }

    /** The key behind the session cache's file secrets: bound to this app on this device. */
    public static byte[] storageKey(Context context) {
        return FileStore.keyFor(context.getPackageName(),
                Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }
}
