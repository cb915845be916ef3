package app.license;

import android.app.Fragment;
import android.view.View;

public final class HideAndRunTask extends FragmentAction {
    public FadeOutEndListener owner;

    public HideAndRunTask(FadeOutEndListener owner, Fragment host) {
        super(host);
        this.owner = owner;
    }

    @Override
    public final void execute()  {
        View containerLayout = this.owner.task.fragment.containerLayout;
        if (containerLayout != null) {
            // GONE, so the container stops taking space and touches. onFinished may be null, and
            // hiding still happens.
            containerLayout.setVisibility(View.GONE);
        }

        if (this.owner.task.onFinished != null) {
            this.owner.task.onFinished.run();
        }

    }
}
