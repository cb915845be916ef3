package common.sdk.support;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.UUID;

import app.attribution.Attribution;
import app.attribution.AttributionImpl;
import app.attribution.AttributionImpl.ClickInfoImpl;
import app.attribution.AttributionImpl.TouchpointImpl;
import app.attribution.AttributionSdk;

/**
 * Process-wide support for the attribution SDK: the newest SDK instance and the attribution
 * stored by AttributionFetcher.
 */
public class SdkSupport {
    public static WeakReference<AttributionSdk> instance;

    /**
     * Rebuilds the attribution from the "justtrack-attribution" preferences, with the keys
     * AttributionFetcher writes, or null when none has been stored.
     */
    public static Attribution readStoredAttribution(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("justtrack-attribution", Context.MODE_PRIVATE);
        if (!prefs.getBoolean("is_create_finished", false)) {
            return null;
        }
        final String recruiterAdvertiserId = prefs.getString("recruiter_advertiser_id", null);
        return new AttributionImpl(
                UUID.fromString(prefs.getString("uuid", null)),
                new TouchpointImpl(prefs.getInt("campaign_id", 0), prefs.getString("campaign", null)),
                prefs.getString("type", null),
                new TouchpointImpl(prefs.getInt("channel_id", 0), prefs.getString("channel", null)),
                new TouchpointImpl(prefs.getInt("network_id", 0), prefs.getString("network", null)),
                prefs.getString("sub_id", null),
                prefs.getString("sub_app_id", null),
                prefs.getString("ad_set_id", null),
                recruiterAdvertiserId == null ? null : new ClickInfoImpl(recruiterAdvertiserId, prefs.getString("recruiter_client_id", null)),
                new Date(prefs.getLong("created_at", 0))
        );
    }

    /**
     * No link shortener is part of the SDK, so share links are used as built.
     */
    public static boolean shouldShorten(String link) {
        return false;
    }
}
