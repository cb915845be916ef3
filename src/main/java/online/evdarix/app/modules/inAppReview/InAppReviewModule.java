/*
 * Bridges the Play in-app review flow to JavaScript: show asks a ReviewManager for a review
 * request, and when that request finishes it either launches the review flow on the current
 * activity or rejects the promise. The promise is settled later, from Play task listeners.
 */
package online.evdarix.app.modules.inAppReview;

import android.app.Activity;
import android.content.Context;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public final class InAppReviewModule extends ReactContextBaseJavaModule {
    /**
     * Passed to ReviewManagerFactory on every show call, so each call works with a newly created
     * ReviewManager.
     */
    private final Context context;

    public InAppReviewModule(Context context, ReactApplicationContext reactContext) {
        super(reactContext);
        this.context = context;
    }

    @Override
    public String getName() {
        return "InAppReviewModule";
    }

    @ReactMethod
    public final void show(Promise promise) {
        ReviewManager reviewManager = ReviewManagerFactory.create(context);
        Task<ReviewInfo> flow = reviewManager.requestReviewFlow();
        // Runs when the request task completes. Only a successful request, with an activity in
        // front, goes on to start an activity.
        OnCompleteListener<ReviewInfo> listener = request -> {
            // The activity is read when the request finishes, so an app that has no current
            // activity by then takes the rejection below.
            Activity activity = getCurrentActivity();
            if (request.isSuccessful() && activity != null) {
                ReviewInfo info = request.getResult();
                Task<Void> launchTask = reviewManager.launchReviewFlow(activity, info);
                // Resolves once the launch task completes, whether or not it succeeded, so SUCCESS
                // only means the flow ended.
                OnCompleteListener<Void> launchListener = result -> promise.resolve("SUCCESS");
                launchTask.addOnCompleteListener(launchListener);
            } else {
                // In case of failure, report it to the promise
                promise.reject("FAILURE", "Handing in the app review failed.");
            }
        };
        flow.addOnCompleteListener(listener);
    }
}
