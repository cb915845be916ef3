package app.license;

import android.app.Activity;
import android.app.Fragment;
import android.os.AsyncTask;

import com.google.gson.JsonObject;

/**
 * Sends a session's result: it keeps what it is handed and, while attached, reports the outcome
 * on the thread pool, where a failure goes to ErrorReporter.
 */
public final class ResultSender extends Fragment {
    public boolean inProgress = true;
    public SessionCache.SessionOutcome outcome;
    public JsonObject result;
    public String sessionId;

    public void complete(SessionCache.SessionOutcome outcome, JsonObject result, String sessionId) {
        this.outcome = outcome;
        this.result = result;
        this.sessionId = sessionId;
        ApiClient.sessionId = sessionId;
        Activity activity = getActivity();
        if (activity != null) {
            Envelope envelope = new Envelope(outcome.name(), result, null, null, null, null, null);
            new RunnableTaskTwo(new SessionReportTask(activity.getApplicationContext(), activity, envelope, false))
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }
}
