/*
 * RetryingOperation hands this callback to each attempt. A success passes straight through, while
 * an error either starts another attempt through the owner or, once no retries remain, reaches the
 * final callback.
 */
package app.attribution;

public class RetryCallback<T, E> implements ResultCallback<T, E> {
    public final RetryingOperation<T, E> owner;
    public final ResultCallback<T, E> callback;
    public final int remainingRetries;

    public RetryCallback(RetryingOperation<T, E> owner, ResultCallback<T, E> callback, int remainingRetries) {
        this.owner = owner;
        this.callback = callback;
        this.remainingRetries = remainingRetries;
    }

    @Override
    public void resolve(T value) {
        callback.resolve(value);
    }

    /**
     * The count drops by one per retry, e.g. 2, then 1, then 0; the attempt started with 0 reports
     * its error.
     */
    @Override
    public void onError(E e) {
        int count = remainingRetries;

        if (count <= 0) {
            callback.onError(e);
        } else {
            owner.retry(callback, --count);
        }
    }
}
