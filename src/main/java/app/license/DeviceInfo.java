package app.license;

import android.content.Context;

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

    /** The engine's settings that come with the licence. */
    public static Settings settings = new Settings();

    public static final class Settings {
        public boolean enabled = true;
        public Number level = 0;
    }

    public static Settings getSettings() {
        return settings;
    }

    /** The device's licence identifier, as the app gave it to validate. */
    public static String getDeviceId() {
        return LicenseState.androidId;
    }

    public static Info getInfo(Context context) {
        return info;
    }

    /** The key behind the session cache's file secrets: bound to this app on this device. */
    public static byte[] storageKey(Context context) {
        return FileStore.keyFor(context.getPackageName(),
                android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID));
    }
}
