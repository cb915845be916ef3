/*
 * Runnable that hands its stored Context to CameraPreview2.initialize when it is run.
 */
package app.license;

import android.content.Context;

public final class ContextCleanupTask implements Runnable {
    public Context context;

    public ContextCleanupTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        CameraPreview2.initialize(this.context);
    }
}
