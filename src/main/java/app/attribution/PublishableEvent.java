/*
 * Wire form of one user event: app and SDK versions, bundle version, user identity, device and
 * event payloads, each nested as its own JSON object under a fixed key.
 */
package app.attribution;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishableEvent implements JsonConvertible {
  public final UUID id;
  public final VersionPayload appVersion;
  public final VersionPayload sdkVersion;
  public final int bundleVersion;
  public final DeviceIdentityPayload user;
  public final DevicePayload device;
  public final EventPayload event;

  public PublishableEvent(
    VersionPayload appVersion,
    VersionPayload sdkVersion,
    int bundleVersion,
    DeviceIdentityPayload user,
    DevicePayload device,
    EventPayload event
  ) {
    // A fresh random id is made per instance, so building the payload twice from the same
    // UserEvent yields two distinct ids.
    id = UUID.randomUUID();
    this.appVersion = appVersion;
    this.sdkVersion = sdkVersion;
    this.bundleVersion = bundleVersion;
    this.user = user;
    this.device = device;
    this.event = event;
  }

  /**
   * Every nested payload is serialized with the same formatter that is passed in.
   */
  @Override
  public JSONObject toJson(IsoDateFormatter formatter) throws JSONException {
    JSONObject props = new JSONObject();

    props.put("id", id.toString());
    props.put("appVersion", appVersion.toJson(formatter));
    props.put("sdkVersion", sdkVersion.toJson(formatter));
    props.put("bundleVersion", bundleVersion);
    props.put("user", user.toJson(formatter));
    props.put("device", device.toJson(formatter));
    props.put("event", event.toJson(formatter));

    return props;
  }
}
