/*
 * Caches the main thread id, where -1 means not yet looked up.
 */
package app.attribution;

public class MainThread {
    public static volatile long mainThreadId = -1L;
}
