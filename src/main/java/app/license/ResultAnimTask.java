/*
 * First stage of the result animation, posted to the UI thread by finishWithResult. It shows the
 * result layout, starts the animated background and a success or failure foreground, and
 * cross-fades the progress layout out and the result layout in. Control then passes through
 * AlphaEndListener to the stored onFinished callback.
 */
package app.license;

import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.view.View;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import io.adjoe.sdk.R;

public final class ResultAnimTask extends FragmentAction {

    public final ResultFragment fragment;
    public boolean success;
    public final Runnable onFinished;

    public ResultAnimTask(ResultFragment fragment, Fragment host,
                   boolean firstFlag, int firstValue, boolean secondFlag, int secondValue,
                   boolean success, boolean thirdFlag, int thirdValue,
                   Runnable onFinished) {
        super(host);
        this.fragment = fragment;
        this.success = success;
        this.onFinished = onFinished;
    }

    @Override
    public final void execute() {
        // Made visible first, so its fade from the current alpha to 1 can be seen.
        fragment.resultLayout.setVisibility(View.VISIBLE);

        // Each load returns a fresh mutated drawable, so starting it does not touch other
        // drawables from the same resource.
        AnimatedVectorDrawableCompat bgDrawable = ResultFragment.loadAnimatedDrawable(
                fragment.getActivity(), R.drawable.zoom_animated_result_background);
        fragment.backgroundImage.setImageDrawable(bgDrawable);
        ((AnimatedVectorDrawableCompat) fragment.backgroundImage.getDrawable()).start();

        int fgResId = success ? R.drawable.zoom_animated_success_foreground
                : R.drawable.zoom_animated_unsuccess_foreground;
        AnimatedVectorDrawableCompat fgDrawable = ResultFragment.loadAnimatedDrawable(
                fragment.getActivity(), fgResId);
        fragment.foregroundView.setImageDrawable(fgDrawable);
        ((AnimatedVectorDrawableCompat) fragment.foregroundView.getDrawable()).start();

        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(
                fragment.progressLayout, "alpha",
                fragment.progressLayout.getAlpha(), 0.0f);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(
                fragment.resultLayout, "alpha",
                fragment.resultLayout.getAlpha(), 1.0f);
        fadeIn.setDuration(800);
        fadeOut.setDuration(800);
        // Only the fade-out carries the listener; both run 800 ms from the same moment, so either
        // end marks the cross-fade's end.
        fadeOut.addListener(new AlphaEndListener(this));
        fadeIn.start();
        fadeOut.start();
    }
}
