/*
 * Wraps one Runnable and runs it in the background through runWork, so throwables are reported. It
 * keeps no context and does nothing in onPostExecute. LowLightDetector uses it to register and
 * unregister the sensor.
 */
package app.license;

public final class RunnableTaskTwo extends ContextAsyncTask {
    public Runnable task;

    @Override // app.license.ContextAsyncTask
    public final void doWork() {
        this.task.run();
    }

    @Override // app.license.ContextAsyncTask, android.os.AsyncTask
    public final Object doInBackground(Object[] objArr) {
        runWork();
        return null;
    }

    @Override // app.license.ContextAsyncTask, android.os.AsyncTask
    public final void onPostExecute(Object obj) {
    }

    public RunnableTaskTwo(Runnable runnable) {
        super(null);
        this.task = runnable;
    }
}
