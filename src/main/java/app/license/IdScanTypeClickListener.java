package app.license;

import com.jalvolia.zoom.sdk.ZoomSessionActivity;

public final class IdScanTypeClickListener implements Runnable {
    public ZoomSessionActivity owner;

    public IdScanTypeClickListener(ZoomSessionActivity activity) {
        super();
        this.owner = activity;
    }

    public void run() {
        // Looks the button up again by its id, so the handler receives the view in the current
        // layout.
        this.owner.onIDScanTypePressed(this.owner.findViewById(this.owner.fifthButton.getId()));
    }
}
