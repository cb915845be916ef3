package app.license;

import com.jalvolia.zoom.sdk.IntroSequence;

/**
 * Shows the intro sequence's next step when the two-second post runs.
 */
public final class IntroStepRunnable implements Runnable {
    public IntroSequence sequence;

    public IntroStepRunnable(IntroSequence sequence) {
        this.sequence = sequence;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.sequence.showStep();
    }
}
