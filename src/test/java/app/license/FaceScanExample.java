package app.license;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Example: the face-scan SDK's caller validates a licence, reads the status, applies a look and
 * reports a session's outcome.
 * Not a test; run it with
 * mvn -B -q test -Dtest=FaceScanExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class FaceScanExample {
    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);

        String licence = "expiry=2030-12-31\npackages=online.evdarix.app\nsig=3045022100ab\nextra=example";
        boolean answer = LicenseCheckerTest.validate(context, licence, LicenseCheckerTest.KEY);
        System.out.println("validate: " + answer);
        System.out.println("status after validate: " + LicenseChecker.getLicenseStatus(context));
        RuntimeEnvironment.setQualifiers("land");
        System.out.println("status in landscape: " + LicenseChecker.getLicenseStatus(context));

        CameraConfig config = new CameraConfig();
        config.imageSettings.bodySize = 12;
        config.imageSettings.progressColor = 30;
        config.sizeSettings.valueA = 1;
        config.sizeSettings.valueB = 8;
        LicenseChecker.applyOverrides(config);
        System.out.println("config after overrides: bodySize " + config.imageSettings.bodySize
                + ", progressColor " + config.imageSettings.progressColor
                + ", sizes " + config.sizeSettings.valueA + "/" + config.sizeSettings.valueB + "/" + config.sizeSettings.valueC
                + ", autoFocus " + config.autoFocus + ", locked " + config.locked);

        Envelope outcome = new Envelope(SessionCache.SessionOutcome.USER_WAS_SUCCESSFUL.name(), null,
                new java.util.ArrayList<>(java.util.Arrays.asList("faceMap")), "note", "detail", "reason", null);
        System.out.println("session outcome: " + new com.google.gson.Gson().toJson(outcome));
        try {
            new SessionReportTask(context, context, outcome, false).run();
        } catch (UnsupportedOperationException e) {
            System.out.println("session report: ends before sending, at its first hidden key (" + e.getMessage() + ")");
        }
        LicenseChecker.reset();
    }
}
