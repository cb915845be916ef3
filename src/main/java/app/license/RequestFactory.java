package app.license;

import android.content.Context;
import android.os.Build;

import app.license.lib.ByteBody;
import app.license.lib.Defaults;
import app.license.lib.HttpUtil;
import app.license.lib.JsonCodec;
import app.license.lib.MediaType2;
import app.license.lib.NamingPolicy;
import app.license.lib.NullElement;
import app.license.lib.Policy;
import app.license.lib.Request2;
import app.license.lib.UrlParts;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

public final class RequestFactory {
    public static char[] keyTable = {};

    public static long xorKey = -4836461930117808982L;
    public static int stateIndex = 1;
    public static int stateCursor;
    public static final MediaType2 mediaType = MediaType2.parse(decodeString(188, '\u9345', 31).intern());

    static {
        stateCursor = (stateIndex + 27) % 128;
    }

    public static Request2.RequestBuilder buildRequest(Context context, String url, Boolean includeToken) {
        Request2.RequestBuilder requestBuilder = new Request2.RequestBuilder();
        Objects.requireNonNull(url, "url == null");
        if (url.regionMatches(true, 0, "", 0, 3)) {
            url = "http:" + url.substring(3);
        } else if (url.regionMatches(true, 0, "", 0, 4)) {
            url = "https:" + url.substring(4);
        }
        UrlParts.Builder builder = new UrlParts.Builder();
        UrlParts parsedUrl = null;
        if (builder.parse(null, url) == UrlParts.Builder.Status.SUCCESS) {
            parsedUrl = builder.build();
        }
        if (parsedUrl == null) {
            throw new IllegalArgumentException("unexpected url: ".concat(url));
        }
        requestBuilder.url(parsedUrl);

        requestBuilder.header(decodeString(0, '\u70aa', 11).intern(), LicenseState.androidId);

        String headerName = decodeString(11, '\0', 10).intern();
        String androidId = LicenseState.androidId;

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

        String storedValue = context.getSharedPreferences(decodeString(68, '\0', 17).intern(), 0).getString(decodeString(85, '\0', 30).intern(), "");
        if (!storedValue.equals("")) {
            requestBuilder.header(decodeString(115, '\udb8a', 12).intern(), storedValue);
        }

        if (includeToken.booleanValue()) {
            stateIndex = (stateCursor + 61) % 128;
            if (ApiClient.accessToken == null) {
                throw sneakyRethrow(new RequestException(decodeString(127, '\0', 22).intern()));
            }
            try {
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

    public static Request2 buildPostRequest(Context context, String url, Object body) {
        String json;
        NamingPolicy excluder = NamingPolicy.DEFAULT;
        Defaults defaults = Defaults.DEFAULT;
        Policy policy = Policy.IDENTITY;
        HashMap map = new HashMap<>();
        ArrayList factories = new ArrayList<>();
        ArrayList hierarchyFactories = new ArrayList<>();
        int size = factories.size();
        int capacity = hierarchyFactories.size() + size + 3;
        ArrayList allFactories = new ArrayList<>(capacity);
        allFactories.addAll(factories);
        Collections.reverse(allFactories);
        ArrayList reversedHierarchy = new ArrayList<>(hierarchyFactories);
        Collections.reverse(reversedHierarchy);
        allFactories.addAll(reversedHierarchy);
        JsonCodec codec = new JsonCodec(excluder, policy, map, false, defaults, allFactories);
        if (body != null) {
            json = codec.toJson(body, body.getClass());
            stateIndex = (stateCursor + 15) % 128;
        } else {
            int next = stateIndex + 93;
            stateCursor = next % 128;
            json = codec.toJson(NullElement.INSTANCE);
            if (next % 2 != 0) {
                int trap = 88 / 0;
            }
        }
        MediaType2 contentType = mediaType;
        Charset charset = HttpUtil.UTF_8;
        if (contentType != null) {
            charset = null;
            try {
                String str = contentType.charset;
                if (str != null) {
                    charset = Charset.forName(str);
                }
            } catch (IllegalArgumentException ignored) {
            }
            if (charset == null) {
                charset = HttpUtil.UTF_8;
                contentType = MediaType2.parse(contentType + "; charset=utf-8");
                stateIndex = (stateCursor + 23) % 128;
            }
        }
        byte[] bytes = json.getBytes(charset);
        int length = bytes.length;
        HttpUtil.checkOffsetAndCount(bytes.length, length);
        ByteBody requestBody = new ByteBody(contentType, length, bytes);
        Request2.RequestBuilder requestBuilder = buildRequest(context, url, true);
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
            chars[i] = (char) (keyTable[offset + i] ^ ((((long) i) * xorKey) ^ ((long) key)));
        }
        String str = new String(chars);
        stateCursor = (stateIndex + 29) % 128;
        return str;
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class RequestException extends Exception {
        public RequestException(String str) {
            super(str);
        }
    }
}
