/*
 * Sends one UserEvent to the events endpoint. start blocks on the advertiser-id future and then on
 * the attribution future, builds the payload through UserEvent.buildPayload, and posts it with the
 * attribution id as the X-USER-ID header. The server's reply body is not read: success resolves
 * with the original event, and failures reach onError.
 */
package app.attribution;

import android.content.Context;

import java.util.UUID;
import java.util.concurrent.Future;

import okhttp3.RequestBody;

import org.json.JSONObject;

public class PublishTask implements CallbackTask<UserEvent, Exception> {
  public final Context context;
  public final UserEvent event;
  public final Future<String> advertiserIdFuture;
  public final Future<Attribution> attributionFuture;
  public final BundleStateReceiver bundleReceiver;
  public final Environment environment;

  public final ApiClient apiClient;
  public final String appToken;

  public PublishTask(
      Context context,
      UserEvent event,
      Future<String> advertiserIdFuture,
      Future<Attribution> attributionFuture,
      BundleStateReceiver bundleReceiver,
      Environment environment,
      ApiClient apiClient,
      String appToken
  ) {
    this.context = context;
    this.event = event;
    this.advertiserIdFuture = advertiserIdFuture;
    this.attributionFuture = attributionFuture;
    this.bundleReceiver = bundleReceiver;
    this.environment = environment;
    this.apiClient = apiClient;
    this.appToken = appToken;
  }

  @Override
  public void start(final ResultCallback<UserEvent, Exception> callback) {
    try {
      // No advertiser id means nothing is sent.
      String advertiserId = advertiserIdFuture.get();

      if (advertiserId == null) {
        callback.onError(new RuntimeException("Failed to acquire advertiser id"));
        return;
      }

      // Waits for attribution to finish; if that future failed, get throws and the outer catch
      // reports it, so an event is not posted before attribution succeeds.
      UUID userId = attributionFuture.get().getAttributionId();

      JsonConvertible userEventsPayload = event.buildPayload(
              context, DeviceInfoProvider.INSTANCE, advertiserId, userId, bundleReceiver);

      HttpPoster poster = new HttpPoster(environment, appToken, apiClient);

      ResultCallback<JSONObject, Exception> httpCallback = new ResultCallback<JSONObject, Exception>() {
        @Override
        public void resolve(JSONObject value) {
          // The response body is ignored, and the caller receives the same event it asked to
          // publish.
          callback.resolve(event);
        }

        @Override
        public void onError(Exception e) {
          callback.onError(new RuntimeException("Publish post request failed", e));
        }
      };

      // Here the user-id header is set.
      poster.post(3, poster.buildHeaders(context, appToken, advertiserId, userId.toString()),
          RequestBody.create(HttpPoster.JSON_MEDIA_TYPE,
              userEventsPayload.toJson(new IsoDateFormatter()).toString()),
          httpCallback);
    } catch (Exception err) {
      callback.onError(err);
    }
  }
}
