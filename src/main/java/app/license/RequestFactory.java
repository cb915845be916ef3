/*
 * Builds OkHttp requests for a remote service. buildRequest parses the URL and adds a device
 * header and a composite header that joins package name, Android ID, device ID, model, app
 * version, locale, language and session tag. It then adds a fixed header, an optional header read
 * from shared preferences and, on request, a SHA-256 digest of a fixed prefix plus the access
 * token. buildPostRequest serializes a body with Gson and wraps it in a POST built by buildRequest
 * with the token included. Header names and values come from decodeString, and the static counters
 * are shared state updated as the methods run.
 */
package app.license;

import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.JsonNull;

import java.util.Locale;
import java.util.Objects;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class RequestFactory {
    /**
     * Source characters for decodeString; every offset plus length passed to it must fit inside
     * this array, or the read throws ArrayIndexOutOfBoundsException.
     */
    public static char[] keyTable = {};

    /**
     * Multiplied by each character's position in decodeString, so equal source characters at
     * different positions decode differently.
     */
    public static long xorKey = -4836461930117808982L;
    public static int stateIndex = 1;
    public static int stateCursor;
    /**
     * Decoded during class initialization; static fields initialize in textual order, so keyTable
     * and xorKey must stay declared above this field.
     */
    public static final MediaType mediaType = MediaType.parse(decodeString(188, '\u9345', 31).intern());

    static {
        stateCursor = (stateIndex + 27) % 128;
    }

    public static Request.Builder buildRequest(Context context, String url, Boolean includeToken) {
        Request.Builder requestBuilder = new Request.Builder();
        Objects.requireNonNull(url, "url == null");
        if (url.regionMatches(true, 0, "", 0, 3)) {
            url = "http:" + url.substring(3);
        } else if (url.regionMatches(true, 0, "", 0, 4)) {
            url = "https:" + url.substring(4);
        }
        // HttpUrl.parse returns null for a malformed URL, which is turned into an
        // IllegalArgumentException naming the URL.
        HttpUrl parsedUrl = HttpUrl.parse(url);
        if (parsedUrl == null) {
            throw new IllegalArgumentException("unexpected url: ".concat(url));
        }
        requestBuilder.url(parsedUrl);

        requestBuilder.header(decodeString(0, '\u70aa', 11).intern(), LicenseState.androidId);

        String headerName = decodeString(11, '\0', 10).intern();
        String androidId = LicenseState.androidId;

        // Placed between consecutive fields only, never before the first or after the last.
        String separator = ApiClient.decodeString(1, 59, '\0').intern();
        Locale locale = Locale.getDefault();

        StringBuilder sb = new StringBuilder();

        sb.append(ApiClient.decodeString(24, 35, '\0').intern());
        sb.append(ApiClient.packageName);
        sb.append(separator);
        sb.append(androidId);
        sb.append(separator);
        sb.append(ApiClient.deviceId);
        sb.append(separator);
        sb.append(Build.MODEL);
        sb.append(separator);
        sb.append("8.12.1");
        sb.append(separator);
        sb.append(locale.toString());
        sb.append(separator);
        sb.append(locale.getLanguage());
        sb.append(separator);
        sb.append(FrameProcessor.sessionTag);
        String headerValue = sb.toString();
        int counter = ApiClient.stateCounter + 121;
        ApiClient.stateIndex = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }
        requestBuilder.header(headerName, headerValue);
        String fixedHeaderName = decodeString(21, '\u9f82', 15).intern();
        String fixedHeaderValue = decodeString(36, '\u3439', 32).intern();

        requestBuilder.header(fixedHeaderName, fixedHeaderValue);

        // Mode 0 opens the preferences privately; the empty default means the header is skipped
        // when the key is absent or stored empty.
        String storedValue = context.getSharedPreferences(decodeString(68, '\0', 17).intern(), 0).getString(decodeString(85, '\0', 30).intern(), "");
        if (!storedValue.equals("")) {
            requestBuilder.header(decodeString(115, '\udb8a', 12).intern(), storedValue);
        }

        // Unboxing means a null includeToken throws NullPointerException here.
        if (includeToken.booleanValue()) {
            stateIndex = (stateCursor + 61) % 128;
            // sneakyRethrow lets the checked RequestException escape a method that declares no
            // exceptions, so callers must catch Exception to handle it.
            if (ApiClient.accessToken == null) {
                throw sneakyRethrow(new RequestException(decodeString(127, '\0', 22).intern()));
            }
            try {
                // The digest prefix is decoded with the same arguments as the fixed header value
                // above, and the hex result is lowercased.
                String tokenHash = CryptoUtils2.sha256Hex(decodeString(36, '\u3439', 32).intern() + ApiClient.accessToken).toLowerCase();
                requestBuilder.header(decodeString(149, '\0', 13).intern(), tokenHash);
            } catch (Exception e) {
                throw sneakyRethrow(new RequestException(decodeString(162, '\0', 26).intern()));
            }
        }
        int next = stateCursor + 83;
        stateIndex = next % 128;
        if (next % 2 != 0) {
            return requestBuilder;
        }
        throw null;
    }

    public static Request buildPostRequest(Context context, String url, Object body) {
        String json;
        Gson codec = new Gson();
        if (body != null) {
            // Passing the runtime class makes Gson serialize subclass fields, not only the
            // declared type's.
            json = codec.toJson(body, body.getClass());
            stateIndex = (stateCursor + 15) % 128;
        } else {
            int next = stateIndex + 93;
            stateCursor = next % 128;
            // A null body becomes the JSON literal null rather than an empty request body.
            json = codec.toJson(JsonNull.INSTANCE);
            if (next % 2 != 0) {
                int trap = 88 / 0;
            }
        }
        RequestBody requestBody = RequestBody.create(mediaType, json);
        // The token is always requested here, so a null access token makes this call throw
        // RequestException.
        Request.Builder requestBuilder = buildRequest(context, url, true);
        requestBuilder.method("POST", requestBody);
        return requestBuilder.build();
    }

    // Decodes a string from keyTable by XOR with a position-dependent key.
    public static String decodeString(int offset, char key, int length) {
        stateCursor = (stateIndex + 99) % 128;
        char[] chars = new char[length];
        stateCursor = (stateIndex + 93) % 128;
        for (int i = 0; i < length; i++) {
            stateCursor = (stateIndex + 59) % 128;
            // The XOR is computed as a long and cast to char, keeping the low 16 bits; at i = 0
            // the position term is zero, so the first character is XORed with key alone.
            chars[i] = (char) (keyTable[offset + i] ^ ((((long) i) * xorKey) ^ ((long) key)));
        }
        String str = new String(chars);
        stateCursor = (stateIndex + 29) % 128;
        return str;
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the throwable propagates unchanged; the
        // RuntimeException return type lets callers write throw before the call.
        throw (T) thrown;
    }

    /**
     * Checked exception carrying a decoded message for token and hashing failures.
     */
    public static final class RequestException extends Exception {
        public RequestException(String str) {
            super(str);
        }
    }
}
