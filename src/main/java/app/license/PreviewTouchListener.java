package app.license;

import com.jalvolia.zoom.sdk.ZoomSessionActivity;
import android.view.MotionEvent;
import android.view.View;

public final class PreviewTouchListener implements View.OnTouchListener {
    public ZoomSessionActivity owner;

    public PreviewTouchListener(ZoomSessionActivity owner) {
        this.owner = owner;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Only ACTION_DOWN below the header, its margin and a further 50 is forwarded. With a
        // header of 120 and a margin of 16, y must exceed 186.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && motionEvent.getY() > this.owner.headerView.getHeight() + LicenseChecker.config.focusSettings.outerPadding + 50) {
            try {
                // Failures in the preview's touch handling are swallowed.
                this.owner.cameraPreview.handleTouch(motionEvent, this.owner.previewContainer);
            } catch (Exception unused) {
            }
        }
        // Every event is consumed, including ignored ones.
        return true;
    }
}
