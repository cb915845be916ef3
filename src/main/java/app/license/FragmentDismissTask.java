package app.license;

public final class FragmentDismissTask implements Runnable {
    public final CaptureActivity.TimeoutHandler parent;

    public FragmentDismissTask(CaptureActivity.TimeoutHandler handler) {
        super();
        this.parent = handler;
    }

    /**
     * Does nothing when no dialog is showing. Otherwise it hands RetryRunnable to the dismiss
     * call.
     */
    public void run() {
        if(this.parent.activity.dialogFragment != null) {
            this.parent.activity.dialogFragment.dismiss(false, new RetryRunnable(this));
        }
    }
}
