/*
 * Forwards activity resume and pause callbacks into the session tracker's queue as activity
 * events, flagged true on resume and false on pause. The SDK is held only through a weak
 * reference, so the tracker does not keep it alive, and events are dropped once it has been
 * collected. The other lifecycle callbacks do nothing.
 */
package app.attribution;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public final WeakReference<AttributionSdk> sdkRef;

    public ActivityLifecycleTracker(AttributionSdk sdk) {
        sdkRef = new WeakReference<>(sdk);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Read the reference once into a local, so the null check and the use below see the same
        // object even if it is cleared in between.
        final AttributionSdk sdk = sdkRef.get();
        if (sdk != null) {
            sdk.sessionTracker.queue.offer(new SessionTracker.ActivityEvent(activity, true));
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        final AttributionSdk sdk = sdkRef.get();
        if (sdk != null) {
            sdk.sessionTracker.queue.offer(new SessionTracker.ActivityEvent(activity, false));
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
