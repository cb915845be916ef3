/*
 * Runs the get-ready screen. onCreate starts a one-minute dismiss timer and adds either the
 * animated overlay or, with autoFocus, the instructions to the center frame. onFadeOut advances
 * the stage counter. At stage 0 it slides in the instructions with autoFocus, or else jumps to
 * stage 1. From stage 1 on it cancels the timer and calls the activity's onContinue one second
 * later. enableButtons posts ReadyAction and onReset posts ColorTransitionAction; both read the
 * instructions, overlay and stage fields kept here.
 */
package app.license;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.jalvolia.zoom.sdk.ColorTransitionTask;
import com.jalvolia.zoom.sdk.DrawableFadeTask;
import com.jalvolia.zoom.sdk.ZoomSessionActivity;
import com.jalvolia.zoom.sdk.x;

import app.license.ZoomInstructionsFragment.InstructionMode;

import io.adjoe.sdk.R;

/**
 * The get-ready screen. Its stage counter is 0 before the first fade-out, and any fade-out after
 * that hands off to the activity via onContinue.
 */
public final class ZoomFragment extends ZoomDialogFragment {
    /**
     * Carries the dismiss timer and, from enableButtons, the ReadyAction post. It is set to null
     * after cancelling, which tells enableButtons to start a new timer.
     */
    public Handler timeoutHandler;
    public ZoomInstructionsFragment instructions;
    public ZoomOverlayFragment overlay;
    /**
     * Read from the zoomTimeout argument and passed to the activity's onDismiss.
     */
    public boolean timedOut;
    /**
     * onCreate sets it to 1 when the instructions are shown at once, so the first fade-out
     * continues straight away.
     */
    public int stage = 0;

    @Override
    public final void enableButtons() {
        // Hides the center content, disables the action button and fades the background from the
        // theme opacity to 0; ReadyAction enables the button again when it runs.
        this.centerView.setVisibility(View.GONE);
        this.actionButton.setEnabled(false);
        this.backgroundView.postDelayed(new DrawableFadeTask(this.backgroundView, ThemeUtils.resolveOpacity(getActivity()), 0), 0);
        // A timer is started only when none is pending, for example after onPause or onFadeOut
        // cleared it, so repeated calls do not stack dismiss timers.
        if (this.timeoutHandler == null) {
            ZoomFragment self = this;
            this.timeoutHandler = new Handler();
            // Dismiss the screen if the user has not continued within a minute.
            this.timeoutHandler.postDelayed(new FragmentAction(this) {
                @Override
                public final void execute() {
                    ZoomSessionActivity activity = (ZoomSessionActivity) self.getActivity();
                    if (activity != null) {
                        self.timedOut = self.getArguments().getBoolean("zoomTimeout");
                        activity.onDismiss(self.timedOut);
                    }
                }
            }, 60000);
        }
        // Posted on the timer's handler, so removeCallbacksAndMessages on that handler also drops
        // this ReadyAction if it has not run yet.
        this.timeoutHandler.post(new ReadyAction(this, this));
    }

    @Override
    public final void onReset() {
        // Posted on the main looper so the color animators start on the UI thread, while the
        // background's own color task goes through the view's queue.
        new Handler(Looper.getMainLooper()).post(new ColorTransitionAction(this, this));
        this.backgroundView.postDelayed(new ColorTransitionTask(this.backgroundView), 0);
    }

