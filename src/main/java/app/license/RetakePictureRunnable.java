/*
 * Replays a tap on the host's retake button: it finds the button's view by id and passes it to
 * onRetakePicture.
 */
package app.license;

import com.jalvolia.zoom.sdk.ZoomSessionActivity;

public final class RetakePictureRunnable implements Runnable{
    public ZoomSessionActivity host;

    public RetakePictureRunnable(ZoomSessionActivity host) {

        this.host = host;
    }

    @Override
    public final void run() {
        this.host.onRetakePicture(this.host.findViewById(this.host.retakeButton.getId()));
    }
}
