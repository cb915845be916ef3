/*
 * Starts the session screen's flash. It sets the start flags, fades the overlay, animates the
 * background from the configured overlay color to white, and redraws the border of three frame
 * views on each frame. run drives the sequence. As the background animator's listener,
 * onAnimationUpdate applies each interpolated color. All state lives on the owning screen and the
 * shared config.
 */
package app.license;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.jalvolia.zoom.sdk.ZoomSessionActivity;

public final class ColorPulseAnimator implements ValueAnimator.AnimatorUpdateListener, Runnable {
    public final ZoomSessionActivity owner;

    public ColorPulseAnimator(ZoomSessionActivity screen) {
        this.owner = screen;
    }

    @Override
    public void run() {
        // The flags change before any animation starts, so code that checks them already sees the
        // flash as begun.
        this.owner.pendingStart = false;
        this.owner.started = true;
        this.owner.animateAlpha(this.owner.getOverlayView(), 0.8f, 0);
        Integer startColor = ThemeUtils.resolveColor(this.owner, LicenseChecker.config.flashSettings.overlayColor);
        // Over one second, ArgbEvaluator blends each color channel, so halfway through the
        // background is near the midpoint between the overlay color and white.
        ValueAnimator fadeAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, Color.WHITE);
        fadeAnimator.setDuration(1000L);
        fadeAnimator.addUpdateListener(this);
        fadeAnimator.start();
        // One GradientDrawable is the background of all three frame views, so a stroke change on
        // it shows on each view.
        final GradientDrawable gradientDrawable = (GradientDrawable) this.owner.primaryFrameView.getBackground();
        // Start and end use the same configured border color, so each frame re-applies that color
        // along with the stroke width.
        ValueAnimator borderAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), ThemeUtils.resolveColor(this.owner, LicenseChecker.config.flashSettings.borderColor), ThemeUtils.resolveColor(this.owner, LicenseChecker.config.flashSettings.borderColor));
        borderAnimator.setDuration(1000L);
        borderAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The stroke width is the converted stroke value times the configured multiplier,
                // truncated to int. For example, 10 times 1.5 gives 15.0, which becomes 15.
                gradientDrawable.setStroke((int) (ImageUtils.dpToPx(ThemeUtils.computeStrokeWidth()) * LicenseChecker.config.flashSettings.borderWidth), ((Integer) valueAnimator.getAnimatedValue()).intValue());
                ColorPulseAnimator.this.owner.primaryFrameView.setBackground(gradientDrawable);
                ColorPulseAnimator.this.owner.secondaryFrameView.setBackground(gradientDrawable);
                ColorPulseAnimator.this.owner.tertiaryFrameView.setBackground(gradientDrawable);
                ColorPulseAnimator.this.owner.primaryFrameView.invalidate();
                ColorPulseAnimator.this.owner.secondaryFrameView.invalidate();
                ColorPulseAnimator.this.owner.tertiaryFrameView.invalidate();
            }
        });
        borderAnimator.start();
        // The guides are optional and may be null here.
        if (this.owner.primaryGuide != null) {
            this.owner.primaryGuide.refresh();
        }
        if (this.owner.secondaryGuide != null) {
            this.owner.secondaryGuide.refresh();
        }
        // onSessionReady runs only when the static b1 is set.
        if (ZoomSessionActivity.b1 != null) {
            this.owner.onSessionReady();
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.owner.backgroundView.setBackgroundColor(((Integer) valueAnimator.getAnimatedValue()).intValue());
        this.owner.backgroundView.invalidate();
    }
}
