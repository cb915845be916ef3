/*
 * Reads the required advertiserId and clientId strings from the reply's recruiter object; if
 * either is missing, it throws JSONException.
 */
package app.attribution;

import org.json.JSONException;
import org.json.JSONObject;

public class Recruiter {
  public final String advertiserId;
  public final String clientId;

  public Recruiter(JSONObject recruiter) throws JSONException {
    advertiserId = recruiter.getString("advertiserId");
    clientId = recruiter.getString("clientId");
  }
}
