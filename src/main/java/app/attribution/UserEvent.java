/*
 * Describes a named event with three dimensions, a numeric value and a unit, and turns it into a
 * PublishableEvent for posting. buildPayload gathers app and SDK versions, the bundle version,
 * device identity, locale language, network type and OS details, then nests them with the event
 * fields. equals, hashCode and toString work on the same fields, and toString skips empty
 * dimensions.
 */
package app.attribution;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.LocaleList;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;


/**
 * Represents a single user event.
 */
public class UserEvent {
    public final String eventName;
    public final String dimension1;
    public final String dimension2;
    public final String dimension3;
    public final double value;
    /**
     * unit may be null; hashCode and toString handle that case separately.
     */
    public final MetricUnit unit;

    public UserEvent(String eventName, String dimension1, String dimension2, String dimension3, double value, MetricUnit unit) {
        this.eventName = eventName;
        this.dimension1 = dimension1;
        this.dimension2 = dimension2;
        this.dimension3 = dimension3;
        this.value = value;
        this.unit = unit;
    }

    /**
     * Events match by field values; the dimensions are compared with equals, so this event's
     * dimensions must not be null.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof UserEvent && equals((UserEvent) other);
    }

    private boolean equals(UserEvent other) {
        return eventName.equals(other.eventName)
                && dimension1.equals(other.dimension1)
                && dimension2.equals(other.dimension2)
                && dimension3.equals(other.dimension3)
                && value == other.value
                && unit == other.unit;
    }

    /**
     * Folds the fields in a fixed order with multiplier 31, hashing the value through
     * Double.hashCode.
     */
    @Override
    public int hashCode() {
        int valueHash = Double.hashCode(value);
        int result = eventName.hashCode() * 31;
        result = (dimension1.hashCode() + result) * 31;
        result = (dimension2.hashCode() + result) * 31;
        result = ((dimension3.hashCode() + result) * 31 + valueHash) * 31;
        // 96891546 equals "event".hashCode()
        return result + (unit == null ? 96891546 : unit.hashCode());
    }

    @Override
    public String toString() {
        // Null or empty dimensions are left out, and a null unit prints as "event".
        StringBuilder sb = new StringBuilder("[PublishableUserEvent ").append(eventName);

        if (!TextUtils.isEmpty(dimension1)) {
            sb.append(", dimension1 = ").append(dimension1);
        }

        if (!TextUtils.isEmpty(dimension2)) {
            sb.append(", dimension2 = ").append(dimension2);
        }

        if (!TextUtils.isEmpty(dimension3)) {
            sb.append(", dimension3 = ").append(dimension3);
        }

        sb.append(", value = ").append(value).append(" ");

        sb.append(unit == null ? "event" : unit.label);
        sb.append("]");

        return sb.toString();
    }

    /**
     * Builds the wire payload for this event.
     *
     * @param context          Context.
     * @param deviceInfo       Device info provided by {@link DeviceInfoProvider}.
     * @param advertiserId     Advertiser ID.
     * @param userId           Attribution ID.
     * @param bundleReceiver   Bundle state source for the bundle loader version.
     *
     * @return Wire payload ready for posting.
     */
    public JsonConvertible buildPayload(
            Context context,
            DeviceInfoProvider deviceInfo,
            String advertiserId,
            UUID userId,
            BundleStateSource bundleReceiver
    ) {
        long appVersionCode = deviceInfo.getAppVersionCode(context);
        IntPair sdkVersionCode = new IntPair(2, 31);

        // The long version code is split into major (upper 32 bits) and minor (lower 32 bits),
        // e.g. 0x100000005 gives 1 and 5, the same split the attribution request uses.
        VersionPayload appVersion = new VersionPayload((int) (appVersionCode >> 32), (int) (appVersionCode & 0xFFFFFFFFL));
        VersionPayload sdkVersion = new VersionPayload(sdkVersionCode.getHigh(), sdkVersionCode.getLow());
        // bundleReceiver must be a BundleStateReceiver, since the cast reads its version field,
        // which is -1 if none was stored.
        int bundleVersion = ((BundleStateReceiver) bundleReceiver).version;

        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String countryIso = deviceInfo.getCountryIso(context);

        // Copies the configured locales in order. Only the first one's language is used,
        // lower-cased, e.g. locales [de-DE, en-US] give "de"; an empty list or an empty language
        // gives null.
        List<Locale> locales = new ArrayList<>();
        LocaleList localeList = context.getResources().getConfiguration().getLocales();
        for (int i = 0; i < localeList.size(); i++) {
            locales.add(localeList.get(i));
        }
        String language = !locales.isEmpty() && !TextUtils.isEmpty(locales.get(0).getLanguage())
                ? locales.get(0).getLanguage().toLowerCase() : null;

        DeviceIdentityPayload user = new DeviceIdentityPayload(
                androidId, advertiserId, countryIso, language, userId);

        // For cellular, deviceInfo supplies a finer code; other transports map to fixed numbers.
        // Checks run in order, so a network that reports both cellular and VPN counts as cellular.
        // 11 covers a missing manager, no active network, no capabilities, an unmatched transport
        // or a RuntimeException along the way.
        int networkType;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                Network activeNetwork = cm.getActiveNetwork();
                if (activeNetwork != null) {
                    NetworkCapabilities nc = cm.getNetworkCapabilities(activeNetwork);
                    if (nc != null) {
                        if (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                            networkType = deviceInfo.getConnectionType(context);
                        } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                            networkType = 10;
                        } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
                            networkType = 2;
                        } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                            networkType = 3;
                        } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                            networkType = 9;
                        } else {
                            networkType = 11;
                        }
                    } else {
                        networkType = 11;
                    }
                } else {
                    networkType = 11;
                }
            } else {
                networkType = 11;
            }
        } catch (RuntimeException ignored) {
            networkType = 11;
        }

        // The OS release string and API level come from the running device.
        OsPayload os = new OsPayload(Build.VERSION.RELEASE, Build.VERSION.SDK_INT);
        DevicePayload device = new DevicePayload(networkType, os);

        EventPayload event = new EventPayload(
                eventName, dimension1, dimension2, dimension3, value, unit);

        // Each call builds a new PublishableEvent, which draws a new random id.
        return new PublishableEvent(appVersion, sdkVersion, bundleVersion, user, device, event);
    }
}
