package app.attribution;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.core.EnumMappings;

/**
 * Device facts sent with each event.
 */
public class DeviceInfoProvider {
    public static final DeviceInfoProvider INSTANCE = new DeviceInfoProvider();

    /**
     * The app's long version code, or 0 when the package info can't be read.
     */
    public long getAppVersionCode(Context context) {
        try {
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (packageInfo != null) {
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // the version code stays 0
        }
        return 0;
    }

    /**
     * The network's country code upper-cased, or null when unknown.
     */
    public String getCountryIso(Context context) {
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return null;
        }
        final String networkCountryIso = tm.getNetworkCountryIso();
        return TextUtils.isEmpty(networkCountryIso) ? null : networkCountryIso.toUpperCase();
    }

    /**
     * The cellular connection's code for EnumMappings.networkStateName: 4 (unknown generation)
     * plus the network class, so 2G, 3G and 4G give 5, 6 and 7.
     */
    public int getConnectionType(Context context) {
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return 4 + EnumMappings.getNetworkClass(cm == null ? null : cm.getActiveNetworkInfo());
    }
}
