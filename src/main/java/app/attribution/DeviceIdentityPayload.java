/*
 * Holds device and user identifiers and writes them as a flat JSON object. toJson ignores the date
 * formatter.
 */
package app.attribution;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceIdentityPayload implements JsonConvertible {

    public final String androidId;
    public final String advertiserId;
    public final String countryIso;
    public final String localeCode;
    public final UUID userId;

    public DeviceIdentityPayload(final String androidId, final String advertiserId, final String countryIso, final String localeCode, final UUID userId) {
        this.androidId = androidId;
        this.advertiserId = advertiserId;
        this.countryIso = countryIso;
        this.localeCode = localeCode;
        this.userId = userId;
    }

    @Override
    public JSONObject toJson(final IsoDateFormatter dateFormatter) throws JSONException {
        final JSONObject props = new JSONObject();
        // androidId and advertiserId are put as given, and org.json removes a key whose value is
        // null.
        props.put("androidId", androidId);
        props.put("advertiserId", advertiserId);
        // Null country and locale are written as JSONObject.NULL, so these keys stay present with
        // an explicit null.
        props.put("countryIso", countryIso == null ? JSONObject.NULL : countryIso);
        props.put("localeCode", localeCode == null ? JSONObject.NULL : localeCode);
        // userId must not be null, or toString throws a NullPointerException.
        props.put("userId", userId.toString());
        return props;
    }
}
