package com.jalvolia.zoom.sdk;

import android.widget.TextView;

import app.license.IntroStepRunnable;

/**
 * Steps through the intro overlay's texts, one every two seconds, while it runs.
 */
public final class IntroSequence {
    /** The steps' texts. */
    public Object[] steps;
    /** The current step. */
    public int step;
    /** Whether the sequence runs. */
    public boolean running;
    public final TextView target;

    public IntroSequence(TextView target, Object[] steps) {
        this.target = target;
        this.steps = steps;
    }

    /** Shows the current step and schedules the next one. */
    public void showStep() {
        if (!this.running || this.step >= this.steps.length) {
            return;
        }
        this.target.setText(String.valueOf(this.steps[this.step]));
        this.step++;
        this.target.postDelayed(new IntroStepRunnable(this), 2000);
    }

    /** Clears what the last run showed, before a restart. */
    public void clear() {
        this.target.setText("");
    }

    /** Stops the sequence. */
    public void stop() {
        this.running = false;
    }
}
