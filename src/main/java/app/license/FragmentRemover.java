/*
 * Removes the owner's result fragment and clears the owner's reference to it. Both steps are
 * skipped while the owner is finishing.
 */
package app.license;

import com.jalvolia.zoom.sdk.ZoomSessionActivity;
import android.app.Fragment;
import android.app.FragmentTransaction;

public final class FragmentRemover extends FragmentAction {
    public ZoomSessionActivity owner;

    public FragmentRemover(ZoomSessionActivity captureActivity, Fragment fragment) {
        super(fragment);
        this.owner = captureActivity;
    }

    @Override
    public final void execute() {
        // When finishing, nothing is removed and resultFragment is left unchanged.
        if (this.owner.isFinishing()) {
            return;
        }
        FragmentTransaction transaction = this.owner.getFragmentManager().beginTransaction();
        if (this.owner.resultFragment != null && !this.owner.isFinishing()) {
            // commitAllowingStateLoss lets the removal go through even after the activity's state
            // was saved, where commit() would throw.
            transaction.remove(this.owner.resultFragment).commitAllowingStateLoss();
        }
        // Cleared even when there was no fragment to remove.
        this.owner.resultFragment = null;
    }
}
