/*
 * Base class for background tasks. doInBackground runs the subclass's doWork through runWork, and
 * onPostExecute runs onFinished. A Throwable from either is reported to ErrorReporter instead of
 * propagating. The result is always null.
 */
package app.license;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

public abstract class ContextAsyncTask extends AsyncTask {
    /**
     * Keeps the application context, not the one passed in, so no activity is held; it stays null
     * when the constructor gets null.
     */
    @SuppressLint({"StaticFieldLeak"})
    public Context appContext = null;

    public final Void runWork() {
        try {
            doWork();
            return null;
        } catch (Throwable th) {
            ErrorReporter.reportError(th);
            return null;
        }
    }

    public abstract void doWork();

    public void onFinished() {
    }

    public ContextAsyncTask(Context context) {
        if (context != null) {
            this.appContext = context.getApplicationContext();
        }
    }

    @Override // android.os.AsyncTask
    public Object doInBackground(Object[] params) {
        return runWork();
    }

    @Override // android.os.AsyncTask
    public void onPostExecute(Object result) {
        try {
            onFinished();
        } catch (Throwable th) {
            ErrorReporter.reportError(th);
        }
    }
}
