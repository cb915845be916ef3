/*
 * Builds a share link for the current attribution. It blocks on the SDK's attribution future, then
 * joins the environment's affiliate URL, the package name without its debug suffix and the
 * attribution id. When a channel is given, it is appended as a URL-encoded query parameter. Any
 * failure while getting the attribution or building the link goes to onError.
 */
package app.attribution;

import android.util.Log;

import common.sdk.support.SdkSupport;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class AttributionLinkTask implements CallbackTask<String, Exception> {
    public final AttributionSdk sdk;
    public final String channel;

    public AttributionLinkTask(AttributionSdk sdk, String channel) {
        this.sdk = sdk;
        this.channel = channel;
    }

    @Override
    public void start(ResultCallback<String, Exception> callback) {
        try {
            // For example, "com.example.app.debug" becomes "com.example.app"; replace removes
            // every occurrence, not only a trailing one.
            String packageName = sdk.context.getPackageName().replace(".debug", "");
            // Blocks this pool thread until attribution completes, which keeps the caller of
            // buildShareLink from blocking.
            Attribution attribution = sdk.fetchAttribution().get();

            String link = sdk.environment.affiliateUrl + "/android/" + packageName + "/" + attribution.getAttributionId().toString();
            if (channel != null) {
                try {
                    // URL-encodes the channel as UTF-8, so for example "a b" becomes "a+b"; if
                    // encoding fails, the link goes out without the channel.
                    link += "?channel=" + URLEncoder.encode(channel, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    Log.e("AlAttLib", "Failed to encode channel with utf-8", e);
                }
            }
            try {
                if (!SdkSupport.shouldShorten(link)) {
                    callback.resolve(link);
                    return;
                }
            } catch (Exception e) {
                Log.e("AlAttLib", "Failed to shorten url", e);
            }

            callback.resolve(link);
        } catch (Exception e) {
            callback.onError(e);
        }
    }
}
