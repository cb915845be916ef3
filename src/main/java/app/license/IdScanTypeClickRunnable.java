/*
 * When run, looks up the view carrying scanTypeButton's id in the owner activity and passes it to
 * onIDScanTypePressed.
 */
package app.license;

import com.jalvolia.zoom.sdk.ZoomSessionActivity;

public final class IdScanTypeClickRunnable implements Runnable {
    public ZoomSessionActivity owner;

    public IdScanTypeClickRunnable(ZoomSessionActivity activity) {
        super();
        this.owner = activity;
    }

    public void run() {
        this.owner.onIDScanTypePressed(this.owner.findViewById(this.owner.scanTypeButton.getId()));
    }
}
