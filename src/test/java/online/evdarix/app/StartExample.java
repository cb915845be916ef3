/*
 * Runs one Robolectric test that drives each native module in turn, the way the JS side would, and
 * prints each outcome as "call -> result" instead of asserting it. It relies on JsHost to start
 * the app, to wait for promises, toasts and WorkManager states, and to report started activities.
 * After each call that can launch something, the queue of started intents is drained, so each
 * printed intent is attributed to the call that caused it. Fixed sleeps give workers running on
 * real executors time to act before their state is printed.
 */
package online.evdarix.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.work.WorkInfo;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;

import java.time.Duration;

import online.evdarix.app.modules.gaid.GaidModule;
import online.evdarix.app.modules.hud.HudModule;
import online.evdarix.app.modules.hud.HudWorker;
import online.evdarix.app.modules.inAppReview.InAppReviewModule;
import online.evdarix.app.modules.intentHelper.IntentHelperModule;
import online.evdarix.app.modules.permission.PermissionModule;
import online.evdarix.app.modules.permission.PermissionWorker;
import online.evdarix.app.modules.trackinstall.TrackInstallModule;
import online.evdarix.app.modules.trackinstall.TrackInstallWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric and does what its JS side would: calls each native module once
 * and prints what comes back. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    private JsHost js;

    private void print(String call, Object result) {
        System.out.println(call + " -> " + result);
    }

    private void printStartedActivities(String call) {
        // Pops intents until none are left. This empties the queue, so the next call's printout
        // shows only its own intents.
        for (android.content.Intent intent; (intent = js.nextStartedActivity()) != null; ) {
            print(call, "started " + intent);
        }
    }

    @Test
    public void start() throws Exception {
        js = new JsHost();
        // Shows which application class was built and which activity is in front once setup is
        // done.
        print("app", js.app.getClass().getName() + ", activity in front: " + js.react.getCurrentActivity());

        GaidModule gaid = js.module("GaidModule");
        print("GaidModule.getGaid", js.settle(gaid::getGaid));

        IntentHelperModule intents = js.module("IntentHelperModule");
        // The app's own package, then a package that is not installed. Each call's intents are
        // printed separately.
        intents.openPartnerApp("online.evdarix.app");
        printStartedActivities("IntentHelperModule.openPartnerApp(online.evdarix.app)");
        intents.openPartnerApp("com.example.partner");
        printStartedActivities("IntentHelperModule.openPartnerApp(com.example.partner)");
        intents.openPlaySmartInPlayStore();
        printStartedActivities("IntentHelperModule.openPlaySmartInPlayStore");

        PermissionModule permissions = js.module("PermissionModule");
        print("PermissionModule.getAutoTimePermission", js.settle(permissions::getAutoTimePermission));
        permissions.startPermissionListener(JavaOnlyMap.of("toggleUsagePermission", true));
        // The worker runs on WorkManager's own executors, so real time has to pass before its
        // state and any relaunch are worth printing.
        Thread.sleep(1500);
        print("PermissionModule.startPermissionListener({toggleUsagePermission: true})", "work " + js.work(PermissionWorker.class));
        printStartedActivities("PermissionWorker");
        permissions.stopPermissionListener();
        // Gives the stop request time to reach the worker before its state is printed.
        Thread.sleep(500);
        print("PermissionModule.stopPermissionListener", "work " + js.work(PermissionWorker.class));
        permissions.openUsagePermissionSettings();
        printStartedActivities("PermissionModule.openUsagePermissionSettings");

        TrackInstallModule installs = js.module("TrackInstallModule");
        installs.trackInstallOfPackage("com.example.game");
        // Waits for the first event from the tracker so the printout has something to show.
        js.await(() -> !js.events.isEmpty());
        print("TrackInstallModule.trackInstallOfPackage(com.example.game)", "events " + js.events + ", work " + js.work(TrackInstallWorker.class));
        print("TrackInstallModule.getLatestInstallStatus", js.settle(installs::getLatestInstallStatus));
        installs.startInstallOfPackage("com.example.game");
        printStartedActivities("TrackInstallModule.startInstallOfPackage(com.example.game)");

        HudModule hud = js.module("HudModule");
        // Four JSON messages, each expected to show as one toast. The fireworks message shows as a
        // toast with empty text.
        hud.showMessages(JavaOnlyArray.of(
                "{\"type\":\"welcome\",\"name\":\"Ann\"}",
                "{\"type\":\"gxpEarned\",\"name\":\"Quiz\",\"gxp\":250,\"level\":3,\"levelProgress\":0.4}",
                "{\"type\":\"badgeEarned\",\"badgeType\":\"proGamer\"}",
                "{\"type\":\"fireworks\",\"name\":\"Quiz\"}"));
        for (String toast : js.awaitToasts(4)) {
            // Newlines are escaped so that a multi-line toast text prints on one line.
            print("HudModule.showMessages([welcome, gxpEarned, badgeEarned, fireworks])", "toast \"" + toast.replace("\n", "\\n") + "\"");
        }
        // The worker ends 3.5 s after its last toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Idling the looper's clock lets the worker finish, after which it is awaited as
        // SUCCEEDED.
        print("HudModule.showMessages", "work " + js.awaitWork(HudWorker.class, WorkInfo.State.SUCCEEDED).getState());

        InAppReviewModule review = js.module("InAppReviewModule");
        // Without a Play Store in the test environment, the review request is expected to be
        // rejected.
        print("InAppReviewModule.show", js.settle(review::show));
    }
}
