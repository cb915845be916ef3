/*
 * Runs the reveal step of the capture screen. Controls are disabled first, then the frame, hint
 * label and icon become visible. A non-initial run also removes the overlay from layout, fades out
 * the hint label and capture indicator, and starts the owner's progress animation on the progress
 * ring. Both kinds of run fade the icon and controlsView in over 300 ms after a 600 ms delay.
 */
package app.license;

import com.jalvolia.zoom.sdk.ZoomSessionActivity;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;

/**
 * Shows the frame, hint and icon, then fades controlsView to the theme alpha. The five buttons get
 * their touch handlers only after that fade ends.
 */
public final class ShowControlsRunnable implements Runnable {
    public final ZoomSessionActivity owner;
    public boolean isInitial;

    public ShowControlsRunnable(ZoomSessionActivity owner, boolean isInitial) {
        this.owner = owner;
        this.isInitial = isInitial;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.setControlsEnabled(false);
        this.owner.frameView.setVisibility(View.VISIBLE);
        this.owner.hintLabel.setVisibility(View.VISIBLE);
        this.owner.iconView.setVisibility(View.VISIBLE);
        // An initial run skips the overlay, fade-out and progress steps.
        if (!this.isInitial) {
            this.owner.overlayView.setVisibility(View.GONE);
            // No start() call is needed: a ViewPropertyAnimator starts by itself on the next
            // frame.
            this.owner.hintLabel.animate().alpha(0.0f).setDuration(300L).setStartDelay(600L).setInterpolator(new DecelerateInterpolator());
            // Set to 1 first, so the fade to 0 always begins from fully visible.
            this.owner.captureIndicator.setAlpha(1.0f);
            this.owner.captureIndicator.animate().alpha(0.0f).setDuration(300L).setStartDelay(900L).setInterpolator(new DecelerateInterpolator());
            this.owner.startProgressAnimation(this.owner.progressRing);
        }
        this.owner.iconView.animate().alpha(1.0f).setDuration(300L).setStartDelay(600L).setInterpolator(new DecelerateInterpolator());
        // zoomEnabled forces 255. Otherwise lighting mode passes -1 to resolveAlpha in place of the
        // theme opacity. The result is 0–255: 255 gives alpha 1.0, 128 about 0.5.
        int alpha = LicenseChecker.config.zoomEnabled ? 255 : ThemeUtils.resolveAlpha(this.owner, LicenseChecker.lightingMode ? -1 : LicenseChecker.config.imageSettings.colorAlpha);
        final ZoomSessionActivity captureActivity = this.owner;
        // setListener persists on controlsView's ViewPropertyAnimator. A later animate() on
        // controlsView that sets no other listener will run this again and install fresh touch
        // listeners.
        captureActivity.controlsView.animate().alpha(alpha / 255.0f).setDuration(300L).setStartDelay(600L).setInterpolator(new DecelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
            @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
            public final void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                Button takePictureButton = captureActivity.takePictureButton;
                // Each ButtonTouchListener gets the activity, its own button and the runnable that
                // button should trigger.
                takePictureButton.setOnTouchListener(new ButtonTouchListener(captureActivity, takePictureButton, new TakePictureRunnable(captureActivity)));
                Button retakeButton = captureActivity.retakeButton;
                retakeButton.setOnTouchListener(new ButtonTouchListener(captureActivity, retakeButton, new RetakePictureRunnable(captureActivity)));
                Button acceptButton = captureActivity.acceptButton;
                acceptButton.setOnTouchListener(new ButtonTouchListener(captureActivity, acceptButton, new AcceptPictureRunnable(captureActivity)));
                Button idTypeButton = captureActivity.idTypeButton;
                idTypeButton.setOnTouchListener(new ButtonTouchListener(captureActivity, idTypeButton, new IdTypeClickRunnable(captureActivity)));
                Button scanTypeButton = captureActivity.scanTypeButton;
                scanTypeButton.setOnTouchListener(new ButtonTouchListener(captureActivity, scanTypeButton, new IdScanTypeClickRunnable(captureActivity)));
            }
        });
    }
}
