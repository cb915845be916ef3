/*
 * Second step of the stage-1 ready path: 500 ms after ReadyAction runs, it queues a FadeInTask for
 * the background on that view's own message queue with no extra delay.
 */
package app.license;

import android.app.Fragment;


public final class ReadyStartAction extends FragmentAction {
    public ReadyAction readyAction;

    public ReadyStartAction(ReadyAction readyAction, Fragment fragment) {
        super(fragment);
        this.readyAction = readyAction;
    }

    @Override
    public final void execute() {
        com.jalvolia.zoom.sdk.FadeInTask fader = new com.jalvolia.zoom.sdk.FadeInTask(this.readyAction.zoomFragment.backgroundView);
        this.readyAction.zoomFragment.backgroundView.postDelayed(fader, 0);
    }
}
