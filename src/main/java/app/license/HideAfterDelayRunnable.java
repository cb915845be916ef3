/*
 * Second half of the hold-steady step. It hides the hint overlay and status view, and queues a
 * guide-view refresh on the view's own message queue with no delay.
 */
package app.license;

import android.view.View;

import com.jalvolia.zoom.sdk.bg;

public final class HideAfterDelayRunnable implements Runnable {
    public CaptureHoldRunnable parent;

    public HideAfterDelayRunnable(CaptureHoldRunnable captureHoldRunnable) {
        this.parent = captureHoldRunnable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.parent.owner.hintOverlay.setVisibility(View.INVISIBLE);
        bg guideView = this.parent.owner.guideView;
        guideView.postDelayed(new bg.RefreshRunnable(guideView), 0L);
        this.parent.owner.statusView.setVisibility(View.INVISIBLE);
    }
}
