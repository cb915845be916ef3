package app.license;

/**
 * Ends the session held in sessionState with TIMED_OUT status when run.
 */
public final class TimeoutRunnable implements Runnable {
    public CaptureActivity owner;

    public TimeoutRunnable(CaptureActivity captureActivity) {
        this.owner = captureActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CaptureActivity captureActivity = this.owner;
        captureActivity.finishWithStatus(captureActivity.sessionState.session, ScanStatus.TIMED_OUT);
    }
}
