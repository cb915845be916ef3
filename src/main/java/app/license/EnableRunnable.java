/*
 * Re-enables the held view when run, and changes nothing else.
 */
package app.license;

import android.view.View;

public final class EnableRunnable implements Runnable {
    public View target;

    public EnableRunnable(View view) {
        this.target = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.target.setEnabled(true);
    }
}
