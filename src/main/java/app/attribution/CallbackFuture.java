/*
 * Adapts a callback-style CallbackTask into a blocking FutureTask whose outcome is set from
 * outside the run method. The private constructor hands an AwaitFlagCallable a result-callback
 * list and a shared flag, then puts a OnceCallback wrapping this future into that list. resolve
 * and onError record the value or exception, set the flag and wake threads waiting on its monitor.
 * Both get overloads refuse to block on the Android main thread.
 */
package app.attribution;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CallbackFuture<V> extends FutureTask<V> implements ResultCallback<V, Exception> {

    public final AtomicBoolean resolved;

    public CallbackFuture(final CallbackTask<V, Exception> task) {
        // The list is sized for the single callback added below, and the flag starts false. The
        // list has to be filled after super() returns because this cannot be referenced before
        // then.
        this(task, new ArrayList<>(1), new AtomicBoolean(false));
    }

    private CallbackFuture(final CallbackTask<V, Exception> task, final List<ResultCallback<V, Exception>> target, final AtomicBoolean notifier) {
        super(new AwaitFlagCallable<>(task, target, notifier));
        resolved = notifier;
        // the callable reports through this future once it exists
        target.add(new OnceCallback<>(this));
    }

    /*===================================================================================================================================================
    | IMPL : ResultCallback
    ================================================================================================================================================== */

    @Override
    public void resolve(final V t) {
        // FutureTask.set does nothing if the future has already completed, but the flag is still
        // set and waiters are still woken.
        super.set(t);
        resolved.set(true);
        // notifyAll needs the monitor of resolved, the same object that any thread waiting on the
        // flag must synchronize on.
        synchronized (resolved) {
            resolved.notifyAll();
        }
    }

    @Override
    public void onError(final Exception e) {
        super.setException(e);
        resolved.set(true);
        synchronized (resolved) {
            resolved.notifyAll();
        }
    }

    /*===================================================================================================================================================
    | OVERRIDES : FutureTask
    ================================================================================================================================================== */

    public final void assertNotMainThread() {
        // The main thread id is looked up once and cached in a static field, where -1 means not
        // yet known.
        if (MainThread.mainThreadId == -1L) {
            MainThread.mainThreadId = Looper.getMainLooper().getThread().getId();
        }
        final boolean isMainThread = Thread.currentThread().getId() == MainThread.mainThreadId;
        if (isMainThread) {
            // A blocking get() on the main thread could freeze the app.
            throw new IllegalArgumentException("Must not be called on the main application thread");
        }
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        assertNotMainThread();

        return super.get();
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        assertNotMainThread();

        return super.get(timeout, unit);
    }
}
