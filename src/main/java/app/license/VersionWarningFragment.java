/*
 * Dialog that warns about an outdated SDK version, shows the message in one or two text blocks,
 * and keeps its action button disabled for seven seconds. enableButtons fills the views and starts
 * the countdown. onPause and onFadeOut stop the countdown, and the action callbacks cancel or
 * retry the session through the activity.
 */
package app.license;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import com.jalvolia.zoom.sdk.ZoomSessionActivity;

import io.adjoe.sdk.R;

public final class VersionWarningFragment extends ZoomDialogFragment {
    /**
     * Set while a countdown is running, and reset to null wherever the countdown is cancelled.
     */
    public CountDownTimer countdownTimer = null;

    @Override
    public void enableButtons() {
        this.iconImage.setImageDrawable(getActivity().getDrawable(R.drawable.zoom_logo_big));
        this.iconImage.setVisibility(View.VISIBLE);
        this.headerView.setText("Version Warning");
        // The text is split on a blank line. This text has one, giving two parts: the first
        // paragraph goes to text1 and the request goes to text2.
        String[] split = "You are using an outdated version of ZoOm in a non-production App.\n\nPlease let the application owner know that this application needs to be upgraded.".split("\n\n");
        if (split.length == 2) {
            this.text1.setText(split[0]);
            this.text2.setText(split[1]);
            this.text2.setVisibility(View.VISIBLE);
        } else {
            // Fallback when the text does not split into exactly two parts: all of it goes into
            // text1 and text2 is hidden.
            this.text1.setText("You are using an outdated version of ZoOm in a non-production App.\n\nPlease let the application owner know that this application needs to be upgraded.");
            this.text2.setVisibility(View.GONE);
        }
        this.subtextView.setVisibility(View.VISIBLE);
        this.subtextView.setText("");
        this.headerView.setLetterSpacing(0.05f);
        this.actionButton.setText("One Moment");
        this.actionButton.setEnabled(false);
        // Runs 7000 ms in total with 1000 ms ticks. The ticks do nothing, and onFinish fires once,
        // after about seven seconds, to enable the button.
        this.countdownTimer = new CountDownTimer(7000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                VersionWarningFragment.this.actionButton.setText("");
                VersionWarningFragment.this.actionButton.setEnabled(true);
            }
        }.start();
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onActionClick() {
        // The back button: the session is cancelled.
        ZoomSessionActivity activity = (ZoomSessionActivity) getActivity();
        // getActivity returns null once the fragment is detached, and then nothing is cancelled.
        if (activity != null) {
            activity.cancelSession();
        }
    }

    @Override
    public void onFadeOut() {
        // The action button, enabled after the countdown: the session is tried again. A pause
        // has already cancelled the timer.
        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
            this.countdownTimer = null;
        }
        ZoomSessionActivity activity = (ZoomSessionActivity) getActivity();
        if (activity != null) {
            activity.retrySession(false);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling stops onFinish from running, so if the pause comes within the seven seconds
        // the button stays disabled.
        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
            this.countdownTimer = null;
        }
    }
}
