/*
 * Gives a button press feedback and dispatches its click. A touch down switches the button to the
 * highlight text color and background. Releasing inside its bounds restores the normal look and
 * runs the callback. Cancelling, or moving outside the bounds, restores the normal look without
 * running the callback.
 */
package app.license;

import com.jalvolia.zoom.sdk.ZoomSessionActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import io.adjoe.sdk.R;

public final class ButtonTouchListener implements View.OnTouchListener {
    public Button button;
    public Runnable callback;
    public ZoomSessionActivity owner;

    public ButtonTouchListener(ZoomSessionActivity screen, Button uiButton, Runnable runnable) {
        this.owner = screen;
        this.button = uiButton;
        this.callback = runnable;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            this.button.setTextColor(ThemeUtils.resolveColor(this.owner, LicenseChecker.config.imageSettings.buttonHighlightTextColor));
            ThemeUtils.applyButtonBackground(this.button, R.drawable.zoom_button_highlight_background);
            // Every branch returns true, so this listener consumes all touch events for the
            // button.
            return true;
        } else if (e.getAction() != MotionEvent.ACTION_CANCEL && e.getX() >= 0.0f && e.getX() <= this.button.getWidth() && e.getY() >= 0.0f && e.getY() <= this.button.getHeight()) {
            if (e.getAction() == MotionEvent.ACTION_UP) {
                this.button.setTextColor(ThemeUtils.resolveColor(this.owner, LicenseChecker.config.imageSettings.buttonTextColor));
                ThemeUtils.applyButtonBackground(this.button, R.drawable.zoom_button_background);
                this.callback.run();
            }
            return true;
        } else {
            // Reached on cancel or on any event outside the bounds, including a release off the
            // button, so that release does not run the callback.
            this.button.setTextColor(ThemeUtils.resolveColor(this.owner, LicenseChecker.config.imageSettings.buttonTextColor));
            ThemeUtils.applyButtonBackground(this.button, R.drawable.zoom_button_background);
            return true;
        }
    }
}
