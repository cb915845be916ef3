/*
 * Runs three parallel 1000 ms animators. They move the fill paint to the configured fill colour,
 * move the stroke paint to the resolved stroke colour, and raise a white SRC_ATOP tint over the
 * background from progress 0 to 1. Each listener writes into the owner's shared paints or
 * background and requests a redraw. run needs fadePaint and strokePaint to exist, since it reads
 * both without a null check.
 */
package com.jalvolia.zoom.sdk;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.PorterDuff;

import app.license.LicenseChecker;
import app.license.ThemeUtils;

public final class ColorTransitionTask implements ValueAnimator.AnimatorUpdateListener, Runnable {
    
    public final AnimatedOverlayView owner;
    
    public ColorTransitionTask(AnimatedOverlayView owner){
        this.owner = owner;
    }

    @Override
    public final void run() {
        int startFillColor = owner.fadePaint.getColor();
        int endFillColor = ThemeUtils.resolveColor(owner.context, LicenseChecker.config.focusSettings.fillColor);

        // ArgbEvaluator blends every channel including alpha, so the fill's alpha also moves to
        // that of the configured colour.
        ValueAnimator fillAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), startFillColor, endFillColor);
        fillAnimation.setDuration(1000);
        fillAnimation.addUpdateListener(this);
        fillAnimation.start();


        int startStrokeColor = owner.strokePaint.getColor();
        int endStrokeColor = ThemeUtils.resolveStrokeColor(owner.context);

        ValueAnimator strokeAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), startStrokeColor, endStrokeColor);
        strokeAnimation.setDuration(1000);
        strokeAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                if(owner.strokePaint == null) return;
                owner.strokePaint.setColor((int)animator.getAnimatedValue());
                owner.postInvalidateOnAnimation();
            }
        });

        strokeAnimation.start();

        ValueAnimator tintAnimation =  ObjectAnimator.ofFloat(0f, 1f);
        tintAnimation.setDuration(1000);
        tintAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if(owner.background == null) return;
                float progress = (float)animation.getAnimatedValue();

                // SRC_ATOP keeps the background's own alpha, so the tint from applyAlpha covers
                // only its visible pixels.
                owner.background.setColorFilter(ThemeUtils.applyAlpha(Color.WHITE, progress), PorterDuff.Mode.SRC_ATOP);

                // At progress 0 the filter is removed instead of leaving a tint applied.
                if(progress == 0) {
                    owner.background.setColorFilter(null);
                }

                owner.postInvalidateOnAnimation();
            }
        });
        tintAnimation.start();

    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        if(owner.fadePaint == null) return;
        owner.fadePaint.setColor((int) valueAnimator.getAnimatedValue());
        owner.postInvalidateOnAnimation();
    }
}
