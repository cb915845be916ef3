/*
 * Applies one animated color to four overlay text views: subtitle, body, caption and footer. It
 * serves the subtitle-to-default-color transition that ColorTransitionAction starts; the title is
 * colored elsewhere. Frames are skipped once the overlay is null or the fragment is detached.
 */
package app.license;

import android.animation.ValueAnimator;

public final class TitleColorListener implements ValueAnimator.AnimatorUpdateListener {
    public ColorTransitionAction colorTransition;

    public TitleColorListener(ColorTransitionAction colorTransition) {
        this.colorTransition = colorTransition;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        if (this.colorTransition.zoomFragment.overlay == null || !this.colorTransition.zoomFragment.isAdded()) {
            return;
        }
        // All four views receive the same value on every frame, so they reach the default color
        // together.
        this.colorTransition.zoomFragment.overlay.subtitleText.setTextColor(((Integer) animator.getAnimatedValue()).intValue());
        this.colorTransition.zoomFragment.overlay.bodyText.setTextColor(((Integer) animator.getAnimatedValue()).intValue());
        this.colorTransition.zoomFragment.overlay.captionText.setTextColor(((Integer) animator.getAnimatedValue()).intValue());
        this.colorTransition.zoomFragment.overlay.footerText.setTextColor(((Integer) animator.getAnimatedValue()).intValue());
    }
}
