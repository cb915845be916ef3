package app.attribution;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents an object
 * <pre>
 *     {
 *       "name": "session_tracking_end",
 *       "dimension1": "f0014418-9c91-4e9a-b833-5b67c5e9ac5c",
 *       "dimension2": "",
 *       "dimension3": "",
 *       "value": 1,
 *       "unit": "event",
 *       "happenedAt": "2018-12-10T16:28:41Z"
 *     }
 * </pre>
 */
public class EventPayload implements JsonConvertible {
    public final String name; // the name of the triggered event
    public final String dimension1; // dimension1 (optional)
    public final String dimension2; // dimension2 (optional)
    public final String dimension3; // dimension3 (optional)
    public final double value; // a numeric value to associate to an event
    public final MetricUnit unit; // the value's unit
    public final Date createdAt; // when the event was triggered

    /**
     * Values are stored as given; no null or empty checks.
     */
    public EventPayload(final String name, final String dimension1, final String dimension2, final String dimension3, final double value, final MetricUnit unit) {
        this.name = name;
        this.dimension1 = dimension1;
        this.dimension2 = dimension2;
        this.dimension3 = dimension3;
        this.value = value;
        this.unit = unit;
        // Stamped at construction, so happenedAt is the time the event was built, not the time it
        // was sent.
        createdAt = new Date();
    }

    public JSONObject toJson(final IsoDateFormatter dateFormatter) throws JSONException {
        final JSONObject props = new JSONObject();
        props.put("name", name);
        // org.json drops a key whose value is null, so a null dimension is left out while an empty
        // string is kept.
        props.put("dimension1", dimension1);
        props.put("dimension2", dimension2);
        props.put("dimension3", dimension3);
        props.put("value", value);
        // A null unit is written as "event", as in the example above; otherwise the unit's label
        // is written.
        props.put("unit", unit == null ? "event" : unit.label);
        // Whole seconds in UTC.
        props.put("happenedAt", dateFormatter.format(createdAt));
        return props;
    }
}
