/*
 * Runs an optional action once for each enabled period of a button: the first click disables the
 * button before running the action, so repeated taps do nothing until other code enables it again.
 */
package app.license;

import android.view.View;


public final class OneShotClickListener implements View.OnClickListener {
    public View button;
    public Runnable action;

    public OneShotClickListener(View button, Runnable action) {
        this.button = button;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        if (this.button.isEnabled()) {
            this.button.setEnabled(false);
            if (this.action != null) {
                this.action.run();
            }
        }
    }
}
