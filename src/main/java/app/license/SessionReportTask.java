/*
 * Builds a JSON request body from an Envelope and posts it through the shared ApiClient's HTTP
 * client, handing the response to an HttpResponseHandler that wraps the outcome. run picks one of
 * two body layouts. When outcome.kind is null, it sends the outcome's name, items, title,
 * thumbnail and URL together with device build details, identifiers and a fixed version string.
 * Otherwise it embeds kind together with the license and outcome tokens and a random UUID. A
 * non-empty outcome.extra is added to the body and also selects a different target URL.
 */
package app.license;

import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;
import java.util.UUID;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Sends a session's outcome to the server.
 */
public final class SessionReportTask implements Runnable {
    /** Context used to get the API client and for the response handler */
    public Context appContext;
    /** Context used to build the request */
    public Context baseContext;
    /** The Envelope that covers the outcome from the user's session */
    public Envelope outcome;
    /** Whether an extra array entry is added to the request body */
    public boolean addSessionId;

    public SessionReportTask(Context appContext, Context baseContext, Envelope outcome, boolean addSessionId) {
        this.appContext = appContext;
        this.baseContext = baseContext;
        this.outcome = outcome;
        this.addSessionId = addSessionId;
    }

    @Override
    public final void run() {
        ApiClient client = ApiClient.getInstance(appContext);
        // The handler is built before the body so the response callback can later reach the same
        // Envelope and application context.
        SessionCache.SessionWithContext handler = new SessionCache.SessionWithContext(appContext, outcome);
        // If getInstance gave no client, this fails at once with a NullPointerException, before
        // any body is built.
        Objects.requireNonNull(client);
        Gson gson = new Gson();
        JsonObject body = new JsonObject();
        // A null kind selects the descriptive layout. Any non-null kind selects the compact
        // layout, where kind itself is added to the body.
        if (outcome.kind == null) {
            int step = ApiClient.mixIndex + 3;
            ApiClient.mixState = step % 128;
            body.addProperty(ApiClient.decode(14, 165, '\0').intern(), outcome.name);
            ArrayList<String> items = outcome.items;
            JsonElement itemsJson;
            if (items != null) {
                // Serialising with the list's runtime class turns the items into a JSON array of
                // strings.
                itemsJson = gson.toJsonTree(items, items.getClass());
            } else {
                int nullStep = ApiClient.mixState + 15;
                ApiClient.mixIndex = nullStep % 128;
                if (nullStep % 2 == 0) {
                    try {
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                itemsJson = JsonNull.INSTANCE;
            }
            body.add(ApiClient.decode(2, 179, '\0').intern(), itemsJson);
            // The one-element array is added only when addSessionId is true. Its element is JSON
            // null if decode returns null.
            if (addSessionId) {
                JsonArray extra = new JsonArray();
                String extraValue = ApiClient.decode(13, 181, '\0').intern();
                extra.add(extraValue == null ? JsonNull.INSTANCE : new JsonPrimitive(extraValue));
                body.add(ApiClient.decode(4, 194, '\0').intern(), extra);
            }
            // addProperty stores JSON null for a null String, so a missing title, thumbnail or URL
            // still produces its key.
            body.addProperty(ApiClient.decode(19, 198, '\0').intern(), outcome.title);
            body.addProperty(ApiClient.decode(19, 217, '\u70c9').intern(), outcome.thumbnail);
            body.addProperty(ApiClient.decode(12, 236, '\0').intern(), outcome.url);
            body.addProperty(ApiClient.decode(8, 248, '\u71fa').intern(), ApiClient.sessionId);
            // These Build fields report the maker, model, OS release, brand, bootloader,
            // fingerprint and API level exactly as the platform exposes them.
            body.addProperty(ApiClient.decode(10, 256, '\0').intern(), Build.MANUFACTURER);
            body.addProperty(ApiClient.decode(11, 266, '\0').intern(), Build.MODEL);
            body.addProperty(ApiClient.decode(15, 277, '\0').intern(), Build.VERSION.RELEASE);
            body.addProperty(ApiClient.decode(12, 292, '\u74b7').intern(), ApiClient.decode(7, 304, '\ub072').intern());
            body.addProperty(ApiClient.decode(11, 311, '\ue8b6').intern(), Build.BRAND);
            body.addProperty(ApiClient.decode(16, 322, '\u2a07').intern(), Build.BOOTLOADER);
            body.addProperty(ApiClient.decode(17, 338, '\ub099').intern(), Build.FINGERPRINT);
            body.addProperty(ApiClient.decode(16, 355, '\0').intern(), Build.VERSION.SDK_INT);
            body.addProperty(ApiClient.decode(13, 371, '\uedd0').intern(), ApiClient.deviceId);
            String versionKey = ApiClient.decode(11, 384, '\ubbf3').intern();
            // The version literal also appears in the other layout, so both places must be changed
            // together.
            body.addProperty(versionKey, "8.12.1");
            body.addProperty(ApiClient.decode(13, 395, '\0').intern(), SdkInfo.code);
            body.addProperty(ApiClient.decode(32, 408, '\0').intern(), DeviceIdentity.hash);
            int abiStep = ApiClient.mixIndex + 105;
            ApiClient.mixState = abiStep % 128;
            String abiKey;
            String abis;
            // Both branches send Arrays.toString of SUPPORTED_ABIS, giving text such as
            // "[arm64-v8a, armeabi-v7a]"; only the key differs.
            if (abiStep % 2 != 0) {
                abiKey = ApiClient.decode(65, 7008, '\uae07').intern();
                abis = Arrays.toString(Build.SUPPORTED_ABIS);
            } else {
                abiKey = ApiClient.decode(19, 440, '\uae07').intern();
                abis = Arrays.toString(Build.SUPPORTED_ABIS);
            }
            body.addProperty(abiKey, abis);
        } else {
            // kind is added as a JSON element, so any nested structure in it is kept rather than
            // turned into a string.
            body.add(ApiClient.decode(7, 459, '\0').intern(), outcome.kind);
            body.addProperty(ApiClient.decode(4, 466, '\u4fe5').intern(), 1);
            body.addProperty(ApiClient.decode(3, 470, '\u0e1b').intern(), 1);
            body.addProperty(ApiClient.decode(4, 473, '\0').intern(), LicenseState.token);
            body.addProperty(ApiClient.decode(5, 477, '\0').intern(), outcome.token);
            body.addProperty(ApiClient.decode(2, 482, '\u8840').intern(), SdkInfo.name);
            body.addProperty(ApiClient.decode(2, 484, '\uf38b').intern(), ApiClient.deviceId);
            body.addProperty(ApiClient.decode(2, 486, '\u9439').intern(), Build.MODEL);
            String versionKey = ApiClient.decode(2, 488, '\0').intern();
            body.addProperty(versionKey, "8.12.1");
            // A fresh random UUID is generated on each run, so repeated reports of the same
            // Envelope differ in this field.
            body.addProperty(ApiClient.decode(4, 490, '\ua141').intern(), UUID.randomUUID().toString());
            body.addProperty(ApiClient.decode(5, 494, '\0').intern(), "");
            body.addProperty(ApiClient.decode(8, 499, '\0').intern(), "");
            body.addProperty(ApiClient.decode(2, 507, '\u7138').intern(), ApiClient.sessionId);
            JsonArray entries = new JsonArray();
            String converted = ThemeUtils.convert("");
            entries.add(converted == null ? JsonNull.INSTANCE : new JsonPrimitive(converted));
            // This reuses the key the descriptive layout uses for items. Here it holds a
            // one-element array from ThemeUtils.convert, or JSON null if convert returns null.
            body.add(ApiClient.decode(2, 179, '\0').intern(), entries);
        }
        // A null or empty extra leaves the body unchanged and keeps the default URL. A non-empty
        // extra is added to the body under its own key and switches the target URL.
        String tag = outcome.extra;
        String encodedUrl;
        if (tag != null) {
            int step = ApiClient.mixIndex + 35;
            ApiClient.mixState = step % 128;
            if (!tag.isEmpty()) {
                int tagStep = ApiClient.mixState + 39;
                ApiClient.mixIndex = tagStep % 128;
                int length;
                int offset;
                if (tagStep % 2 != 0) {
                    body.addProperty(ApiClient.decode(15, 509, '\ucabb').intern(), tag);
                    length = 53;
                    offset = 524;
                } else {
                    body.addProperty(ApiClient.decode(90, 30146, '\ucabb').intern(), tag);
                    length = 75;
                    offset = 25835;
                }
                encodedUrl = ApiClient.decode(length, offset, '\u2554');
            } else {
                encodedUrl = ApiClient.decode(46, 577, '\0');
            }
        } else {
            encodedUrl = ApiClient.decode(46, 577, '\0');
        }
        String url = encodedUrl.intern();
        try {
            if (false) {
                throw (RequestFactory.RequestException) null;
            }
            // buildPostRequest may throw RequestException, which is only printed. A request that
            // cannot be built is dropped here, without a retry or caching.
            Request request = RequestFactory.buildPostRequest(baseContext, url, body);
            Call call = client.httpClient.newCall(request);
            HttpResponseHandler callback = new HttpResponseHandler(handler);
            // enqueue runs the call on the HTTP client's dispatcher threads and delivers the
            // result to the callback, so run returns without waiting on the network.
            call.enqueue(callback);
        } catch (RequestFactory.RequestException e) {
            e.printStackTrace();
        }
    }
}
