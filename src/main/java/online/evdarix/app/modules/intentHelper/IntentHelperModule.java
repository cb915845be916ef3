/*
 * Opens other apps from JavaScript: openPartnerApp starts an installed app by its package name or,
 * when the package manager does not know that package, sends the user to its store page, and
 * openPlaySmartInPlayStore shows this app's own store page. Each start adds FLAG_ACTIVITY_NEW_TASK
 * because the activities are started from the held contexts rather than from an activity.
 */
package online.evdarix.app.modules.intentHelper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public final class IntentHelperModule extends ReactContextBaseJavaModule {
    private final Context context;
    private final ReactApplicationContext reactContext;

    public IntentHelperModule(Context context, ReactApplicationContext reactContext) {
        super(reactContext);
        this.context = context;
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return "IntentHelperModule";
    }

    @ReactMethod
    public final void openPartnerApp(String appId) {
        if (isInstalledOnDevice(appId)) {
            startAppWithIntent(appId);
        } else {
            openPlayStore(appId);
        }
    }

    @ReactMethod
    public final void openPlaySmartInPlayStore() {
        openPlayStore(context.getApplicationContext().getPackageName());
    }

    private final boolean isInstalledOnDevice(String packageName) {
        boolean isInstalled = false;
        try {
            // getPackageInfo throws NameNotFoundException for an unknown package, which leaves
            // isInstalled false; flag 0 asks for no extra package details.
            reactContext.getPackageManager().getPackageInfo(packageName, 0);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            // Package is not installed
        }
        return isInstalled;
    }

    private final void openPlayStore(String packageName) {
        try {
            // If no activity handles the market scheme, the catch retries the same package id with
            // the web store page.
            Uri uri = Uri.parse("market://details?id=" + packageName);
            reactContext.startActivity(
                    new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
            reactContext.startActivity(
                    new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    private final void startAppWithIntent(String appId) {
        Intent launchIntent = reactContext.getPackageManager().getLaunchIntentForPackage(appId);
        // An installed package with no launchable activity gives null here, and then nothing opens
        // and no store page is shown either.
        if (launchIntent != null) {
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launchIntent);
        }
    }
}
