package app.license;

import com.jalvolia.zoom.sdk.ZoomSessionActivity;

/**
 * Ends the session held in sessionState with TIMED_OUT status when run.
 */
public final class TimeoutRunnable implements Runnable {
    public ZoomSessionActivity owner;

    public TimeoutRunnable(ZoomSessionActivity captureActivity) {
        this.owner = captureActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ZoomSessionActivity captureActivity = this.owner;
        captureActivity.finishWithStatus(captureActivity.scanResult.status, ScanStatus.TIMED_OUT);
    }
}
