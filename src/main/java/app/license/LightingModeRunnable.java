package app.license;

import android.app.Fragment;

import com.jalvolia.zoom.sdk.ZoomSessionActivity;

/**
 * Puts the visible screen into lighting mode once LicenseChecker.lightingMode is set: the
 * session's dialog fragment redraws itself in white.
 */
public final class LightingModeRunnable implements Runnable {
    public final ZoomSessionActivity activity;

    public LightingModeRunnable(ZoomSessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Fragment fragment = this.activity.getFragmentManager().findFragmentById(this.activity.containerId);
        if (fragment instanceof ZoomDialogFragment && ((ZoomDialogFragment) fragment).backButton != null) {
            ((ZoomDialogFragment) fragment).resetUi();
        }
    }
}
