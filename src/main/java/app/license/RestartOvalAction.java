/*
 * Posted by ReadyAction 10 ms after the non-stage-1 ready path, and only when an overlay exists.
 * The sequence is read through the overlay at run time. The step index and running flag are reset
 * and the sequence is cleared before showStep draws step 0.
 */
package app.license;

import android.app.Fragment;

import com.jalvolia.zoom.sdk.IntroSequence;

public final class RestartOvalAction extends FragmentAction {
    public ReadyAction readyAction;

    public RestartOvalAction(ReadyAction readyAction, Fragment fragment) {
        super(fragment);
        this.readyAction = readyAction;
    }

    @Override
    public final void execute() {
        IntroSequence sequence = this.readyAction.zoomFragment.overlay.sequence;
        // Start the sequence again from its first step when it has any steps.
        if (sequence.steps.length != 0) {
            sequence.step = 0;
            sequence.running = true;
            sequence.clear();
            sequence.showStep();
        }
    }
}
