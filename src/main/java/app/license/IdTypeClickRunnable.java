package app.license;

import com.jalvolia.zoom.sdk.ZoomSessionActivity;

public final class IdTypeClickRunnable implements Runnable {
    public ZoomSessionActivity owner;

    public IdTypeClickRunnable(ZoomSessionActivity owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Passes the view found by idTypeButton's id, as a click handler would receive it.
        this.owner.onIDScanTypePressed(this.owner.findViewById(this.owner.idTypeButton.getId()));
    }
}
