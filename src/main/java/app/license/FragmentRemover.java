package app.license;

import android.app.Fragment;
import android.app.FragmentTransaction;

public final class FragmentRemover extends FragmentAction {
    public CaptureActivity owner;

    public FragmentRemover(CaptureActivity captureActivity, Fragment fragment) {
        super(fragment);
        this.owner = captureActivity;
    }

    @Override // app.license.FragmentAction
    public final void perform() {
        // When finishing, nothing is removed and resultsFragment is left unchanged.
        if (this.owner.isFinishing()) {
            return;
        }
        FragmentTransaction beginTransaction = this.owner.getFragmentManager().beginTransaction();
        if (this.owner.resultsFragment != null && !this.owner.isFinishing()) {
            // commitAllowingStateLoss does not throw after state is saved, but the removal may
            // then be lost on restore.
            beginTransaction.remove(this.owner.resultsFragment).commitAllowingStateLoss();
        }
        // Cleared even when there was no fragment to remove.
        this.owner.resultsFragment = null;
    }
}
