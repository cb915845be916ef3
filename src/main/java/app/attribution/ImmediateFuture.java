/*
 * Wraps a known value as a Future that is always done and never cancelled. Either get returns the
 * value at once and ignores the timeout.
 */
package app.attribution;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class ImmediateFuture<V> implements Future<V> {
    public final V value;

    public ImmediateFuture(V value) {
        this.value = value;
    }

    @Override
    public boolean cancel(final boolean mayInterruptIfRunning) {
        // Nothing is pending, so cancellation always fails.
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public V get() {
        return value;
    }

    @Override
    public V get(long timeout, TimeUnit unit) {
        return value;
    }
}
