package app.license;

import android.app.Fragment;

// Runs the completion callback after the result has been shown
public final class DelayedCloseTask extends FragmentAction {

    public AlphaEndListener listener;

    public DelayedCloseTask(AlphaEndListener listener, Fragment host) {
        super(host);
        this.listener = listener;
    }

    @Override
    public final void execute() {
        // onFinished is not null-checked on this path, so callers must pass a callback.
        this.listener.resultTask.onFinished.run();
    }
}
