package app.license;

import com.jalvolia.zoom.sdk.ZoomSessionActivity;

public final class IdTypeClickRunnable implements Runnable {
    public ZoomSessionActivity owner;

    public IdTypeClickRunnable(ZoomSessionActivity captureActivity) {
        this.owner = captureActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ZoomSessionActivity captureActivity = this.owner;
        // Passes the view found by fourthButton's id, as a click handler would receive it.
        captureActivity.onIDScanTypePressed(captureActivity.findViewById(captureActivity.fourthButton.getId()));
    }
}
