package app.attribution;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Referrer string plus click, install-begin and client times. In JSON the referrer string is sent
 * as is and all three dates are formatted by the passed IsoDateFormatter.
 */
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

    public JSONObject toJson(IsoDateFormatter formatter) throws JSONException {
        JSONObject obj = new JSONObject();

        obj.put("value", value);
        obj.put("clickDate", formatter.format(clickDate));
        obj.put("installBeginDate", formatter.format(installBeginDate));
        obj.put("clientDate", formatter.format(clientDate));

        return obj;
    }
}
