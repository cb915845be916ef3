/*
 * Keeps the bundle loader version read from its shared preferences, loading it on construction and
 * again on each broadcast received. version is -1 until the preferences hold a version, and
 * UserEvent.buildPayload sends it as bundleVersion.
 */
package app.attribution;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class BundleStateReceiver extends BroadcastReceiver implements BundleStateSource {
    public int version;

    public BundleStateReceiver(Context context) {
        version = -1;

        loadState(context);
    }

    public final void loadState(Context context) {
        String prefsFileName = "applike-bundleloader";
        SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);

        prefs.getString("experiment", null);
        prefs.getString("current_path", null);
        prefs.getString("current_hash", null);

        version = prefs.getInt("version", -1);

        prefs.getInt("app_version", 0);
        prefs.getInt("test_group", 0);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        loadState(context);
    }
}
