/*
 * Fades the fill and stroke paints from their current alpha to 0 over 400 ms, running both
 * animators together.
 */
package com.jalvolia.zoom.sdk;

import android.animation.ValueAnimator;

public final class FadeOutTask implements ValueAnimator.AnimatorUpdateListener, Runnable {

    public final AnimatedOverlayView owner;

    public FadeOutTask(AnimatedOverlayView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // No redraw is requested here; the stroke listener, ticking for the same 400 ms, requests
        // it.
        if(owner.fadePaint == null) return;
        owner.fadePaint.setAlpha((Integer)valueAnimator.getAnimatedValue());
    }

    @Override
    public final void run() {

        // Reading the current alphas lets this continue from wherever an earlier fade left the
        // paints; both paints must be non-null before run.
        ValueAnimator fillAnimation = ValueAnimator.ofInt(owner.fadePaint.getAlpha(), 0);
        fillAnimation.setDuration(400);
        fillAnimation.addUpdateListener(this);

        ValueAnimator strokeAnimation = ValueAnimator.ofInt(owner.strokePaint.getAlpha(), 0);
        strokeAnimation.setDuration(400);
        strokeAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if(owner.strokePaint == null) return;
                owner.strokePaint.setAlpha((Integer)animation.getAnimatedValue());
                owner.postInvalidateOnAnimation();
            }
        });

        fillAnimation.start();
        strokeAnimation.start();
    }

}
