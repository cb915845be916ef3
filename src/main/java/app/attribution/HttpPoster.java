package app.attribution;

import android.content.Context;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

import app.core.EnumMappings;

/**
 * Builds requests from the configured domains and endpoint ids and sends them asynchronously
 * through the client held by ApiClient.
 */
public class HttpPoster {
  public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

  public final Environment environment;
  public final String appToken;
  public final ApiClient apiClient;

  public HttpPoster(Environment environment, String appToken, ApiClient apiClient) {
    this.environment = environment;
    this.appToken = appToken;
    this.apiClient = apiClient;
  }

  public final void post(int endpointId, Headers headers, RequestBody body, ResultCallback<JSONObject, Exception> callback) {
    // The endpoint id selects both the domain, through its bucket index into environment.domains,
    // and the path; the scheme is always https.
    int bucket = EnumMappings.mapToBucket(endpointId);
    String uri = environment.domains[bucket] + EnumMappings.endpointPath(endpointId);
    HttpUrl httpUrl = HttpUrl.parse("https://" + uri);

    if (httpUrl == null) {
      return;
    }

    Request.Builder req = new Request.Builder().url(httpUrl).headers(headers);

    // Without a body the request stays a GET.
    if (body != null) {
      req.post(body);
    }

    OkHttpClient client;

    // The shared client is created lazily on first use.
    synchronized (apiClient) {
      // Holding the lock on the ApiClient means concurrent first posts create only one client.
      if (apiClient.client == null) {
        apiClient.client = ApiClient.createClient(apiClient.environment);
      }
      client = apiClient.client;
    }

    client.newCall(req.build()).enqueue(new AttributionHttpCallback(this, callback));
  }

  public final Headers buildHeaders(Context context, String appToken, String advertiserId, String userId) {
    // Every ".debug" substring is removed, e.g. "com.example.debug" becomes "com.example".
    String clientId = context.getPackageName().replace(".debug", "");

    Headers.Builder headers = new Headers.Builder();

    headers.add("X-CLIENT-ID", clientId);
    headers.add("X-CLIENT-TOKEN", appToken);
    headers.add("X-ADVERTISER-ID", advertiserId);

    // X-USER-ID is added only when a user id is given; attribution requests pass null.
    if (userId != null) {
      headers.add("X-USER-ID", userId);
    }

    return headers.build();
  }
}
