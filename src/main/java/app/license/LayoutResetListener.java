/*
 * When an animation ends, pins resultView where it is, but only on devices that cannot use
 * camera2. It swaps in zero-size RelativeLayout params whose margins are the view's current left,
 * top, right and bottom. Any exception is reported, not thrown.
 */
package app.license;

import com.jalvolia.zoom.sdk.ZoomSessionActivity;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.widget.RelativeLayout;

public final class LayoutResetListener extends AnimatorListenerAdapter {
    public Activity activity;
    public ZoomSessionActivity owner;

    public LayoutResetListener(ZoomSessionActivity owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        try {
            // Devices that can use camera2 keep their existing layout params.
            if (!CameraPreview2.canUseCamera2(this.activity)) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, 0);
                // Example: a view at left 20, top 100, right 700, bottom 1100 gets margins 20,
                // 100, 700 and 1100. The right and bottom margins take the edge coordinates, not
                // distances from the parent.
                layoutParams.setMargins(this.owner.resultView.getLeft(), this.owner.resultView.getTop(), this.owner.resultView.getRight(), this.owner.resultView.getBottom());
                this.owner.resultView.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            ErrorReporter.reportError(e);
        }
    }
}
