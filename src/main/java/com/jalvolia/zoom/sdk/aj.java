package com.jalvolia.zoom.sdk;

import android.widget.TextView;

import app.license.SdkStopRunnable;

/**
 * Steps through the intro overlay's texts, one every two seconds, while it runs.
 */
public final class aj {
    /** Flow counter; read by SdkStopRunnable. */
    public static int a;
    /** The steps' texts. */
    public Object[] u;
    /** The current step. */
    public int v;
    /** Whether the sequence runs. */
    public boolean w;
    public final TextView target;

    public aj(TextView target, Object[] steps) {
        this.target = target;
        this.u = steps;
    }

    /** Shows the current step and schedules the next one. */
    public void a() {
        if (!this.w || this.v >= this.u.length) {
            return;
        }
        this.target.setText(String.valueOf(this.u[this.v]));
        this.v++;
        this.target.postDelayed(new SdkStopRunnable(this), 2000);
    }

    /** Clears what the last run showed, before a restart. */
    public void b() {
        this.target.setText("");
    }

    /** Stops the sequence. */
    public void c() {
        this.w = false;
    }
}
