/*
 * Wraps a Runnable as an animator listener that runs it when the animation ends, which on Android
 * also follows a cancel.
 */
package app.license;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class RunnableAnimatorListener extends AnimatorListenerAdapter {
    public Runnable endAction;

    public RunnableAnimatorListener(Runnable endAction) {
        this.endAction = endAction;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        endAction.run();
    }

}
