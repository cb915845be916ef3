/*
 * Collects an event name, three dimensions, a value and a unit, then builds a UserEvent from them.
 * The constructor throws on a null or empty name. build only logs a warning when the name is not
 * three lowercase words joined by underscores, and still builds the event.
 */
package app.attribution;

import android.text.TextUtils;
import android.util.Log;

import java.util.regex.Pattern;


/**
 * A custom analytics {@link UserEvent} builder.
 */
public class EventBuilder {
    /**
     * Must match the whole name. For example, session_tracking_end passes, while ad_video or a
     * name with digits or capitals fails.
     */
    public static final Pattern namePattern = Pattern.compile("[a-z]+\\_[a-z]+\\_[a-z]+");
    public final String name;
    public String dimension1, dimension2, dimension3;
    public double value;
    public MetricUnit unit;

    public EventBuilder(final String name, final String dimension1, final String dimension2, final String dimension3) {
        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException("Event name must not be empty");
        }
        this.name = name;
        this.dimension1 = dimension1;
        this.dimension2 = dimension2;
        this.dimension3 = dimension3;
        // Defaults are value 1 and a null unit. Callers may set the public fields before calling
        // build.
        value = 1;
        unit = null;
    }

    public UserEvent build() {
        if (!namePattern.matcher(name).matches()) {
            Log.w("AlAttLib", new RuntimeException("Invalid event name, should be 'namespace_event_action': " + name));
        }

        return new UserEvent(name, dimension1, dimension2, dimension3, value, unit);
    }
}
