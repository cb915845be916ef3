/*
 * When the container fade-out ends, posts a task through a new Handler that hides the container
 * and runs the fade's callback.
 */
package app.license;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;

public final class FadeOutEndListener extends AnimatorListenerAdapter {
    public final FadeOutTask task;

    public FadeOutEndListener(FadeOutTask task) { this.task = task; }

    @Override
    public final void onAnimationEnd(Animator animator) {
        new Handler().post(new HideAndRunTask(this, this.task.fragment));
    }
}
