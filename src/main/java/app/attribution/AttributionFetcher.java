/*
 * Collects device, app and install-referrer data, posts it as JSON to the attribution endpoint,
 * and turns the server reply into an attribution that is stored in shared preferences and handed
 * to the caller. start blocks on the referrer and advertiser-id futures, builds the request body,
 * and gives an inner callback to HttpPoster. That callback parses the reply with
 * AttributionResponse and Recruiter, rewrites the preferences, then resolves. Errors thrown while
 * building the request, errors reported by the HTTP layer, and failures while parsing all reach
 * the caller's onError.
 */
package app.attribution;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.android.installreferrer.api.ReferrerDetails;

import io.adjoe.sdk.R;

import java.text.ParseException;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.Future;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import app.attribution.AttributionImpl.ClickInfoImpl;
import app.attribution.AttributionImpl.TouchpointImpl;

/**
 * Single-shot task: each start call re-reads both futures and the device state and issues one
 * POST, so wrapping it in RetryingOperation repeats the whole collection step.
 */
public class AttributionFetcher implements CallbackTask<Attribution, Exception> {
  public final Context context;
  /**
   * Both futures are waited on inside start, so start blocks its calling thread until each of them
   * completes.
   */
  public final Future<String> advertiserIdFuture;
  public final Future<ReferrerDetails> referrerFuture;

  public final Environment environment;
  public final String appToken;
  public final ApiClient apiClient;
  public final SdkSettings settings;

  public AttributionFetcher(
      Context context,
      Future<String> advertiserIdFuture,
      Future<ReferrerDetails> referrerFuture,
      Environment environment,
      String appToken,
      ApiClient apiClient,
      SdkSettings settings
  ) {
    this.context = context;
    this.advertiserIdFuture = advertiserIdFuture;
    this.referrerFuture = referrerFuture;
    this.environment = environment;
    this.appToken = appToken;
    this.apiClient = apiClient;
    this.settings = settings;
  }

