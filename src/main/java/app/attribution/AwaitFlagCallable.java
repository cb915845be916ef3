package app.attribution;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Starts the task with the first callback in the list, then blocks until another thread sets done
 * and notifies on that same object.
 */
public final class AwaitFlagCallable implements Callable {
    public final CallbackTask task;
    public final List callbacks;
    public final AtomicBoolean done;

    public AwaitFlagCallable(CallbackTask task, List callbacks, AtomicBoolean done) {
        this.task = task;
        this.callbacks = callbacks;
        this.done = done;
    }

    @Override
    public Object call() throws InterruptedException {
        final CallbackTask task = this.task;
        final List callbacks = this.callbacks;
        final AtomicBoolean done = this.done;

        task.start((ResultCallback) callbacks.get(0));

        synchronized (done) {
            // The loop also guards against spurious wakeups.
            while (!done.get()) {
                done.wait();
            }
            return null;
        }
    }
}
