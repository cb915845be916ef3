package app.attribution;

public interface ResultCallback2<T, E> {
    /**
     * Implementations report their outcome through the given callback.
     */
    void onComplete(ResultCallback<T, E> resultCallback);
}
