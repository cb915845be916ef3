package app.license;

import android.content.Context;

import java.util.UUID;

import okhttp3.OkHttpClient;

/**
 * The SDK's client of the licence server: the ids it sends and the settings it gets back.
 */
public final class ApiClient {
    public static ApiClient instance;
    public static String packageName;
    public static String deviceId;
    public static String accessToken;
    public static String sessionId;
    // flow counters; stateCounter and mixState start even, mixIndex odd
    public static int stateCounter;
    public static int stateIndex;
    public static int mixIndex = 1;
    public static int mixState;
    /** Reports the server has accepted in this process. */
    public static int acceptedReportCount;
    public Settings settings = new Settings();
    public OkHttpClient httpClient = new OkHttpClient();

    public static class Settings {
        public boolean debugMode;
        public boolean trackingMode;
        public boolean strictMode;
        public boolean autoUpdate;
        public int percentage;
    }

    /** The settings the server answers with; every field may be absent. */
    public static class AppSettings {
        public Double threshold;
        public Boolean enabled;
        public String value;
        public Integer width;
        public Integer height;
        public String label;
        public Double scale;
        public Boolean required;
        public Double ratio;
        public Boolean allowed;
        public Boolean checked;
        public Boolean active;
        public Integer count;
        public Integer limit;
        public Boolean visible;
        public Boolean locked;
    }

    /** Handed a request's outcome. */
    public abstract static class AbstractHandler {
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

    /** The string table is not in this build: every call fails, as the empty tables do. */
    public static String decode(int length, int offset, char key) {
        throw new UnsupportedOperationException("string table not in this build");
    }

    public static String decodeString(int length, int offset, char key) {
        return decode(length, offset, key);
    }
}
