/*
 * Connects to the Play install referrer service and resolves the callback with the referrer
 * details. It resolves null when the setup result is not OK or the service disconnects. Errors
 * while reading the details go to onError, and the connection is ended after the setup callback
 * either way.
 */
package app.attribution;

import android.content.Context;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

public class InstallReferrerFetcher implements CallbackTask<ReferrerDetails, Exception> {
    public final Context context;

    public InstallReferrerFetcher(Context context) {
        this.context = context;
    }

    @Override
    public void start(ResultCallback<ReferrerDetails, Exception> callback) {
        // Listen for the referrer details
        final InstallReferrerClient client = InstallReferrerClient.newBuilder(context).build();
        client.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int resultCode) {
                // Stays null for any result code other than OK.
                ReferrerDetails referrerDetails = null;
                try {
                    if (resultCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                        referrerDetails = client.getInstallReferrer();
                    }
                } catch (Exception e) {
                    callback.onError(e);
                    return;
                } finally {
                    // Don't forget to disconnect at the end
                    client.endConnection();
                }
                // Runs only after the finally block has ended the connection; a thrown error
                // returns early, so resolve is skipped in that case.
                callback.resolve(referrerDetails);
            }
            @Override
            public void onInstallReferrerServiceDisconnected() {
                // A disconnect resolves null rather than reporting an error.
                callback.resolve(null);
            }
        });
    }
}
