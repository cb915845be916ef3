/*
 * Fades the result container to transparent over 800 ms; its end listener then hides the container
 * and runs onFinished, which may be null.
 */
package app.license;

import android.animation.ObjectAnimator;
import android.app.Fragment;

public final class FadeOutTask extends FragmentAction {
    public final ResultFragment fragment;
    public final Runnable onFinished;

    public FadeOutTask(ResultFragment fragment, Fragment host, Runnable onFinished) {
        super(host);
        this.fragment = fragment;
        this.onFinished = onFinished;
    }

    @Override
    public final void execute()  {
        // Starting from getAlpha avoids a jump when the container is mid-fade.
        ObjectAnimator fade = ObjectAnimator.ofFloat(
                this.fragment.containerLayout, "alpha",
                this.fragment.containerLayout.getAlpha(),
                0.0f);
        fade.setDuration(800L);
        fade.addListener(new FadeOutEndListener(this));
        fade.start();
    }
}
