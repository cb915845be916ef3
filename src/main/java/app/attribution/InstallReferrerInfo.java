/*
 * Carries the install referrer string with its click, install-begin and client dates, and
 * serializes them to JSON for the attribution request.
 */
package app.attribution;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class InstallReferrerInfo implements JsonConvertible {
    public final String value;
    public final Date clickDate;
    public final Date installBeginDate;
    public final Date clientDate;

    public InstallReferrerInfo(String value, Date clickDate, Date installBeginDate, Date clientDate) {
        this.value = value;
        this.clickDate = clickDate;
        this.installBeginDate = installBeginDate;
        this.clientDate = clientDate;
    }

    /**
     * All three dates go through the given formatter, so they share one format within the request.
     */
    public JSONObject toJson(IsoDateFormatter formatter) throws JSONException {
        JSONObject props = new JSONObject();

        props.put("value", value);
        props.put("clickDate", formatter.format(clickDate));
        props.put("installBeginDate", formatter.format(installBeginDate));
        props.put("clientDate", formatter.format(clientDate));

        return props;
    }
}
