package app.license;

import android.view.View;

import com.jalvolia.zoom.sdk.ZoomSessionActivity;

/**
 * Runs on the UI thread once a picture is stored: shows the captured image and the controls.
 */
public final class CaptureTask implements Runnable, CameraPreview2.PreviewCallback {
    public ZoomSessionActivity activity;

    public CaptureTask(ZoomSessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.capturedImageView.setVisibility(View.VISIBLE);
        // Retake or accept it.
        this.activity.setControlsEnabled(true);
    }
}
