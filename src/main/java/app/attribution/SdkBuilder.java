/*
 * Collects SDK configuration, starting from defaults: new settings and store, bundle listening and
 * activity tracking on, and no activity. On build it passes itself to the AttributionSdk
 * constructor. The application context is kept, and it is passed on as the Application only when
 * activity tracking is on and the context is an Application.
 */
package app.attribution;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

public class SdkBuilder {
    public final Context context;
    public final String apiKey;
    public SdkSettings settings;
    public Store store;
    public boolean bundleListening;
    public boolean activityTracking;
    public Activity activity;

    public SdkBuilder(Context context, String apiKey) {
        // Keeps the application context instead of the given one, so the SDK does not hold an
        // activity.
        this.context = context.getApplicationContext();
        this.apiKey = apiKey;
        this.settings = new SdkSettings();
        this.store = new Store();
        this.bundleListening = true;
        this.activityTracking = true;
        this.activity = null;
    }

    /**
     * Each call constructs a new SDK, which replaces the process-wide instance.
     */
    public AttributionApi build() {
        return new AttributionSdk(this, getApplication(), activity);
    }

    /**
     * Returns null when tracking is off or the context is not an Application, and the SDK then
     * skips lifecycle registration.
     */
    private Application getApplication() {
        if (activityTracking) {
            if (context instanceof Application) {
                return (Application) context;
            } else {
                Log.w("AlAttLib", "(Application-)Context is not an instance of Application, session tracking will not be available");
            }
        }
        return null;
    }
}
