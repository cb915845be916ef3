package app.license;

import app.license.http.Response2;
import app.license.http.ResponseCallback;

/**
 * The handler must be a SessionTasks.SessionWithContext. Any other AbstractHandler fails with a
 * ClassCastException on the first callback.
 */
public final class HttpResponseHandler implements ResponseCallback {
    public app.license.ApiClient.AbstractHandler callback;

    public HttpResponseHandler(app.license.ApiClient.AbstractHandler handler) {
        super();
        this.callback = handler;
    }

    @Override
    public void onResponse(Response2 response) {
        // Only 2xx counts as success. Other status codes and transport failures both start
        // SecretWriteTask with the stored outcome.
        boolean success = response.statusCode >= 200 && response.statusCode < 300;
        if(success) {
            ++ApiClient.tableIndex;
            new SessionTasks.ReportTask(((SessionTasks.SessionWithContext)this.callback).appContext).execute(new Void[0]);
        }
        else {
            new SessionTasks.SecretWriteTask(((SessionTasks.SessionWithContext)this.callback).appContext, ((SessionTasks.SessionWithContext)this.callback).outcome).execute(new Void[0]);
        }
    }

    @Override
    public void onFailure() {
        new SessionTasks.SecretWriteTask(((SessionTasks.SessionWithContext)this.callback).appContext, ((SessionTasks.SessionWithContext)this.callback).outcome).execute(new Void[0]);
    }
}
