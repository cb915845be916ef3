/*
 * Animates the owner's background alpha to the target over the given duration in milliseconds,
 * redrawing on each frame; it starts when run is called or posted.
 */
package com.jalvolia.zoom.sdk;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

public final class DrawableFadeTask implements ValueAnimator.AnimatorUpdateListener, Runnable {
    
    public AnimatedOverlayView view;
    public int target;
    public int duration;
    
    public DrawableFadeTask(AnimatedOverlayView owner, int targetAlpha, int duration) {
        super();
        
        this.view = owner;
        this.target = targetAlpha;
        this.duration = duration;
    }

    @Override
    public final void run() {
        // Always starts at 255, not the drawable's current alpha, so a partly faded background
        // jumps to opaque first.
        ValueAnimator animation = ValueAnimator.ofInt(255, target);
        animation.setDuration(duration);
        animation.addUpdateListener(this);
        animation.start();
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Drawable drawable = view.background;
        if(drawable == null) return;
        drawable.setAlpha((Integer)valueAnimator.getAnimatedValue());
        view.postInvalidateOnAnimation();
    }
}
