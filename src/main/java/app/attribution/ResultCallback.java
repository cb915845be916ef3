package app.attribution;

/**
 * Callback receiving either a result or an error.
 *
 * @param <T> Result type.
 * @param <E> Error type.
 */
public interface ResultCallback<T, E> {
  /**
   * Receives a successful result; failures go to onError instead.
   */
  void resolve(T value);

  void onError(E e);
}
