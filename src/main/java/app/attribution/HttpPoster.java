package app.attribution;

import android.content.Context;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import app.core.EnumMappings;

/**
 * Builds requests from the configured domains and endpoint ids and sends them asynchronously
 * through the client held by ApiClient.
 */
public class HttpPoster {
  public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

  public final Environment config;
  public final String appToken;
  public final ApiClient httpHolder;

  public HttpPoster(Environment config, String appToken, ApiClient httpHolder) {
    this.config = config;
    this.appToken = appToken;
    this.httpHolder = httpHolder;
  }

  public final void post(int id, Headers headers, RequestBody body, ResultCallback callback) {
    // The id selects both the domain, through its bucket index into config.domains, and the path;
    // the scheme is always https.
    int b = EnumMappings.mapToBucket(id);
    String uri = config.domains[b] + EnumMappings.endpointPath(id);
    HttpUrl httpUrl = HttpUrl.parse("https://" + uri);

    if (httpUrl == null) {
      return;
    }

    Request.Builder req = new Request.Builder().url(httpUrl).headers(headers);

    // Without a body the request stays a GET.
    if (body != null) {
      req.post(body);
    }

    ApiClient httpHolder = this.httpHolder;
    OkHttpClient client;

    // The shared client is created lazily on first use.
    synchronized (httpHolder) {
      // Holding the lock on the holder means concurrent first posts create only one client.
      if (httpHolder.client == null) {
        httpHolder.client = ApiClient.createClient(httpHolder.environment);
      }
      client = httpHolder.client;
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
