/*
 * Applies the border color animation that ColorTransitionAction starts to the overlay's two
 * buttons, and skips frames once the overlay is gone or the fragment is detached.
 */
package app.license;

import android.animation.ValueAnimator;

/**
 * Recolors the one shared border drawable on each frame. The stroke width comes from
 * ThemeUtils.computeBorderWidth().
 */
public final class StrokeColorListener implements ValueAnimator.AnimatorUpdateListener {
    public ColorTransitionAction colorTransition;

    public StrokeColorListener(ColorTransitionAction colorTransition) {
        this.colorTransition = colorTransition;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        if (this.colorTransition.zoomFragment.overlay == null || !this.colorTransition.zoomFragment.isAdded()) {
            return;
        }
        // setStroke changes the drawable in place, and both buttons then receive that same
        // instance as their background, so both buttons always show the same border color.
        this.colorTransition.zoomFragment.overlay.borderDrawable.setStroke(ThemeUtils.computeBorderWidth(), ((Integer) animator.getAnimatedValue()).intValue());
        this.colorTransition.zoomFragment.overlay.primaryButton.setBackground(this.colorTransition.zoomFragment.overlay.borderDrawable);
        this.colorTransition.zoomFragment.overlay.secondaryButton.setBackground(this.colorTransition.zoomFragment.overlay.borderDrawable);
    }
}
