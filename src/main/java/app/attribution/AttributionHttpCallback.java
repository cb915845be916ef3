/*
 * Turns an OkHttp response into a JSON result for a ResultCallback. Transport failures and
 * non-success statuses go to onError. A successful body is parsed as a JSON object and passed to
 * resolve, and any exception thrown while handling the response is wrapped and reported as an
 * error.
 */
package app.attribution;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class AttributionHttpCallback implements Callback {
    public final ResultCallback<JSONObject, Exception> resolver;

    public AttributionHttpCallback(HttpPoster httpPoster, ResultCallback<JSONObject, Exception> resolver) {
        this.resolver = resolver;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        resolver.onError(new RuntimeException("HTTP request failed", e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            final ResponseBody data = response.body();
            if (response.isSuccessful()) {
                if (data != null) {
                    // Stays null when parsing fails, so the check below keeps resolve from running
                    // after onError has already been called.
                    JSONObject jsonObject = null;

                    try {
                        jsonObject = new JSONObject(data.string());
                    } catch (JSONException err) {
                        resolver.onError(new RuntimeException("Failed to parse json", err));
                    }

                    if (jsonObject != null) {
                        resolver.resolve(jsonObject);
                    }
                }

            } else if (data != null) {
                // The body of an error response is closed unread before the status error is
                // reported, which releases the connection.
                data.close();
                resolver.onError(new RuntimeException("Error status " + response.code() + " was returned"));
            } else {
                resolver.onError(new RuntimeException("No response was returned"));
            }
        } catch (Exception e) {
            resolver.onError(new RuntimeException("Failed to handle response", e));
        }
    }
}