  @Override
  public void start(final ResultCallback<Attribution, Exception> callback) {
    // The outer try turns anything thrown while gathering data or building JSON into one onError
    // call, including interruption or failure of the advertiser-id future.
    try {
      ReferrerDetails referrer;

      // A missing install referrer is tolerated: the request is still sent, with a JSON null
      // referrer.
      try {
        referrer = referrerFuture.get();
      } catch (Exception err) {
        Log.e("AlAttLib", "Failed to read install referrer", err);
        referrer = null;
      }

      String advertiserId = advertiserIdFuture.get();

      // Without an advertiser id no request is made, because the id is needed both as a header and
      // inside the user object.
      if (advertiserId == null) {
        callback.onError(new RuntimeException("Failed to acquire advertiser id"));
        return;
      }

      String packageName = context.getPackageName();

      // Stays 0 when package info can't be read, which the split below sends as major 0, minor 0.
      long appVersionCode = 0;

      PackageInfo packageInfo;

      try {
        packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
      } catch (PackageManager.NameNotFoundException e) {
        packageInfo = null;
      }

      if (packageInfo != null) {
        // From Android P the full long version code is available; older versions only give the int
        // versionCode, widened to long.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
          appVersionCode = packageInfo.getLongVersionCode();
        } else {
          appVersionCode = packageInfo.versionCode;
        }
      }

      String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

      String countryIso;

      TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

      if (tm != null) {
        String networkCountryIso = tm.getNetworkCountryIso();
        // The network country code is upper-cased, e.g. "de" becomes "DE"; an empty code or a
        // missing telephony service gives null, which is later sent as JSON null.
        countryIso = TextUtils.isEmpty(networkCountryIso) ? null : networkCountryIso.toUpperCase();
      } else {
        countryIso = null;
      }

      String deviceName = Build.DEVICE;
      String deviceModel = Build.MODEL;
      String deviceProduct = Build.PRODUCT;

      DeviceType deviceType;

      // Tablet or phone is decided by a boolean resource, so the answer follows whatever resource
      // qualifiers define it.
      if (context.getResources().getBoolean(R.bool.isTablet)) {
        deviceType = DeviceType.TABLET;
      } else {
        deviceType = DeviceType.PHONE;
      }

      String osVersion = Build.VERSION.RELEASE;
      int osLevel = Build.VERSION.SDK_INT;

      // Width and height stay 0 if no window manager is available.
      Point screenSize = new Point(0, 0);

      WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

      if (windowManager != null) {
        Display display = windowManager.getDefaultDisplay();
        display.getRealSize(screenSize);
      }

      // Client-side timestamp sent along with the install referrer.
      Date clientDate = new Date();

      // The long version code carries the major part in the upper 32 bits.
      int appVersionMajor = (int) (appVersionCode >> 32);
      // E.g. appVersionCode 42 gives major 0, minor 42; 0x100000005 gives major 1, minor 5.
      int appVersionMinor = (int) (appVersionCode & 0xFFFFFFFFL);

      InstallReferrerInfo referrerInfo = null;

      if (referrer != null) {
        String value = referrer.getInstallReferrer();

        // An empty referrer string is treated like no referrer. The referrer timestamps are in
        // seconds and are scaled to milliseconds for Date, e.g. 1600000000 s becomes 1600000000000
        // ms.
        if (!value.isEmpty()) {
          long clickSeconds = referrer.getReferrerClickTimestampSeconds();
          long installBeginSeconds = referrer.getInstallBeginTimestampSeconds();

          referrerInfo = new InstallReferrerInfo(value, new Date(clickSeconds * 1000), new Date(installBeginSeconds * 1000), clientDate);
        }
      }

      // Used only for the request body; the response callback creates its own instance.
      IsoDateFormatter formatter = new IsoDateFormatter();

      JSONObject jsonAppVersion = new JSONObject();
      jsonAppVersion.put("major", appVersionMajor);
      jsonAppVersion.put("minor", appVersionMinor);

      JSONObject jsonUser = new JSONObject();
      jsonUser.put("androidId", androidId);
      jsonUser.put("advertiserId", advertiserId);
      jsonUser.put("countryIso", countryIso == null ? JSONObject.NULL : countryIso);

      JSONObject jsonOs = new JSONObject();
      jsonOs.put("version", osVersion);
      jsonOs.put("level", osLevel);

      JSONObject jsonDisplay = new JSONObject();
      jsonDisplay.put("width", screenSize.x);
      jsonDisplay.put("height", screenSize.y);

      JSONObject jsonDevice = new JSONObject();
      jsonDevice.put("name", deviceName);
      jsonDevice.put("model", deviceModel);
      jsonDevice.put("product", deviceProduct);

      String jsonDeviceType;

      // Any device type other than PHONE or TABLET throws JSONException, which the outer catch
      // reports through onError.
      switch (deviceType) {
        case PHONE:
          jsonDeviceType = "phone";
          break;
        case TABLET:
          jsonDeviceType = "tablet";
          break;
        default:
          throw new JSONException("unhandled enum case " + deviceType);
      }

      jsonDevice.put("type", jsonDeviceType);
      jsonDevice.put("os", jsonOs);
      jsonDevice.put("display", jsonDisplay);

      JSONObject jsonBody = new JSONObject();
      jsonBody.put("appVersion", jsonAppVersion);
      jsonBody.put("user", jsonUser);
      jsonBody.put("device", jsonDevice);
      jsonBody.put("referrer", referrerInfo == null ? JSONObject.NULL : referrerInfo.toJson(formatter));

      // A new poster is made per call, but it shares the ApiClient, whose HTTP client is created
      // once and then reused.
      HttpPoster poster = new HttpPoster(environment, appToken, apiClient);

      // Runs when the HTTP call completes, on the HTTP client's callback thread rather than the
      // thread that called start.
      ResultCallback<JSONObject, Exception> httpCallback = new ResultCallback<JSONObject, Exception>() {
        @Override
        public void resolve(JSONObject value) {
          AttributionImpl res = null;

          // A null body or any missing or malformed field leaves res null, which is reported as a
          // parse failure instead of being thrown.
          if (value != null) {
            try {
              IsoDateFormatter formatter = new IsoDateFormatter();
              // UUID.fromString throws IllegalArgumentException for a malformed id; the catch
              // below handles it.
              UUID userId = UUID.fromString(value.getJSONObject("user").getString("id"));
              AttributionResponse attribution = new AttributionResponse(value.getJSONObject("attribution"), formatter);
              Recruiter recruiter;

              // recruiter is optional: if it is absent or JSON null, the result has no click info.
              if (value.has("recruiter") && value.get("recruiter") != JSONObject.NULL) {
                recruiter = new Recruiter(value.getJSONObject("recruiter"));
              } else {
                recruiter = null;
              }

              res = new AttributionImpl(
                  userId,
                  new TouchpointImpl(attribution.id, attribution.name),
                  attribution.type,
                  new TouchpointImpl(attribution.channel.id, attribution.channel.name),
                  new TouchpointImpl(attribution.network.id, attribution.network.name),
                  attribution.subId,
                  attribution.subAppId,
                  attribution.adSetId,
                  recruiter == null ? null : new ClickInfoImpl(recruiter.advertiserId, recruiter.clientId),
                  attribution.attributedAt
              );
            } catch (JSONException | IllegalArgumentException | ParseException err) {
              Log.e("AlAttLib", "Failed to parse attribution", err);
            }
          }

          if (res == null) {
            callback.onError(new RuntimeException("Parsing server response failed"));
          } else {
            String prefsFileName = "justtrack-attribution";
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            long timestamp = System.currentTimeMillis();
            // Read before clear() so the first attribution time survives every rewrite; on the
            // first success it defaults to now, which makes first and last equal.
            long firstAttributionAt = prefs.getLong("first_attribution_at", timestamp);

            // clear() drops all earlier keys, so optional values missing from this reply don't
            // linger from an older attribution.
            SharedPreferences.Editor prefsEdit = prefs
                .edit()
                .clear()
                .putInt("version", 4)
                .putBoolean("is_create_finished", true)
                .putString("uuid", res.getAttributionId().toString())
                .putInt("campaign_id", ((TouchpointImpl) res.getFirstTouchpoint()).id)
                .putString("campaign", ((TouchpointImpl) res.getFirstTouchpoint()).name)
                .putString("type", res.getType())
                .putInt("channel_id", ((TouchpointImpl) res.getLastTouchpoint()).id)
                .putString("channel", ((TouchpointImpl) res.getLastTouchpoint()).name)
                .putInt("network_id", ((TouchpointImpl) res.getViewTouchpoint()).id)
                .putString("network", ((TouchpointImpl) res.getViewTouchpoint()).name)
                .putLong("created_at", res.getCreatedAt().getTime())
                .putLong("first_attribution_at", firstAttributionAt)
                .putLong("last_attribution_at", timestamp);

            // Optional strings are written only when present, so readers must treat a missing key
            // as null.
            if (res.getChannel() != null) {
              prefsEdit.putString("sub_id", res.getChannel());
            }

            if (res.getCampaign() != null) {
              prefsEdit.putString("sub_app_id", res.getCampaign());
            }

            if (res.getNetwork() != null) {
              prefsEdit.putString("ad_set_id", res.getNetwork());
            }

            if (res.getClick() != null) {
              prefsEdit.putString("recruiter_advertiser_id", ((ClickInfoImpl) res.getClick()).advertiserId)
                      .putString("recruiter_client_id", ((ClickInfoImpl) res.getClick()).clientId);
            }

            // apply() writes asynchronously, so the caller is resolved without waiting for the
            // disk write.
            prefsEdit.apply();

            callback.resolve(res);
          }
        }

        @Override
        public void onError(Exception e) {
          callback.onError(new RuntimeException("Attribution post request failed", e));
        }
      };

      // Endpoint 2 with a null user id, so the X-USER-ID header is left out; the body is the JSON
      // built above.
      poster.post(2, poster.buildHeaders(context, appToken, advertiserId, null),
          RequestBody.create(HttpPoster.JSON_MEDIA_TYPE, jsonBody.toString()), httpCallback);
    } catch (Exception err) {
      callback.onError(err);
    }
  }

}
