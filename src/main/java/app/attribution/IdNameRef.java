/*
 * Holds an integer id and a string name read from a JSON object; a missing key throws
 * JSONException.
 */
package app.attribution;

import org.json.JSONException;
import org.json.JSONObject;

public class IdNameRef {
  public final int id;
  public final String name;

  public IdNameRef(JSONObject json) throws  JSONException {
    id = json.getInt("id");
    name = json.getString("name");
  }
}
