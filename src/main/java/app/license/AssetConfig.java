package app.license;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The configuration bundled in the app's assets, read once by LicenseCheckTask.
 */
public final class AssetConfig {
    // flow counters; seed starts even
    public static int seed = 0;
    public static int sequence;
    public static Data data;

    public static final class Data {
        public final JSONObject values;

        public Data(JSONObject values) {
            this.values = values;
        }
    }

    public static void parse(String text) throws JSONException {
        data = new Data(new JSONObject(text));
    }

    /** The asset's name is a hidden string whose table is not in this build: every call fails. */
    public static String unscramble(String encoded) {
        throw new UnsupportedOperationException("string table not in this build");
    }
}
