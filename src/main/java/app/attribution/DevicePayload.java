/*
 * Serializes device state as JSON: the current time, a connection type name from EnumMappings, and
 * the running OS release and API level. toJson never reads osInfo.
 */
package app.attribution;

import android.os.Build;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.EnumMappings;

public class DevicePayload implements JsonConvertible {
    public final int connectionType;
    public final OsPayload osInfo;

    public DevicePayload(int connectionType, OsPayload osInfo) {
        this.connectionType = connectionType;
        this.osInfo = osInfo;
    }

    public JSONObject toJson(final IsoDateFormatter dateFormatter) throws JSONException {
        final JSONObject props = new JSONObject();
        // The timestamp is taken each time toJson runs, not when the payload was constructed.
        props.put("date", dateFormatter.format(new Date()));
        props.put("connectionType", EnumMappings.networkStateName(connectionType));

        // OS version of the device running this code
        final JSONObject os = new JSONObject();
        os.put("version", Build.VERSION.RELEASE);
        os.put("level", Build.VERSION.SDK_INT);
        props.put("os", os);
        return props;
    }
}
