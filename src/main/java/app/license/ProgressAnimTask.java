/*
 * Animates the upload bar's progress from its current value toward 3000 over 3000 ms, keeping the
 * animator in the fragment's progressAnimator field.
 */
package app.license;

import android.animation.ObjectAnimator;
import android.app.Fragment;

public final class ProgressAnimTask extends FragmentAction {

    public ResultFragment owner;

    public ProgressAnimTask(ResultFragment owner, Fragment host) {
        super(host);
        this.owner = owner;
    }

    @Override
    public final void execute() {
        // ProgressBar clamps progress to its max, so 3000 is reached only if the max allows it.
        this.owner.progressAnimator = ObjectAnimator.ofInt(
                this.owner.uploadProgress,
                "progress",
                this.owner.uploadProgress.getProgress(), 3000);
        this.owner.progressAnimator.setDuration(3000);
        this.owner.progressAnimator.start();
    }
}
