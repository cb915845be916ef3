package app.license;

import com.jalvolia.zoom.sdk.aj;

/**
 * Defers a single a() call on the held instance to whichever thread runs it.
 */
public final class SdkStopRunnable implements Runnable {
    public aj sdk;

    public SdkStopRunnable(aj ajVar) {
        this.sdk = ajVar;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = aj.a;
        this.sdk.a();
    }
}
