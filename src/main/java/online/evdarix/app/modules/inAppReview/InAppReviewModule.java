package online.evdarix.app.modules.inAppReview;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;

import i.k.b.e.a;
import i.k.b.f.a.e.c_2;
import i.k.b.f.a.e.d_2;
import i.k.b.f.a.e.f_2;
import i.k.b.f.a.g.o;
import i.k.b.f.a.g.s;

import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * React Native module named "InAppReviewModule" that asks for review info and then starts the
 * review dialog from the current activity.
 */
public final class InAppReviewModule extends ReactContextBaseJavaModule {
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
        Context context = this.context;
        // Loads the dialog wrapper class and enables its component
        int dialogWrapperState = PlayCoreDialogWrapperActivity.a;
        a.f(context.getPackageManager(),
                new ComponentName(context.getPackageName(),
                "com.google.android.play.core.common.PlayCoreDialogWrapperActivity"), 1);
        Context applicationContext = context.getApplicationContext();
        // Falls back to the given context when it has no application context.
        Context managerContext = applicationContext != null ? applicationContext : context;
        d_2 reviewManager = new d_2(new i.k.b.f.a.e.h_2(managerContext));
        i.k.b.f.a.e.h_2 reviewService = reviewManager.a;
        i.k.b.f.a.e.h_2.a.a(4, "requestInAppReview (%s)", new Object[]{reviewService.c});
        o requestSource = new o<>();
        reviewService.b.b(new f_2(reviewService, requestSource, requestSource));
        s flow = requestSource.a;
        // Runs when the request task completes. Only a successful request goes on to start an
        // activity.
        i.k.b.f.a.g.a<ReviewInfo> listener = request -> {
            if (request.b()) {
                ReviewInfo info = request.a();
                Activity activity = getCurrentActivity();
                Objects.requireNonNull(reviewManager);
                Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
                intent.putExtra("confirmation_intent", info.a());
                // Passes the calling window's system UI visibility flags to the wrapper activity.
                intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
                o launchSource = new o<>();
                intent.putExtra("result_receiver", new c_2(reviewManager.b, launchSource));
                activity.startActivity(intent);
                s launchTask = launchSource.a;
                // Resolves on completion without looking at the launch result.
                i.k.b.f.a.g.a<Void> launchListener = result -> promise.resolve("SUCCESS");
                Objects.requireNonNull(launchTask);
                Executor launchExecutor = i.k.b.f.a.g.f_2.a;
                launchTask.b.b(new i.k.b.f.a.g.h_2<>(launchExecutor, launchListener));
                launchTask.e();
            } else {
                // In case of failure, report it to the promise
                promise.reject("FAILURE", "Handing in the app review failed.");
            }
        };
        Objects.requireNonNull(flow);
        Executor executor = i.k.b.f.a.g.f_2.a;
        // The listener is added to the task before e() is called on it. The launch task above
        // follows the same order.
        flow.b.b(new i.k.b.f.a.g.h_2<>(executor, listener));
        flow.e();
    }
}
