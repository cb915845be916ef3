package app.license;

import android.os.Process;

/**
 * Runs a {@link Runnable} on a low priority thread.
 */
public final class LowPriorityThread extends Thread {
    /**
     * The runnable to delegate to.
     */
    public Runnable task;

    /**
     * @param task The Runnable to execute when called.
     */
    public LowPriorityThread(final Runnable task) {
        super();
        this.task = task;
    }

    @Override
    public final void run() {
        this.setPriority(Thread.MIN_PRIORITY);
        Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);
        this.task.run();
    }
}
