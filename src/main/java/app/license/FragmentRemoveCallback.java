/*
 * Removes the activity's current dialogFragment, reached through the RetryRunnable chain, and then
 * clears that field; it does nothing once the activity is finishing.
 */
package app.license;

import android.app.Fragment;

public final class FragmentRemoveCallback extends FragmentAction {
    public RetryRunnable retry;

    public FragmentRemoveCallback(RetryRunnable retry, Fragment fragment) {
        super(fragment);
        this.retry = retry;
    }

    @Override
    public void execute() {
        if(this.retry.owner.parent.activity.isFinishing()) {
            return;
        }

        // commitAllowingStateLoss lets the removal commit even after the activity's state has been
        // saved.
        this.retry.owner.parent.activity.getFragmentManager().beginTransaction().remove(this.retry.owner.parent.activity.dialogFragment).commitAllowingStateLoss();
        this.retry.owner.parent.activity.dialogFragment = null;
    }
}
