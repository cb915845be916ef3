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
        // 4 is View.INVISIBLE. The view keeps its layout space, so neighbours do not shift when it
        // hides.
        this.target.setVisibility(4);
    }
}
