/*
 * Draws a full-size background drawable and, while an animation is running, three ovals shifted by
 * a translation matrix, using ovals and paints held by BaseOverlayView. The background is built
 * once, on the first layout that sees a new width, and only resized on later width changes.
 * fadePaint is created in a Runnable posted from the constructor, so it stays null until that
 * runs. The task classes in this package animate fadePaint, strokePaint, background and
 * slideMatrix from outside and request redraws, while onDraw only reads that shared state.
 */
package com.jalvolia.zoom.sdk;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import app.license.LicenseChecker;
import app.license.ThemeUtils;

public class AnimatedOverlayView extends BaseOverlayView {
    public Context context;

    /**
     * Null until the constructor's posted Runnable runs, so every reader here and in the tasks
     * checks for null.
     */
    public Paint fadePaint;
    /**
     * Holds only an x translation: slideIn sets it to slideDistance and its animator walks it back
     * to zero.
     */
    public Matrix slideMatrix = new Matrix();
    /**
     * Scratch array reused by the slide animator to read the matrix without allocating on each
     * frame.
     */
    public float[] matrixValues = new float[9];
    public float slideDistance = 0;

    public Drawable background;

    /**
     * -1 means no layout has happened yet, which keeps the first layout from calling relayout.
     */
    public int lastWidth = -1;

    @Override public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getWidth();
        if(width != lastWidth) {
            if(background == null) {
                // Init background.
                int backgroundId = LicenseChecker.lightingMode ? Color.WHITE : LicenseChecker.config.focusSettings.fallbackColor;
                Drawable drawable = null;
                switch (ThemeUtils.getResourceType(context, backgroundId)) {
                    case RESOURCE:
                        if (context.getDrawable(backgroundId) != null) {
                            // mutate gives this view its own drawable state, so forcing alpha here
                            // and fading it later do not change other users of the same resource.
                            Drawable resourceDrawable = context.getDrawable(backgroundId).mutate();
                            if (resourceDrawable instanceof ShapeDrawable) {
                                ((ShapeDrawable) resourceDrawable).getPaint().setAlpha(255);
                                drawable = resourceDrawable;
                            } else if (resourceDrawable instanceof GradientDrawable) {
                                ThemeUtils.resolveGradientColors(context, (GradientDrawable) resourceDrawable);
                                drawable = resourceDrawable;
                            } else if (resourceDrawable instanceof ColorDrawable) {
                                ((ColorDrawable) resourceDrawable).setAlpha(255);
                                drawable = resourceDrawable;
                            }
                        } else {
                            // When getDrawable yields null, the id is read as a colour resource
                            // and wrapped in an opaque gradient.
                            GradientDrawable gradient = new GradientDrawable();
                            int color = context.getColor(backgroundId);
                            gradient.setColor(Color.argb(255, Color.red(color), Color.green(color), Color.blue(color)));
                            drawable = gradient;
                        }
                        break;
                    default:
                        break;
                }
                // Any other case treats the value itself as a color.
                if (drawable == null) {
                    // Reached for non-resource values and for drawable types not handled above.
                    // For example, backgroundId 0x80FF0000 becomes an opaque 0xFFFF0000 fill,
                    // because alpha is forced to 255.
                    GradientDrawable gradient = new GradientDrawable();
                    gradient.setColor(Color.argb(255, Color.red(backgroundId), Color.green(backgroundId), Color.blue(backgroundId)));
                    drawable = gradient;
                }
                background = drawable;
                background.setAlpha(255);
            }
            // Bounds follow the current size, so the background covers the whole view after every
            // width change.
            background.setBounds(0, 0, getWidth(), getHeight());
            // Only later width changes call relayout; the first layout just records the width.
            if (lastWidth != -1) {
                relayout(true);
            }
            lastWidth = width;
        }
    }

    public AnimatedOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);


        this.context = context;

        // Deferred to the view's message queue, so the hardware layer and fadePaint are set up
        // after the constructor returns.
        post(new Runnable() {
            @Override
            public void run() {
                setLayerType(View.LAYER_TYPE_HARDWARE, null);

                fadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                fadePaint.setStyle(Paint.Style.FILL);
                fadePaint.setColor(ThemeUtils.resolveColor(context, LicenseChecker.config.focusSettings.fillColor));
            }
        });

    }

    public boolean animating = false;

    /**
     * Only sets the flag that onDraw reads; the ovals then appear at slideMatrix's current
     * position.
     */
    public void beginAnimation() {
        animating = true;
        postInvalidate();
    }

    public void slideIn() {
        animating = true;
        // Offset in pixels. For example, a 1080-pixel-wide display with a ratio of 0.5 gives 540.
        slideDistance = getResources().getDisplayMetrics().widthPixels * LicenseChecker.config.focusSettings.slideRatio;
        slideMatrix.setTranslate(slideDistance, 0);

        // Moves the ovals from slideDistance back to their resting place.
        final class SlideInTask implements ValueAnimator.AnimatorUpdateListener, Runnable {
            public AnimatedOverlayView owner;

            public SlideInTask(AnimatedOverlayView owner) {
                this.owner = owner;
            }

            @Override
            public final void onAnimationUpdate(ValueAnimator animator) {
                Matrix matrix = owner.slideMatrix;
                if(matrix == null) return;
                matrix.getValues(owner.matrixValues);
                // travelled is how far the matrix has already moved back, and the offset adds
                // fraction times distance minus travelled. That puts the matrix straight at
                // distance*(1-fraction): with distance 540 and fraction 0.25 it is left at x 405,
                // whatever earlier frames did.
                float travelled = owner.slideDistance - owner.matrixValues[Matrix.MTRANS_X];
                float fraction = animator.getAnimatedFraction();
                owner.slideOffset = -(fraction * owner.slideDistance - travelled);
                owner.slideMatrix.postTranslate(owner.slideOffset, 0);
                owner.postInvalidateOnAnimation();
            }

            @Override
            public final void run() {
                // The listener uses only the animator's fraction and timing; it never reads the
                // animated values.
                ValueAnimator animation = ObjectAnimator.ofFloat(owner.slideDistance, 0f);
                animation.setInterpolator(new DecelerateInterpolator());
                animation.setDuration(800);
                animation.addUpdateListener(this);
                animation.start();
            }
        }

        // Posting starts the animator from the queue, after the matrix has already been set to its
        // offset position.
        post(new SlideInTask(this));
    }

    public float slideOffset = 0;

    @Override public void onDraw(Canvas canvas) {

        if(background != null) {
            // Draw background.
            background.draw(canvas);
            // Ovals are drawn only when every oval and paint exists, since base-class fields and
            // fadePaint may still be null.
            if (animating && baseOval != null && strokeOval != null && fillOval != null && fadePaint != null && basePaint != null && strokePaint != null) {
                // The matrix is applied after the background is drawn, so only the ovals slide.
                canvas.concat(slideMatrix);
                canvas.drawOval(baseOval, basePaint);
                canvas.drawOval(fillOval, fadePaint);
                canvas.drawOval(strokeOval, strokePaint);
            }
        }else{
            // Before the first layout builds the background, the view is filled with an opaque
            // version of the secondary colour.
            int color = ThemeUtils.resolveSecondaryColor(context);
            canvas.drawColor(Color.argb(255, Color.red(color), Color.green(color), Color.blue(color)));
        }
    }
}
