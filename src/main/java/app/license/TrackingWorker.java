package app.license;

import android.content.Context;

/**
 * Hands the settings of a passed validation to the ApiClient.
 */
public final class TrackingWorker {
    public final boolean pending;
    public final ApiClient.Settings settings;

    public TrackingWorker(boolean pending, ApiClient.Settings settings) {
        this.pending = pending;
        this.settings = settings;
    }

    public void send(Context context) {
        ApiClient.getInstance(context).settings = this.settings;
    }
}
