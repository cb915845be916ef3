/*
 * Reads the advertising identifier through the Play services client and caches it in a static
 * field that every instance shares, so later calls skip the lookup. A failed lookup is logged, and
 * the callback still receives the cached value, which stays null, so the next call tries the
 * lookup again.
 */
package app.attribution;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class AdvertiserIdProvider implements CallbackTask<String, Exception> {
    public static String cachedAdvertiserId = null;

    public final Context context;
    public final SdkSettings settings;

    public AdvertiserIdProvider(Context context, SdkSettings settings) {
        this.context = context;
        this.settings = settings;
    }

    @Override
    public void start(ResultCallback<String, Exception> callback) {
        if (cachedAdvertiserId == null) {
            try {
                cachedAdvertiserId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
            } catch (Exception e) {
                Log.e("AlAttLib", "Failed to read advertiser id", e);
                // if any issues arise, pass a null result to the callback
            }
        }
        callback.resolve(cachedAdvertiserId);
    }
}
