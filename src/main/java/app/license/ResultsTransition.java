package app.license;

import android.app.Fragment;
import android.app.FragmentTransaction;

/**
 * Shows resultsFragment in the results container, tagged "Results", on the "zoom" back stack, so
 * Back pops it before leaving the activity.
 */
public final class ResultsTransition extends FragmentAction {
    public CaptureActivity owner;

    public ResultsTransition(CaptureActivity captureActivity, Fragment fragment) {
        super(fragment);
        this.owner = captureActivity;
    }

    @Override // app.license.FragmentAction
    public final void perform() {
        FragmentTransaction beginTransaction = this.owner.getFragmentManager().beginTransaction();
        CaptureActivity captureActivity = this.owner;
        // commit() throws IllegalStateException if the activity has already saved its state.
        beginTransaction.replace(captureActivity.resultsContainerId, captureActivity.resultsFragment, "Results").addToBackStack("zoom").commit();
    }
}
