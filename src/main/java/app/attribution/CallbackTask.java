/*
 * Work that starts on demand and reports through a ResultCallback.
 */
package app.attribution;

public interface CallbackTask<T, E> {
    void start(ResultCallback<T, E> resultCallback);
}
