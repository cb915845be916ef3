/*
 * Runnable that completes a Kotlin coroutine continuation with the outcome of a Guava
 * ListenableFuture; run calls get, which blocks until the future is done.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.CancellationException;

import kotlin.ResultKt;
import kotlinx.coroutines.CancellableContinuation;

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
        if (kind != 0 && kind != 1) {
            throw null;
        }
        CancellableContinuation continuation = (CancellableContinuation) this.continuation;
        ListenableFuture future = (ListenableFuture) this.future;
        try {
            // On success the raw value is passed, which Kotlin's Result treats as a success.
            continuation.resumeWith(future.get());
        } catch (Throwable e) {
            // get wraps failures in ExecutionException, so its cause is unwrapped; an exception
            // without a cause is used as it is.
            Throwable cause = e.getCause();
            if (cause == null) {
                cause = e;
            }
            // The test is on e itself: a cancelled future makes get throw CancellationException,
            // and the continuation is cancelled rather than resumed with a failure.
            if (e instanceof CancellationException) {
                continuation.cancel(cause);
            } else {
                continuation.resumeWith(ResultKt.createFailure(cause));
            }
        }
    }
}
