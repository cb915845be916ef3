package app.attribution;

/**
 * Runs cb, and on error reruns it up to retries more times; retries 2 means at most three
 * attempts. Successes are never retried.
 */
public class RetryingOperation<T, E> implements ResultCallback2<T, E> {
  public final ResultCallback2<T, E> cb;
  public final int retries;

  public RetryingOperation(ResultCallback2<T, E> cb, int retries) {
    this.cb = cb;
    this.retries = retries;
  }

  @Override
  public void onComplete(ResultCallback<T, E> callback) {
    retry(callback, retries);
  }

  public final void retry(final ResultCallback<T, E> callback, int count) {
    cb.onComplete(new RetryCallback<>(this, callback, count));
  }
}