    @Override
    public final void onFadeOut() {
        if (!(this.overlay == null || this.overlay.sequence == null)) {
            this.overlay.sequence.stop();
        }
        // Example: with autoFocus off at stage 0, stage becomes 1 here, the branch below schedules
        // onContinue, and the final increment leaves stage at 2.
        if (this.stage == 0) {
            if (LicenseChecker.config.autoFocus) {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                // Slides in the instructions set by onCreate or ReadyAction, tagged
                // centerContentFrameLayout. Stage stays 0, so the else branch below enables the
                // buttons again.
                transaction.setCustomAnimations(R.anim.zoom_slide_in_left, R.anim.zoom_slide_out_left).replace(R.id.centerContentFrameLayout, this.instructions, "centerContentFrameLayout").commitAllowingStateLoss();
                this.backgroundView.slideIn();
            } else {
                this.stage = 1;
            }
        }
        if (this.stage > 0) {
            if (this.timeoutHandler != null) {
                // The timer is cancelled before the hand-off so that a pending dismiss cannot fire
                // after continuing.
                this.timeoutHandler.removeCallbacksAndMessages(null);
                this.timeoutHandler = null;
            }
            final ZoomFragment self = this;
            // The activity is looked up only when the delayed action runs, because the fragment
            // may be detached by then; a null activity skips onContinue.
            new Handler(Looper.getMainLooper()).postDelayed(new FragmentAction(this) {
                @Override
                public final void execute() {
                    ZoomSessionActivity activity = (ZoomSessionActivity) self.getActivity();
                    if (activity != null) {
                        activity.onContinue();
                    }
                }
            }, 1000);
        } else {
            final ZoomFragment self = this;
            new Handler().postDelayed(new FragmentAction(this) {
                @Override
                public final void execute() {
                    self.actionButton.setText(R.string.zoom_action_im_ready);
                    self.backButton.setEnabled(true);
                    self.actionButton.setEnabled(true);
                    self.actionButton.setTextColor(ThemeUtils.resolveColor(self.getActivity(), LicenseChecker.config.imageSettings.buttonTextColor));
                }
            }, 900);
        }
        // Runs on every path, so the stage-0 autoFocus path leaves stage at 1.
        this.stage++;
    }

    @Override
    public final void onActionClick() {
        // Dismisses with the timedOut value read from the arguments, then cancels the timer and
        // stops the intro sequence.
        ZoomSessionActivity activity = (ZoomSessionActivity) getActivity();
        if (activity != null) {
            activity.onDismiss(this.timedOut);
        }
        if (this.timeoutHandler != null) {
            this.timeoutHandler.removeCallbacksAndMessages(null);
            this.timeoutHandler = null;
        }
        if (!(this.overlay == null || this.overlay.sequence == null)) {
            this.overlay.sequence.stop();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ZoomFragment self = this;
        this.timeoutHandler = new Handler();
        // Dismiss the screen if the user has not continued within a minute.
        this.timeoutHandler.postDelayed(new FragmentAction(this) {
            @Override
            public final void execute() {
                ZoomSessionActivity activity = (ZoomSessionActivity) self.getActivity();
                if (activity != null) {
                    self.timedOut = self.getArguments().getBoolean("zoomTimeout");
                    activity.onDismiss(self.timedOut);
                }
            }
        }, 60000);
        getArguments().getBoolean("RetryWarningFlag");
        this.timedOut = getArguments().getBoolean("zoomTimeout");
        // Starts with an empty header and message in GENERIC mode; ReadyAction later replaces this
        // field with a READY_OVAL fragment.
        this.instructions = ZoomInstructionsFragment.configure("", "", InstructionMode.GENERIC);
        // The overlay is kept only when it is shown.
        this.overlay = x.P().size() != 0 && LicenseChecker.config.animate ? new ZoomOverlayFragment() : null;
        // With an overlay, stage stays 0 so the first fade-out can still slide the instructions
        // in. With autoFocus and no overlay, stage 1 makes the first fade-out continue. With
        // neither, nothing is added and the first fade-out moves straight to stage 1 and
        // continues.
        if (this.overlay != null) {
            getFragmentManager().beginTransaction().setCustomAnimations(R.animator.zoom_no_delay_fade_in, 0).add(R.id.centerContentFrameLayout, this.overlay).commitAllowingStateLoss();
        } else if (LicenseChecker.config.autoFocus) {
            getFragmentManager().beginTransaction().setCustomAnimations(R.animator.zoom_no_delay_fade_in, 0).add(R.id.centerContentFrameLayout, this.instructions).commitAllowingStateLoss();
            this.stage = 1;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Cancelling on pause drops both the dismiss timer and any pending ReadyAction; the null
        // field lets enableButtons start a new timer later.
        if (this.timeoutHandler != null) {
            this.timeoutHandler.removeCallbacksAndMessages(null);
            this.timeoutHandler = null;
        }
        if (!(this.overlay == null || this.overlay.sequence == null)) {
            this.overlay.sequence.stop();
        }
    }
}
