/*
 * Routes the result of a report request to follow-up tasks. A 2xx status adds one to
 * ApiClient.acceptedReportCount and starts a CachedSessionLoader for the handler's app context.
 * Any other status, and any transport failure, starts a SecretWriteTask with that context and the
 * handler's outcome.
 */
package app.license;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The handler must be a SessionCache.SessionWithContext. Any other AbstractHandler fails with a
 * ClassCastException on the first callback.
 */
public final class HttpResponseHandler implements Callback {
    public ApiClient.AbstractHandler callback;

    public HttpResponseHandler(ApiClient.AbstractHandler handler) {
        super();
        this.callback = handler;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Only 200 through 299 count as success, so a 304 or a 404 takes the SecretWriteTask path.
        boolean success = response.code() >= 200 && response.code() < 300;
        if(success) {
            ++ApiClient.acceptedReportCount;
            new SessionCache.CachedSessionLoader(((SessionCache.SessionWithContext)this.callback).appContext).execute(new Void[0]);
        }
        else {
            new SessionCache.SecretWriteTask(((SessionCache.SessionWithContext)this.callback).appContext, ((SessionCache.SessionWithContext)this.callback).outcome).execute(new Void[0]);
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        new SessionCache.SecretWriteTask(((SessionCache.SessionWithContext)this.callback).appContext, ((SessionCache.SessionWithContext)this.callback).outcome).execute(new Void[0]);
    }
}
