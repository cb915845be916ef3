/*
 * Runnable that calls the screen's onAcceptPicture with the view looked up by the accept button's
 * id, so the action can be posted and run later.
 */
package app.license;

import com.jalvolia.zoom.sdk.ZoomSessionActivity;

public final class AcceptPictureRunnable implements Runnable {
    public ZoomSessionActivity screen;

    public AcceptPictureRunnable(ZoomSessionActivity screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        this.screen.onAcceptPicture(this.screen.findViewById(this.screen.acceptButton.getId()));
    }
}
