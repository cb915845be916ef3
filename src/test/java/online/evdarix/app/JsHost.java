/*
 * Runs the app under Robolectric and gives tests the native end of the React Native bridge. The
 * constructor installs a test WorkManager, launches MainActivity, takes the React context that
 * results and routes device events into events. Tests then fetch native modules by name and hand
 * them a Result as the promise. They poll with await, which idles the main looper between checks,
 * until a module settles, toasts show or WorkManager reports a given state. The constructor must
 * come first, because module, settle and the work queries all read react or the WorkManager it
 * installs.
 */
package online.evdarix.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Plays React Native's JS side: starts the app, reaches its modules and records what they hand back. */
public class JsHost {
    /**
     * The Robolectric application cast to MainApplication, so the React host and the WorkManager
     * configuration can be read from it.
     */
    public final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
    /**
     * Holds one "name data" entry per emitted event, such as "INSTALL_UPDATE {status=WAITING,
     * progress=0.0}". Copy-on-write lets test code iterate the list while entries are being added.
     */
    public final List<String> events = new CopyOnWriteArrayList<>();
    public final ReactApplicationContext react;

    /**
     * WorkManager is initialised before the activity is set up, so any work enqueued during
     * startup goes to the test instance. The React context is read only after setup.
     */
    public JsHost() {
        // WorkManager keeps one instance per process; each Robolectric run gets its own app.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, app.getWorkManagerConfiguration(),
                WorkManagerTestInitHelper.ExecutorsMode.PRESERVE_EXECUTORS);
        Robolectric.buildActivity(MainActivity.class).setup();
        react = app.getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
        // Registers a lambda as the RCTDeviceEventEmitter JS module, so each emit(name, data) from
        // native code is added to events as text.
        react.registerJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class,
                (name, data) -> events.add(name + " " + data));
    }

    /**
     * The cast is unchecked, so asking for the wrong type fails with a ClassCastException where
     * the caller assigns the result.
     */
    @SuppressWarnings("unchecked")
    public <T> T module(String name) {
        return (T) react.getNativeModule(name);
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    public void await(BooleanSupplier done) {
        // 200 rounds with a 50 ms sleep each give the ten seconds. Each round idles the main
        // looper before it checks, so a condition that is already met returns without sleeping.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupted sleep fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** Moves the main looper's clock on until count more toasts have shown; their texts in order. */
    public List<String> awaitToasts(int count) {
        // Toasts shown before this call are left out of the count.
        int before = ShadowToast.shownToastCount();
        List<String> texts = new ArrayList<>();
        await(() -> {
            // Each polling round moves the main looper's clock on by 500 ms, so toasts posted with
            // a delay get to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // Adds at most one text per round, the latest shown. It stops once exactly count new
            // texts have been collected.
            if (ShadowToast.shownToastCount() - before > texts.size()) {
                texts.add(ShadowToast.getTextOfLatestToast());
            }
            return texts.size() == count;
        });
        return texts;
    }

    /**
     * Removes and returns the next intent the app started, or null when none is left. Repeated
     * calls walk through the started intents in order.
     */
    public Intent nextStartedActivity() {
        return shadowOf(app).getNextStartedActivity();
    }

    public List<WorkInfo> work(Class<?> worker) {
        try {
            // WorkManager tags each request with its worker's class name, so this finds every
            // request for that worker. get() blocks, and any failure becomes an AssertionError.
            return WorkManager.getInstance(app).getWorkInfosByTag(worker.getName()).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public WorkInfo awaitWork(Class<?> worker, WorkInfo.State state) {
        // A one-element array so the polling lambda can store the latest entry it saw.
        WorkInfo[] found = new WorkInfo[1];
        await(() -> {
            List<WorkInfo> infos = work(worker);
            // Only the last entry of the list is checked. The method returns once that entry has
            // the wanted state, and otherwise times out.
            found[0] = infos.isEmpty() ? null : infos.get(infos.size() - 1);
            return found[0] != null && found[0].getState() == state;
        });
        return found[0];
    }

    /** A JS promise that keeps how it was settled. */
    public static class Result implements Promise {
        /**
         * Null until the promise is settled. It is volatile so a settlement made on another thread
         * is seen by the polling in settle.
         */
        public volatile String value;

        @Override
        public void resolve(Object value) {
            // For example, a boolean result reads "resolved true" and a null one reads "resolved
            // null".
            this.value = "resolved " + value;
        }

        @Override
        public void reject(Throwable throwable) {
            this.value = "rejected " + throwable;
        }

        @Override
        public void reject(String code, String message) {
            // For example, "rejected FAILURE: Handing in the app review failed.".
            this.value = "rejected " + code + ": " + message;
        }
    }

    /**
     * Passes a fresh Result to a module method and waits, for up to ten seconds, until it is
     * resolved or rejected. Returns its text.
     */
    public String settle(java.util.function.Consumer<Promise> call) {
        Result result = new Result();
        call.accept(result);
        await(() -> result.value != null);
        return result.value;
    }
}
