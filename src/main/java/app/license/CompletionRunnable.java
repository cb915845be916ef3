/*
 * Holds a completion callback and its boolean outcome, so the call can be posted and made later;
 * run() passes the outcome to onCompletion.
 */
package app.license;

public final class CompletionRunnable implements Runnable {
    public LicenseChecker.Callback2 listener;
    public boolean success;

    public CompletionRunnable(LicenseChecker.Callback2 completionCallback, boolean z) {
        this.listener = completionCallback;
        this.success = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.listener.onCompletion(this.success);
    }
}
