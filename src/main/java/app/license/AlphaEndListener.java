/*
 * Runs when the progress layout's fade-out ends, fading in the result text and scheduling
 * completion.
 */
package app.license;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;

// Shows the result text once the progress layout has faded out
public final class AlphaEndListener extends AnimatorListenerAdapter {
    public final ResultAnimTask resultTask;

    public AlphaEndListener(ResultAnimTask resultTask) {
        super();
        this.resultTask = resultTask;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {

        this.resultTask.fragment.resultText.animate().alpha(1.0f).setDuration(500).setStartDelay(0).start();
        // The delay counts from the fade-out's end, so the 500 ms text fade is done 1500 ms before
        // onFinished runs.
        new Handler().postDelayed(
                new DelayedCloseTask(this, this.resultTask.fragment), 2000);

    }
}
