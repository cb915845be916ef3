/*
 * Runnable that calls the screen's onTakeIDPicture with the view looked up by the take-picture
 * button's id, so the action can be posted and run later.
 */
package app.license;

import com.jalvolia.zoom.sdk.ZoomSessionActivity;

public final class TakePictureRunnable implements Runnable {
    public ZoomSessionActivity screen;

    public TakePictureRunnable(ZoomSessionActivity screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        this.screen.onTakeIDPicture(this.screen.findViewById(this.screen.takePictureButton.getId()));
    }
}
