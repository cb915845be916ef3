/*
 * Clears the ApiClient singleton, then calls x.L() only if no FrameProcessor instance exists, with
 * each step holding that class's lock.
 */
package app.license;

public final class SingletonResetTask implements Runnable {
    @Override
    public void run() {
        synchronized (ApiClient.class) {
            ApiClient.instance = null;
        }
        synchronized (FrameProcessor.class) {
            if (FrameProcessor.instance == null) {
                com.jalvolia.zoom.sdk.x.L();
            }
        }
    }
}
