package app.license;

import android.content.Context;

import java.util.UUID;

/**
 * The SDK's client of the licence server: the ids it sends and the settings it gets back.
 */
public final class ApiClient {
    public static ApiClient instance;
    public static String packageName;
    public static String deviceId;
    public Settings settings = new Settings();

    public static class Settings {
        public boolean debugMode;
        public boolean trackingMode;
        public boolean strictMode;
        public boolean autoUpdate;
        public int percentage;
    }

    /** Told of a validation's outcome; every hook is optional. */
    public interface Listener {
    }

    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient();
            getDeviceId(context);
        }
        return instance;
    }

    /** A random id made once per process and kept in deviceId. */
    public static synchronized String getDeviceId(Context context) {
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
        }
        return deviceId;
    }

    /** The licence server's address is a hidden string whose table is not in this build. */
    public void postValidation(Context context, Listener listener) {
        throw new UnsupportedOperationException("string table not in this build");
    }
}
