/*
 * Holds a major and minor version and writes them as a two-field JSON object. toJson ignores the
 * date formatter.
 */
package app.attribution;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionPayload implements JsonConvertible {
    public final int major;
    public final int minor;

    public VersionPayload(final int major, final int minor) {
        this.major = major;
        this.minor = minor;
    }
    
    public JSONObject toJson(IsoDateFormatter dateFormatter) throws JSONException {
        final JSONObject props = new JSONObject();
        props.put("major", major);
        props.put("minor", minor);
        return props;
    }
}
