/*
 * Tests PermissionModule against settings and app-op modes that Robolectric shadows allow a test
 * to set. Auto time must read true only when the global setting is 1. A started listener runs
 * PermissionWorker, which relaunches MainActivity once usage access differs from the state JS
 * passed in, or once overlays are allowed when no state is passed. It keeps running until it is
 * stopped otherwise. Each test first sets the relevant setting, then starts the listener and
 * awaits the worker state.
 */
package online.evdarix.app.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;

import androidx.work.WorkInfo;

import com.facebook.react.bridge.JavaOnlyMap;

import online.evdarix.app.JsHost;
import online.evdarix.app.MainActivity;
import online.evdarix.app.modules.permission.PermissionModule;
import online.evdarix.app.modules.permission.PermissionWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class PermissionModuleTest {
    private final JsHost js = new JsHost();
    private final PermissionModule permissions = js.module("PermissionModule");

    private void usageAccess(int mode) {
        AppOpsManager appOps = (AppOpsManager) js.app.getSystemService(Context.APP_OPS_SERVICE);
        // Sets the usage-stats app-op for this process's uid and the app's package, which is what
        // the worker's check is expected to read.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), js.app.getPackageName(), mode);
    }

    private void assertRelaunched() {
        Intent intent = js.nextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Flags are compared exactly, so any other flag on the intent fails this check.
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
    }

    @Test
    public void autoTimeIsOnOnlyWhenTheSettingIsOne() {
        // The AUTO_TIME setting was never set, which is expected to read as false. After it is set
        // to 1, it must read true.
        assertEquals("resolved false", js.settle(permissions::getAutoTimePermission));
        Settings.Global.putInt(js.app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        assertEquals("resolved true", js.settle(permissions::getAutoTimePermission));
    }

    @Test
    public void relaunchesWhenUsageAccessDiffersFromTheGivenState() {
        // Access is allowed while JS passes false, so the states differ and the worker must
        // succeed on its first attempt and relaunch.
        usageAccess(AppOpsManager.MODE_ALLOWED);
        permissions.startPermissionListener(JavaOnlyMap.of("toggleUsagePermission", false));
        WorkInfo work = js.awaitWork(PermissionWorker.class, WorkInfo.State.SUCCEEDED);
        assertRelaunched();
        assertEquals(1, work.getRunAttemptCount());
    }

    @Test
    public void equalUsageStateWaitsUntilTheListenerStops() throws Exception {
        // Access is ignored and JS passes false, so the states match. The worker must keep running
        // until it is stopped, then be cancelled, and start no activity.
        usageAccess(AppOpsManager.MODE_IGNORED);
        permissions.startPermissionListener(JavaOnlyMap.of("toggleUsagePermission", false));
        js.awaitWork(PermissionWorker.class, WorkInfo.State.RUNNING);
        Thread.sleep(1500);
        permissions.stopPermissionListener();
        js.awaitWork(PermissionWorker.class, WorkInfo.State.CANCELLED);
        assertNull(js.nextStartedActivity());
    }

    @Test
    public void withoutUsageFlagRelaunchesOnceOverlaysAreAllowed() {
        ShadowSettings.setCanDrawOverlays(true);
        // An empty map carries no usage flag, and overlays are already allowed, so the worker is
        // expected to relaunch the app.
        permissions.startPermissionListener(new JavaOnlyMap());
        js.awaitWork(PermissionWorker.class, WorkInfo.State.SUCCEEDED);
        assertRelaunched();
    }

    @Test
    public void opensUsageAccessSettings() {
        permissions.openUsagePermissionSettings();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, js.nextStartedActivity().getAction());
    }
}
