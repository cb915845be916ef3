/*
 * When run, fades out the host activity's dialogFragment, handing fadeOut a RetryRunnable that
 * wraps this task, plus the value 1000; if there is no dialog fragment it does nothing.
 */
package app.license;

import com.jalvolia.zoom.sdk.ZoomSessionActivity;

public final class FragmentDismissTask implements Runnable {
    public final ZoomSessionActivity.RetryHost parent;

    public FragmentDismissTask(ZoomSessionActivity.RetryHost handler) {
        super();
        this.parent = handler;
    }

    public void run() {
        if(this.parent.activity.dialogFragment != null) {
            this.parent.activity.dialogFragment.fadeOut(new RetryRunnable(this), 1000);
        }
    }
}
