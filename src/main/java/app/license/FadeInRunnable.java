/*
 * Fades in the owner's session screen unless the owner is already stopped. The title, subtitle,
 * help, camera icon, footer, background and, if present, capture button go to full alpha over 800
 * ms. resultView fades in over 400 ms after an 800 ms delay when showImmediately is set. Otherwise
 * it jumps to full alpha 800 ms later, through the given handler.
 */
package app.license;

import com.jalvolia.zoom.sdk.ZoomSessionActivity;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

public final class FadeInRunnable implements Runnable {
    public Handler handler;
    public final ZoomSessionActivity owner;

    public FadeInRunnable(ZoomSessionActivity captureActivity, Handler handler) {
        this.owner = captureActivity;
        this.handler = handler;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.owner.isStopped()) {
            return;
        }
        if (this.owner.showImmediately) {
            this.owner.resultView.setVisibility(View.VISIBLE);
            this.owner.resultView.animate().alpha(1.0f).setDuration(400L).setStartDelay(800L).start();
        } else {
            // Both resultView paths wait 800 ms; this one shows the view at once, with no fade, on
            // the handler's thread.
            this.handler.postDelayed(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    FadeInRunnable.this.owner.resultView.setVisibility(View.VISIBLE);
                    FadeInRunnable.this.owner.resultView.setAlpha(1.0f);
                }
            }, 800L);
        }
        this.owner.titleView.animate().alpha(1.0f).setDuration(800L).start();
        this.owner.subtitleView.animate().alpha(1.0f).setDuration(800L).start();
        this.owner.helpView.animate().alpha(1.0f).setDuration(800L).start();
        this.owner.cameraIcon.animate().alpha(1.0f).setDuration(800L).start();
        this.owner.footerView.animate().alpha(1.0f).setDuration(800L).start();
        this.owner.backgroundView.animate().alpha(1.0f).setDuration(800L).start();
        // captureButton can be null here, so it is animated only when present.
        ImageView imageView = this.owner.captureButton;
        if (imageView != null) {
            imageView.animate().alpha(1.0f).setDuration(800L).start();
        }
    }
}
