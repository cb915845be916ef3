/*
 * Drives TrackInstallModule against Robolectric's package installer. Each test creates install
 * sessions for a package name and waits for the "INSTALL_UPDATE" events that TrackInstallWorker
 * sends through the module to JS. A tracked install must go from WAITING to INSTALLING,
 * relaunching the app, then to FINISHED if the package is installed when its session ends, or
 * CANCELED if it is not. Only the most recently tracked package may reach JS. A worker with no
 * package fails before reporting any status, and starting an install opens the store page.
 */
package online.evdarix.app.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import online.evdarix.app.JsHost;
import online.evdarix.app.MainActivity;
import online.evdarix.app.modules.trackinstall.TrackInstallModule;
import online.evdarix.app.modules.trackinstall.TrackInstallWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TrackInstallModuleTest {
    private static final String GAME = "com.example.game";
    private final JsHost js = new JsHost();
    private final TrackInstallModule tracker = js.module("TrackInstallModule");
    /**
     * The installer's Robolectric shadow lets the tests set a session's progress.
     */
    private final PackageInstaller installer = js.app.getPackageManager().getPackageInstaller();

    private int startSession(String pkg) throws Exception {
        PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        params.setAppPackageName(pkg);
        // The session carries the package name, which is how the tracker matches sessions to the
        // package it watches.
        return installer.createSession(params);
    }

    private void awaitEvent(String status) {
        // Matches the exact text JsHost records, such as "INSTALL_UPDATE {status=INSTALLING,
        // progress=0.5}".
        js.await(() -> js.events.contains("INSTALL_UPDATE " + status));
    }

    @Test
    public void reportsAnInstallAndRelaunchesWhenItStarts() throws Exception {
        tracker.trackInstallOfPackage(GAME);
        awaitEvent("{status=WAITING, progress=0.0}");
        int session = startSession(GAME);
        awaitEvent("{status=INSTALLING, progress=0.0}");
        // The start of the session is expected to bring MainActivity back to the front.
        assertEquals(MainActivity.class.getName(), js.nextStartedActivity().getComponent().getClassName());
        shadowOf(installer).setSessionProgress(session, 0.5f);
        awaitEvent("{status=INSTALLING, progress=0.5}");
        PackageInfo game = new PackageInfo();
        game.packageName = GAME;
        // The package is installed before the session is abandoned, so the session ending is
        // reported as FINISHED with progress 1.0. Without the package, the next test expects
        // CANCELED.
        shadowOf(js.app.getPackageManager()).installPackage(game);
        installer.abandonSession(session);
        awaitEvent("{status=FINISHED, progress=1.0}");
        assertEquals("resolved {status=FINISHED, progress=1.0}", js.settle(tracker::getLatestInstallStatus));
    }

    @Test
    public void sessionGoneWithoutThePackageIsCanceled() throws Exception {
        // Before any tracking, the latest status is null.
        assertEquals("resolved null", js.settle(tracker::getLatestInstallStatus));
        tracker.trackInstallOfPackage(GAME);
        awaitEvent("{status=WAITING, progress=0.0}");
        int session = startSession(GAME);
        awaitEvent("{status=INSTALLING, progress=0.0}");
        installer.abandonSession(session);
        awaitEvent("{status=CANCELED, progress=1.0}");
        // A cancelled install also leaves its worker FAILED.
        assertEquals(WorkInfo.State.FAILED, js.work(TrackInstallWorker.class).get(0).getState());
    }

    private long workers(String status) {
        // Counts the workers whose progress data reports the given STATUS.
        return js.work(TrackInstallWorker.class).stream().filter(w -> status.equals(w.getProgress().getString("STATUS"))).count();
    }

    @Test
    public void onlyTheLatestTrackedInstallReachesJs() throws Exception {
        tracker.trackInstallOfPackage("com.example.other");
        awaitEvent("{status=WAITING, progress=0.0}");
        tracker.trackInstallOfPackage(GAME);
        // Both trackers' workers run, but only the one for GAME, the latest tracked, should send
        // events.
        js.await(() -> workers("WAITING") == 2);
        startSession(GAME);
        awaitEvent("{status=INSTALLING, progress=0.0}");
        startSession("com.example.other");
        // The other package's worker reaches INSTALLING too, yet its update must not turn into a
        // second event.
        js.await(() -> workers("INSTALLING") == 2);
        // An update reaches JS through several hops on the main looper.
        for (int i = 0; i < 20; i++) {
            // Twenty rounds of 100 ms give a stray event about two seconds to arrive before the
            // count is checked.
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, js.events.stream().filter(e -> e.contains("INSTALLING")).count());
        // Both workers are still running and get cancelled here.
        WorkManager.getInstance(js.app).cancelAllWork();
    }

    @Test
    public void workerWithoutPackageFailsBeforeAnyStatus() {
        // Enqueued with no input data, so the worker has no package to watch. It must fail with
        // empty progress.
        WorkManager.getInstance(js.app).enqueue(OneTimeWorkRequest.from(TrackInstallWorker.class));
        WorkInfo work = js.awaitWork(TrackInstallWorker.class, WorkInfo.State.FAILED);
        assertTrue(work.getProgress().getKeyValueMap().isEmpty());
    }

    @Test
    public void startInstallOpensTheStorePage() {
        tracker.startInstallOfPackage(GAME);
        // A market details link for the package is expected.
        assertEquals("market://details?id=" + GAME, js.nextStartedActivity().getDataString());
    }
}
