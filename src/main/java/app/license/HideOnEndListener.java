package app.license;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class HideOnEndListener extends AnimatorListenerAdapter {
    public View target;

    public HideOnEndListener(View view) {
        this.target = view;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        // INVISIBLE: the view keeps its layout space, so neighbours do not shift when it hides.
        this.target.setVisibility(View.INVISIBLE);
    }
}
