/*
 * Starts two 1000 ms animators that take the fill and stroke paints' alpha from 255 to the alpha
 * resolved from the configured fill and stroke colours. Each listener checks its paint for null
 * before writing and requesting a redraw.
 */
package com.jalvolia.zoom.sdk;

import android.animation.ValueAnimator;

import app.license.LicenseChecker;
import app.license.ThemeUtils;

public final class FadeInTask implements ValueAnimator.AnimatorUpdateListener, Runnable {
    
    public final AnimatedOverlayView owner;
    
    public FadeInTask(AnimatedOverlayView view) {
        super();
        owner = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        if(owner.fadePaint == null) return;
        owner.fadePaint.setAlpha((Integer)valueAnimator.getAnimatedValue());
        owner.postInvalidateOnAnimation();
    }

    @Override
    public final void run() {
        // For example, if resolveAlpha returns 128, the fill goes from 255 to 128 over one second.
        ValueAnimator fillAnimation = ValueAnimator.ofInt(255, ThemeUtils.resolveAlpha(owner.context, LicenseChecker.config.focusSettings.fillColor));
        fillAnimation.setDuration(1000);
        fillAnimation.addUpdateListener(this);

        ValueAnimator strokeAnimation = ValueAnimator.ofInt(255, ThemeUtils.resolveAlpha(owner.context, LicenseChecker.config.sizeSettings.strokeColor));
        strokeAnimation.setDuration(1000);
        strokeAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if(owner.strokePaint == null) return;
                owner.strokePaint.setAlpha((Integer)animation.getAnimatedValue());
                owner.postInvalidateOnAnimation();
            }
        });

        // Both are started together after their listeners are attached, so they advance on the
        // same frames.
        fillAnimation.start();
        strokeAnimation.start();
    }
}
