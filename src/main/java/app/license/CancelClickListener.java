/*
 * Ends the owning ZoomSessionActivity's session with status
 * USER_CANCELLED_VIA_CLICKABLE_READY_SCREEN_SUBTEXT and a null second argument each time it runs.
 */
package app.license;

import com.jalvolia.zoom.sdk.ZoomSessionActivity;

public final class CancelClickListener implements Runnable {
    public ZoomSessionActivity owner;

    public CancelClickListener(ZoomSessionActivity activity) {
        super();
        this.owner = activity;
    }

    public void run() {
        this.owner.endSession(SessionStatus.USER_CANCELLED_VIA_CLICKABLE_READY_SCREEN_SUBTEXT, null);
    }
}
