/*
 * Runs one Runnable on whatever executor the task is started with, with throwables reported
 * through runWork. It holds no context, and completion does nothing because onPostExecute is
 * empty.
 */
package app.license;

public final class RunnableTaskOne extends ContextAsyncTask {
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

    public RunnableTaskOne(Runnable runnable) {
        super(null);
        this.task = runnable;
    }
}
