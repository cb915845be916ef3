package unnamed;

import c.a.g_2;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

import i.s.c.a;

/**
 * Runnable that waits on a future and resumes the continuation with its value or failure.
 */
public final class FutureContinuationTask implements Runnable {
    // Only the variants 0 and 1 exist; both behave the same
    public final int kind;
    public final Object continuation;
    public final Object future;

    public FutureContinuationTask(int kind, Object continuation, Object future) {
        this.kind = kind;
        this.continuation = continuation;
        this.future = future;
    }

    @Override
    public final void run() {
        // Any other kind throws a NullPointerException.
        if (kind != 0 && kind != 1) {
            throw null;
        }
        g_2 continuation = (g_2) this.continuation;
        Future future = (i.k.c.a.a.a) this.future;
        try {
            // get() blocks the running thread until the future completes.
            continuation.resumeWith(future.get());
        } catch (Throwable e) {
            // Unwraps wrapper exceptions and falls back to the exception itself when it has no
            // cause.
            Throwable cause = e.getCause();
            if (cause == null) {
                cause = e;
            }
            // Cancellation is tested on the caught exception, not on its cause.
            if (e instanceof CancellationException) {
                continuation.i(cause);
            } else {
                continuation.resumeWith(a.q(cause));
            }
        }
    }
}
