/*
 * Locks the accept, retake and take-picture buttons, then shows the hold-steady message and the
 * hint overlay; 100 ms later HideAfterDelayRunnable reaches owner through this object to hide them
 * again.
 */
package app.license;

import com.jalvolia.zoom.sdk.ZoomSessionActivity;
import android.os.Handler;
import android.view.View;

import io.adjoe.sdk.R;

public final class CaptureHoldRunnable implements Runnable {
    public final ZoomSessionActivity owner;

    public CaptureHoldRunnable(ZoomSessionActivity captureActivity) {
        this.owner = captureActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.acceptButton.setEnabled(false);
        this.owner.retakeButton.setEnabled(false);
        this.owner.takePictureButton.setEnabled(false);
        this.owner.messageView.setText(R.string.zoom_idscan_capture_hold_steady_message);
        this.owner.hintOverlay.setVisibility(View.VISIBLE);
        // new Handler() binds to the calling thread's Looper, so run() must execute on a thread
        // that has one.
        new Handler().postDelayed(new HideAfterDelayRunnable(this), 100L);
    }
}
