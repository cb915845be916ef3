/*
 * Applies each animated color to the instructions header text for the transition
 * ColorTransitionAction starts when no overlay exists. Frames are skipped when instructions is
 * null or the fragment is detached; ColorTransitionAction checks headerText for null before the
 * animation starts.
 */
package app.license;

import android.animation.ValueAnimator;

public final class PrimaryColorListener implements ValueAnimator.AnimatorUpdateListener {
    public ColorTransitionAction colorTransition;

    public PrimaryColorListener(ColorTransitionAction colorTransition) {
        this.colorTransition = colorTransition;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        if (this.colorTransition.zoomFragment.instructions == null || !this.colorTransition.zoomFragment.isAdded()) {
            return;
        }
        this.colorTransition.zoomFragment.instructions.headerText.setTextColor(((Integer) animator.getAnimatedValue()).intValue());
    }
}
