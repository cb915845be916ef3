/*
 * Gives the owner's capture button pressed feedback and starts a capture on release. A press dims
 * it to alpha 0.4. A cancel, or a pointer left of or above the button, or more than 10 px past its
 * right or bottom edge, restores full alpha. A release inside those bounds disables the button,
 * then either ends the session for missing camera permission or calls startCapture(false). Every
 * event returns true.
 */
package app.license;

import com.jalvolia.zoom.sdk.ZoomSessionActivity;
import android.view.MotionEvent;
import android.view.View;

public final class CaptureButtonTouchListener implements View.OnTouchListener {
    public ZoomSessionActivity owner;

    public CaptureButtonTouchListener(ZoomSessionActivity captureActivity) {
        this.owner = captureActivity;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.owner.captureButton.setAlpha(0.4f);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getX() < 0.0f || motionEvent.getX() > this.owner.captureButton.getWidth() + 10 || motionEvent.getY() < 0.0f || motionEvent.getY() > this.owner.captureButton.getHeight() + 10) {
            // A release outside the bounds also lands here, so it only restores alpha and never
            // starts a capture.
            this.owner.captureButton.setAlpha(1.0f);
        } else {
            // On ACTION_UP inside the bounds, the button is disabled first, so a second
            // release cannot start another capture.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                this.owner.captureButton.setAlpha(1.0f);
                this.owner.captureButton.setEnabled(false);
                // On this path the camera is released before endSession, and the button stays
                // disabled.
                if (this.owner.isCameraPermissionMissing()) {
                    this.owner.releaseCamera();
                    this.owner.endSession(SessionStatus.CAMERA_PERMISSION_DENIED, null);
                    return true;
                }
                this.owner.startCapture(false);
            }
            return true;
        }
        return true;
    }
}
