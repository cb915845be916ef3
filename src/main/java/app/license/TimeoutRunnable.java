package app.license;

import com.jalvolia.zoom.sdk.ZoomSessionActivity;

/**
 * Ends the owner's ID scan with TIMED_OUT status when run.
 */
public final class TimeoutRunnable implements Runnable {
    public ZoomSessionActivity owner;

    public TimeoutRunnable(ZoomSessionActivity owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.finishWithStatus(this.owner.scanResult.status, ScanStatus.TIMED_OUT);
    }
}
