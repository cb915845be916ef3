/*
 * Animates the get-ready screen's text, button-border and icon colors from their current values to
 * theme colors over one second. When posted, execute chooses the overlay set if the fragment holds
 * an overlay. Otherwise it chooses the instructions set, but only if both of its text views exist.
 * It starts one ValueAnimator with an ArgbEvaluator for each color pair, and each animator feeds
 * its own listener. The title color is handled by this class itself. Every listener reads its
 * views through zoomFragment on each frame and skips the frame once the overlay or instructions
 * are gone or the fragment is detached.
 */
package app.license;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Fragment;

public final class ColorTransitionAction extends FragmentAction implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Shared with the listener classes, which reach the overlay and instructions through it on
     * every animation frame.
     */
    public final ZoomFragment zoomFragment;

    public ColorTransitionAction(ZoomFragment zoomFragment, Fragment fragment) {
        super(fragment);
        this.zoomFragment = zoomFragment;
    }

    @Override
    public final void execute() {
        // The overlay branch takes precedence; the instructions are animated only when there is no
        // overlay.
        if (this.zoomFragment.overlay != null) {
            // The start value is whatever the view shows now, so a transition started a second
            // time continues from the current color instead of jumping back.
            Integer startColor = Integer.valueOf(this.zoomFragment.overlay.titleText.getCurrentTextColor());
            Integer endColor = Integer.valueOf(ThemeUtils.resolveTitleColor(this.zoomFragment.getActivity()));
            ValueAnimator animation = ValueAnimator.ofObject(new ArgbEvaluator(), new Object[]{startColor, endColor});
            animation.setDuration(1000L);
            animation.addUpdateListener(this);
            animation.start();
            startColor = Integer.valueOf(this.zoomFragment.overlay.subtitleText.getCurrentTextColor());
            endColor = Integer.valueOf(ThemeUtils.resolveDefaultColor(this.zoomFragment.getActivity()));
            animation = ValueAnimator.ofObject(new ArgbEvaluator(), new Object[]{startColor, endColor});
            animation.setDuration(1000L);
            // Drives the subtitle, body, caption and footer text; the title is colored by this
            // class's own onAnimationUpdate.
            animation.addUpdateListener(new TitleColorListener(this));
            animation.start();
            startColor = Integer.valueOf(ThemeUtils.resolveColor(this.zoomFragment.getActivity(), LicenseChecker.config.imageSettings.progressTextColor));
            endColor = Integer.valueOf(ThemeUtils.resolveAccentColor(this.zoomFragment.getActivity()));
            animation = ValueAnimator.ofObject(new ArgbEvaluator(), new Object[]{startColor, endColor});
            animation.setDuration(1000L);
            // The progress-text-to-accent transition is applied as the border stroke of both
            // overlay buttons.
            animation.addUpdateListener(new StrokeColorListener(this));
            animation.start();
            startColor = Integer.valueOf(ThemeUtils.resolveColor(this.zoomFragment.getActivity(), LicenseChecker.config.imageSettings.progressTrackColor));
            endColor = Integer.valueOf(ThemeUtils.resolveColor(this.zoomFragment.getActivity(), LicenseChecker.config.imageSettings.progressTrackColor));
            animation = ValueAnimator.ofObject(new ArgbEvaluator(), new Object[]{startColor, endColor});
            animation.setDuration(1000L);
            // Applied as an SRC_IN color filter on the overlay icon.
            animation.addUpdateListener(new FilterColorListener(this));
            animation.start();
        } else if (this.zoomFragment.instructions != null && this.zoomFragment.instructions.headerText != null && this.zoomFragment.instructions.messageText != null) {
            Integer startColor = Integer.valueOf(this.zoomFragment.instructions.headerText.getCurrentTextColor());
            Integer endColor = Integer.valueOf(ThemeUtils.resolvePrimaryColor(this.zoomFragment.getActivity()));
            ValueAnimator animation = ValueAnimator.ofObject(new ArgbEvaluator(), new Object[]{startColor, endColor});
            animation.setDuration(1000L);
            // The header text moves to the primary color here, and the message text moves to the
            // message color in the next animator.
            animation.addUpdateListener(new PrimaryColorListener(this));
            animation.start();
            startColor = Integer.valueOf(this.zoomFragment.instructions.messageText.getCurrentTextColor());
            endColor = Integer.valueOf(ThemeUtils.resolveMessageColor(this.zoomFragment.getActivity()));
            animation = ValueAnimator.ofObject(new ArgbEvaluator(), new Object[]{startColor, endColor});
            animation.setDuration(1000L);
            animation.addUpdateListener(new SubtitleColorListener(this));
            animation.start();
        }
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The animator can outlive the screen, so the frame is dropped when the overlay has been
        // cleared or the fragment is no longer added.
        if (this.zoomFragment.overlay == null || !this.zoomFragment.isAdded()) {
            return;
        }
        this.zoomFragment.overlay.titleText.setTextColor(((Integer) animator.getAnimatedValue()).intValue());
    }
}
