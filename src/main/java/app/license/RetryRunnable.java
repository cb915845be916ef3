/*
 * Runs the retry step that FragmentDismissTask hands to fadeOut. Unless the activity is finishing,
 * it either mounts a fresh ZoomFragment or restarts capture, then schedules removal of the dialog
 * fragment.
 */
package app.license;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;

public final class RetryRunnable implements Runnable {
    public final FragmentDismissTask owner;

    public RetryRunnable(FragmentDismissTask task) {
        super();
        this.owner = task;
    }

    public void run() {
        if(this.owner.parent.activity.isFinishing()) {
            return;
        }

        if(Notifier.shouldLockOut(this.owner.parent.activity)) {
            this.owner.parent.activity.endSession(SessionStatus.LOCKED_OUT, null);
        }

        CameraConfig cameraConfig = LicenseChecker.config;
        // With animate or autoFocus set in the shared config, a new ZoomFragment tagged RetryZoom
        // is added to containerId with both of its flags false; otherwise retry is turned off, a
        // ResultSender gets a null reason and capture restarts.
        if(cameraConfig.animate || cameraConfig.autoFocus) {
            Notifier.notifyRetry(this.owner.parent.activity);
            this.owner.parent.activity.retryZoomFragment = new ZoomFragment();
            Bundle args = new Bundle();
            args.putBoolean("RetryWarningFlag", false);
            args.putBoolean("zoomTimeout", false);
            this.owner.parent.activity.retryZoomFragment.setArguments(args);
            FragmentTransaction ft = this.owner.parent.activity.getFragmentManager().beginTransaction();
            ft.add(this.owner.parent.activity.containerId, this.owner.parent.activity.retryZoomFragment, "RetryZoom").commit();
        }
        else {
            this.owner.parent.activity.canRetry = false;
            com.jalvolia.zoom.sdk.x.d();
            this.owner.parent.activity.resultSender = new ResultSender();
            Bundle args = new Bundle();
            args.putString("reason", null);
            this.owner.parent.activity.resultSender.setArguments(args);
            this.owner.parent.activity.restartCapture();
        }

        // Handler() binds to the calling thread's Looper, and the delay is 1000 ms; the callback
        // removes whatever dialogFragment the activity holds when it runs, not the one passed
        // here.
        new Handler().postDelayed(new FragmentRemoveCallback(this, this.owner.parent.activity.dialogFragment), 1000);
    }
}
