/*
 * Puts the owner's result fragment into resultsContainerId, replacing what is there. It is tagged
 * "Results" and added to the back stack, so Back pops it.
 */
package app.license;

import com.jalvolia.zoom.sdk.ZoomSessionActivity;
import android.app.Fragment;
import android.app.FragmentTransaction;

public final class ResultsTransition extends FragmentAction {
    public ZoomSessionActivity owner;

    public ResultsTransition(ZoomSessionActivity owner, Fragment fragment) {
        super(fragment);
        this.owner = owner;
    }

    @Override
    public final void execute() {
        FragmentTransaction transaction = this.owner.getFragmentManager().beginTransaction();
        // commit() throws if the activity has already saved its state, unlike the state-loss
        // commit used for removal.
        transaction.replace(this.owner.resultsContainerId, this.owner.resultFragment, "Results").addToBackStack("zoom").commit();
    }
}
