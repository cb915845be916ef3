/*
 * Forwards only the first resolve or onError to the wrapped callback and drops every later call;
 * compareAndSet keeps this true even when calls race across threads.
 */
package app.attribution;

import java.util.concurrent.atomic.AtomicBoolean;

public class OnceCallback<T, E> implements ResultCallback<T, E> {
  public final ResultCallback<T, E> cb;
  public final AtomicBoolean done;

  public OnceCallback(ResultCallback<T, E> cb) {
    this.cb = cb;

    done = new AtomicBoolean(false);
  }

  @Override
  public void resolve(T value) {
    if (done.compareAndSet(false, true)) {
      cb.resolve(value);
    }
  }

  @Override
  public void onError(E e) {
    if (done.compareAndSet(false, true)) {
      cb.onError(e);
    }
  }
}
