/*
 * Fades the result container to full opacity over 800 ms with a decelerating curve; a
 * ViewPropertyAnimator starts on its own on the next frame.
 */
package app.license;

import android.app.Fragment;
import android.view.animation.DecelerateInterpolator;

public final class FadeInTask extends FragmentAction {

    public ResultFragment owner;

    public FadeInTask(ResultFragment owner, Fragment host) {
        super(host);
        this.owner = owner;
    }

    @Override
    public final void execute() {
        this.owner.containerLayout.animate().alpha(1.0f).setDuration(800).setStartDelay(0)
                .setInterpolator(new DecelerateInterpolator());
    }
}
