/*
 * Parses the attribution object of the server reply into final fields. Required keys throw
 * JSONException when missing, the three optional strings become null, and attributedAt is parsed
 * as a date.
 */
package app.attribution;

import java.text.ParseException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AttributionResponse {
    public final int id;
    public final String name;
    public final String type;
    public final IdNameRef channel;
    public final IdNameRef network;
    public final String subId;
    public final String subAppId;
    public final String adSetId;
    public final Date attributedAt;

    /**
     * Returns null when the key is absent or holds JSON null, so callers can't tell those two
     * cases apart; any other value goes through getString.
     */
    public static String optionalString(String key, JSONObject parent) throws JSONException {
        return parent.has(key) && parent.get(key) != JSONObject.NULL
                ? parent.getString(key)
                : null;
    }

    public AttributionResponse(JSONObject attribution, IsoDateFormatter formatter) throws ParseException, JSONException {
        id = attribution.getInt("id");
        name = attribution.getString("name");
        type = attribution.getString("type");
        channel = new IdNameRef(attribution.getJSONObject("channel"));
        network = new IdNameRef(attribution.getJSONObject("network"));
        subId = optionalString("subId", attribution);
        subAppId = optionalString("subAppId", attribution);
        adSetId = optionalString("adSetId", attribution);

        String attributedAtText = attribution.getString("attributedAt");
        Date parsedDate;

        // The parse runs while holding the formatter's lock, so callers that share one
        // IsoDateFormatter and lock it the same way don't use its inner formatter at the same
        // time. A null parse result is turned into a ParseException at offset 0.
        synchronized (formatter) {
            parsedDate = formatter.formatter.parse(attributedAtText);

            if (parsedDate == null) {
                throw new ParseException("failed to parse date '" + attributedAtText + "'", 0);
            }
        }

        attributedAt = parsedDate;
    }
}
