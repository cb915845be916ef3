package app.license;

public final class IdTypeClickRunnable implements Runnable {
    public CaptureActivity owner;

    public IdTypeClickRunnable(CaptureActivity captureActivity) {
        this.owner = captureActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CaptureActivity captureActivity = this.owner;
        // Passes the view found by fourthButton's id, as a click handler would receive it.
        captureActivity.onIDScanTypePressed(captureActivity.findViewById(captureActivity.fourthButton.getId()));
    }
}
