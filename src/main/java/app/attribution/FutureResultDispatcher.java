/*
 * Waits on a future on the current thread and passes the outcome to one callback. The value goes
 * to resolve, and a failure goes to onError. An ExecutionException is unwrapped to its cause when
 * that cause is an Exception.
 */
package app.attribution;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

public final class FutureResultDispatcher<V> implements Runnable {
    public final ResultCallback<V, Exception> resolver;
    public final Future<V> future;

    public FutureResultDispatcher(ResultCallback<V, Exception> resolver, Future<V> future) {
        this.resolver = resolver;
        this.future = future;
    }

    @Override
    public void run() {
        // If resolve itself throws, the catch below receives that exception, and this flag keeps
        // onError from running as well.
        final AtomicBoolean dispatched = new AtomicBoolean(false);

        V result;
        Exception error;
        try {
            result = future.get();
            if (dispatched.compareAndSet(false, true)) {
                resolver.resolve(result);
            }
            return;
        } catch (ExecutionException e) {
            error = e;
            // A cause that is an Error, or null, stays wrapped in the ExecutionException.
            if (e.getCause() instanceof Exception) {
                error = (Exception) e.getCause();
            }
        } catch (Exception e) {
            error = e;
        }

        if (dispatched.compareAndSet(false, true)) {
            resolver.onError(error);
        }
    }
}
