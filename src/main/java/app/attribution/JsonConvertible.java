package app.attribution;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A part of a request body that writes itself as a JSON object, with dates in the given format.
 * A part that carries nothing to send writes an empty object.
 */
public interface JsonConvertible {
    default JSONObject toJson(IsoDateFormatter dateFormatter) throws JSONException {
        return new JSONObject();
    }
}
