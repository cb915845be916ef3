package app.license;

import android.app.Fragment;

/**
 * A task bound to a fragment: it runs only while the fragment is attached to an activity.
 */
public abstract class FragmentAction implements Runnable {
    public final Fragment fragment;

    public FragmentAction(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (this.fragment.getActivity() != null) {
            execute();
        }
    }

    public abstract void execute();
}
