package app.attribution;

/**
 * Runs task, and on error reruns it up to retries more times; retries 2 means at most three
 * attempts. Successes are never retried.
 */
public class RetryingOperation<T, E> implements CallbackTask<T, E> {
  public final CallbackTask<T, E> task;
  public final int retries;

  public RetryingOperation(CallbackTask<T, E> task, int retries) {
    this.task = task;
    this.retries = retries;
  }

  @Override
  public void start(ResultCallback<T, E> callback) {
    retry(callback, retries);
  }

  public final void retry(final ResultCallback<T, E> callback, int count) {
    task.start(new RetryCallback<>(this, callback, count));
  }
}
