package app.attribution;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Blocks an executor thread until the future finishes, then hands its value or failure to the
 * callback.
 */
public final class FutureResultDispatcher implements Runnable {
    public final ResultCallback resolver;
    public final Future future;

    public FutureResultDispatcher(ResultCallback resolver, Future future) {
        this.resolver = resolver;
        this.future = future;
    }

    @Override
    public void run() {
        final ResultCallback resolver = this.resolver;
        final Future future = this.future;
        final AtomicBoolean dispatched = new AtomicBoolean(false);

        Object result;
        Exception error;
        try {
            result = future.get();
            if (dispatched.compareAndSet(false, true)) {
                resolver.resolve(result);
            }
            return;
        } catch (ExecutionException e) {
            error = e;
            // The cause is unwrapped so callers see the task's own exception. Throwables that are
            // not Exceptions keep the wrapper.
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
