/*
 * Tints the overlay icon on each frame of the track-color animation that ColorTransitionAction
 * starts. SRC_IN keeps the icon's alpha shape and replaces only its color. Frames are ignored once
 * the overlay is gone or the fragment is detached.
 */
package app.license;

import android.animation.ValueAnimator;
import android.graphics.PorterDuff;

public final class FilterColorListener implements ValueAnimator.AnimatorUpdateListener {
    public ColorTransitionAction colorTransition;

    public FilterColorListener(ColorTransitionAction colorTransition) {
        this.colorTransition = colorTransition;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        if (this.colorTransition.zoomFragment.overlay == null || !this.colorTransition.zoomFragment.isAdded()) {
            return;
        }
        this.colorTransition.zoomFragment.overlay.iconView.setColorFilter(((Integer) animator.getAnimatedValue()).intValue(), PorterDuff.Mode.SRC_IN);
    }
}
