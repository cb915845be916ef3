package app.license;

public final class CancelClickListener implements Runnable {
    public CaptureActivity owner;

    public CancelClickListener(CaptureActivity activity) {
        super();
        this.owner = activity;
    }

    public void run() {
        // Finishes with the cancellation error and passes null as the second argument.
        this.owner.finishWithOutcome(CameraError.USER_CANCELLED_VIA_CLICKABLE_READY_SCREEN_SUBTEXT, null);
    }
}
