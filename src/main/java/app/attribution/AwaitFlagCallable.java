/*
 * Starts a callback task with the first callback in the list, then blocks until the shared
 * AtomicBoolean is set to true. The party that completes the task must set the flag and call
 * notify while holding that same object's lock. call itself returns null.
 */
package app.attribution;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AwaitFlagCallable<V> implements Callable<V> {
    public final CallbackTask<V, Exception> task;
    public final List<ResultCallback<V, Exception>> callbacks;
    public final AtomicBoolean done;

    public AwaitFlagCallable(CallbackTask<V, Exception> task, List<ResultCallback<V, Exception>> callbacks, AtomicBoolean done) {
        this.task = task;
        this.callbacks = callbacks;
        this.done = done;
    }

    @Override
    public V call() throws InterruptedException {
        task.start(callbacks.get(0));

        synchronized (done) {
            // Looping on the flag handles spurious wakeups and a flag that was already set before
            // the wait began.
            while (!done.get()) {
                done.wait();
            }
            return null;
        }
    }
}
