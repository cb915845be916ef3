/*
 * Finishes the upload progress bar on a ResultFragment and then hands control to the result flow.
 * execute ends any running progress animation and animates the bar from its current value to
 * 100000 over 500 ms. The animation end picks an exit from success and the fragment's
 * isIdentityCheck argument, and each exit that runs ends by calling onComplete.
 */
package app.license;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Fragment;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

public final class ProgressAnimator extends FragmentAction {
    public final boolean success;
    public final Runnable onComplete;
    public final ResultFragment resultFragment;

    /**
     * Serves both as the animator listener and as the Runnable passed to finishWithResult(true,
     * ...), so a success finishes by running onComplete through run().
     */
    public final class AnimationEndListener extends AnimatorListenerAdapter implements Runnable {
        public final ProgressAnimator owner;

        public AnimationEndListener(ProgressAnimator progressAnimator) {
            this.owner = progressAnimator;
        }

        @Override
        public final void onAnimationEnd(Animator animator) {
            // There are three exits. A success calls finishWithResult(true), and run() then calls
            // onComplete. An identity check finishes with false and fades the screen. Any other
            // case fades out on the UI thread; with no activity, onComplete never runs.
            ProgressAnimator progressAnimator = this.owner;
            if (progressAnimator.success) {
                progressAnimator.resultFragment.finishWithResult(true, this);
            } else if (progressAnimator.resultFragment.getArguments().getBoolean("isIdentityCheck")) {
                ResultFragment resultFragment = this.owner.resultFragment;
                resultFragment.finishWithResult(false, new FadeInCallback(this, resultFragment));
            } else {
                ResultFragment resultFragment = this.owner.resultFragment;
                ContinueCallback continueCallback = new ContinueCallback(this, resultFragment);
                Activity activity = resultFragment.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new FadeOutTask(resultFragment, resultFragment, continueCallback));
                }
            }
        }

        @Override
        public final void run() {
            this.owner.onComplete.run();
        }

        public final class FadeInCallback extends FragmentAction {
            public AnimationEndListener listener;

            public FadeInCallback(AnimationEndListener animationEndListener, Fragment fragment) {
                super(fragment);
                this.listener = animationEndListener;
            }

            @Override
            public final void execute() {
                // onComplete runs before the 600 ms fades start, so it does not wait for
                // containerLayout to disappear or for backgroundView to appear.
                this.listener.owner.onComplete.run();
                this.listener.owner.resultFragment.containerLayout.animate().alpha(0.0f).setDuration(600).setStartDelay(0).setInterpolator(new DecelerateInterpolator());
                this.listener.owner.resultFragment.backgroundView.animate().alpha(1.0f).setDuration(600).setStartDelay(0).setInterpolator(new DecelerateInterpolator());
            }
        }

        public final class ContinueCallback extends FragmentAction {
            public AnimationEndListener listener;

            public ContinueCallback(AnimationEndListener animationEndListener, Fragment fragment) {
                super(fragment);
                this.listener = animationEndListener;
            }

            @Override
            public final void execute() {
                this.listener.owner.onComplete.run();
            }
        }
    }

    @Override
    public final void execute() {
        // Ending the old animator jumps it to its end and fires its end listeners, which can start
        // an earlier exit. The field is cleared before the new animator replaces it.
        ObjectAnimator objectAnimator = this.resultFragment.progressAnimator;
        if (objectAnimator != null) {
            objectAnimator.end();
            this.resultFragment.progressAnimator = null;
        }
        ProgressBar progressBar = this.resultFragment.uploadProgress;
        // Starting from getProgress() lets a partly filled bar continue from where it is rather
        // than restart at zero.
        this.resultFragment.progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", progressBar.getProgress(), 100000);
        this.resultFragment.progressAnimator.setDuration(500);
        this.resultFragment.progressAnimator.addListener(new AnimationEndListener(this));
        this.resultFragment.progressAnimator.start();
    }

    /**
     * host is the fragment the action runs against, and resultFragment owns the views that are
     * animated. The two are passed separately.
     */
    public ProgressAnimator(ResultFragment resultFragment, Fragment host, boolean success, Runnable onComplete) {
        super(host);
        this.resultFragment = resultFragment;
        this.success = success;
        this.onComplete = onComplete;
    }
}
