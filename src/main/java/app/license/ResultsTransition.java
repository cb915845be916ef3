package app.license;

import com.jalvolia.zoom.sdk.ZoomSessionActivity;
import android.app.Fragment;
import android.app.FragmentTransaction;

/**
 * Shows resultsFragment in the results container, tagged "Results", on the "zoom" back stack, so
 * Back pops it before leaving the activity.
 */
public final class ResultsTransition extends FragmentAction {
    public ZoomSessionActivity owner;

    public ResultsTransition(ZoomSessionActivity captureActivity, Fragment fragment) {
        super(fragment);
        this.owner = captureActivity;
    }

    @Override
    public final void execute() {
        FragmentTransaction beginTransaction = this.owner.getFragmentManager().beginTransaction();
        ZoomSessionActivity captureActivity = this.owner;
        // commit() throws IllegalStateException if the activity has already saved its state.
        beginTransaction.replace(captureActivity.resultsContainerId, captureActivity.resultFragment, "Results").addToBackStack("zoom").commit();
    }
}
