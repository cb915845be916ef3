/*
 * Walks a face-scan SDK through its caller's steps under Robolectric and prints what each step
 * yields. It validates a licence text, reads the status in both orientations, applies overrides to
 * a camera config and runs a session report. It then drives the session activity with a refused
 * and then a passed licence, shows the version warning and the result screen for success and
 * failure, and runs an ID scan fed with generated JPEGs. Licence and session state live in static
 * fields, so the example resets them between parts and again at the end.
 */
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
 * reports a session's outcome; then, behind the licence, starts the session activity, shows the
 * result screen and runs an ID scan.
 * Not a test; run it with
 * mvn -B -q test -Dtest=FaceScanExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class FaceScanExample {
    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Declaring the front camera feature makes the device look able to run a face session.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);

        // The licence is key=value pairs, one per line, validated with the test's key.
        String licence = "expiry=2030-12-31\npackages=online.evdarix.app\nsig=3045022100ab\nextra=example";
        boolean answer = LicenseCheckerTest.validate(context, licence, LicenseCheckerTest.KEY);
        System.out.println("validate: " + answer);
        System.out.println("status after validate: " + LicenseChecker.getLicenseStatus(context));
        // Changing the qualifiers changes the configuration, so the status is read again in
        // landscape to show whether orientation affects it.
        RuntimeEnvironment.setQualifiers("land");
        System.out.println("status in landscape: " + LicenseChecker.getLicenseStatus(context));

        CameraConfig config = new CameraConfig();
        // The config is filled in before applyOverrides, so the printout shows which values the
        // overrides change, including valueC, autoFocus and locked, which are not set here.
        config.imageSettings.bodySize = 12;
        config.imageSettings.progressColor = 30;
        config.sizeSettings.valueA = 1;
        config.sizeSettings.valueB = 8;
        LicenseChecker.applyOverrides(config);
        System.out.println("config after overrides: bodySize " + config.imageSettings.bodySize
                + ", progressColor " + config.imageSettings.progressColor
                + ", sizes " + config.sizeSettings.valueA + "/" + config.sizeSettings.valueB + "/" + config.sizeSettings.valueC
                + ", autoFocus " + config.autoFocus + ", locked " + config.locked);

        // The outcome's name comes from the session-outcome enum, and the envelope is printed as
        // Gson serializes it.
        Envelope outcome = new Envelope(SessionCache.SessionOutcome.USER_WAS_SUCCESSFUL.name(), null,
                new java.util.ArrayList<>(java.util.Arrays.asList("faceMap")), "note", "detail", "reason", null);
        System.out.println("session outcome: " + new com.google.gson.Gson().toJson(outcome));
        try {
            // The task runs inline on this thread and throws UnsupportedOperationException before
            // sending; the example prints that exception's message.
            new SessionReportTask(context, context, outcome, false).run();
        } catch (UnsupportedOperationException e) {
            System.out.println("session report: ends before sending, at its first hidden key (" + e.getMessage() + ")");
        }
        // Clears the licence checker's state before the session part begins.
        LicenseChecker.reset();

        // The session activity. A refused licence ends it at once.
        RuntimeEnvironment.setQualifiers("port");
        // No licence has passed at this point, so the activity is already finishing when start
        // returns.
        com.jalvolia.zoom.sdk.ZoomSessionActivity activity = start();
        System.out.println("session with a refused licence: finishing " + activity.isFinishing()
                + ", status " + ZoomSessionTest.result(activity));
        // Behind the licence: the example sets the licence state itself; nothing in the product does.
        shadowOf((android.hardware.SensorManager) context.getSystemService("sensor"))
                .addSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_LIGHT));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        ZoomSessionTest.passLicence(LicenseState.ValidationStatus.VALIDATED);
        activity = start();
        ZoomFragment zoom = (ZoomFragment) ZoomSessionTest.shown(activity);
        System.out.println("get-ready screen: \"" + zoom.instructions.headerText.getText() + "\" / \""
                + zoom.instructions.messageText.getText() + "\", button \"" + zoom.actionButton.getText() + "\"");
        System.out.println("preview start ends at: " + activity.previewError);
        FrameProcessor frames = activity.frameProcessor;
        System.out.println("detection state: " + frames.detectionState);
        // Two 64 by 48 frames from ZoomSessionTest.frame, one at level 20 and one at 200, show how
        // detectionState reacts to a dark frame and then a bright one.
        frames.processFrame(ZoomSessionTest.frame(20), 64, 48, 0, false);
        System.out.println("after a dark frame: " + frames.detectionState);
        frames.processFrame(ZoomSessionTest.frame(200), 64, 48, 0, false);
        System.out.println("after a bright frame: " + frames.detectionState);
        android.hardware.SensorEvent reading = org.robolectric.shadows.SensorEventBuilder
                .newBuilder(zoom.lowLightDetector.lightSensor, new float[]{1f}).build();
        zoom.lowLightDetector.onSensorChanged(reading);
        Thread.sleep(400);
        ZoomSessionTest.idle(1000);
        System.out.println("after light readings of 1 for 400 ms: lighting mode " + LicenseChecker.lightingMode
                + ", engine flags " + com.jalvolia.zoom.sdk.x.flags);
        // Presses the action button and runs the looper for a second to show which session phase
        // follows.
        ZoomSessionTest.press(zoom.actionButton);
        ZoomSessionTest.idle(1000);
        System.out.println("a second after pressing \"" + zoom.actionButton.getText() + "\": " + activity.sessionPhase);

        // With a deprecated version, the newly built activity shows the version warning; its
        // button is printed before and after 7 seconds of looper time.
        LicenseState.status = LicenseState.ValidationStatus.VERSION_DEPRECATED;
        activity = org.robolectric.Robolectric.buildActivity(com.jalvolia.zoom.sdk.ZoomSessionActivity.class).setup().get();
        ZoomSessionTest.idle(100);
        VersionWarningFragment warning = (VersionWarningFragment) ZoomSessionTest.shown(activity);
        System.out.println("version warning: \"" + warning.actionButton.getText() + "\" enabled " + warning.actionButton.isEnabled());
        ZoomSessionTest.idle(7000);
        System.out.println("after 7 s: \"" + warning.actionButton.getText() + "\" enabled " + warning.actionButton.isEnabled());

        // The result screen, for a success and for an ID scan's unsuccess.
        LicenseState.status = LicenseState.ValidationStatus.VALIDATED;
        for (boolean success : new boolean[]{true, false}) {
            activity = start();
            // showResultScreen takes the opposite of success, so the failed case passes true.
            // After 3 seconds of looper time the progress text is read.
            activity.showResultScreen(!success);
            ZoomSessionTest.idle(3000);
            ResultFragment result = activity.resultFragment;
            String uploading = result.progressText.getText().toString();
            long shown = android.os.SystemClock.uptimeMillis();
            long[] calledAt = {0};
            // The callback records the uptime when it runs, so the printed gap is the delay
            // between showResult and the callback, within the 4 seconds idled.
            result.showResult(success, () -> calledAt[0] = android.os.SystemClock.uptimeMillis());
            ZoomSessionTest.idle(4000);
            System.out.println("result screen: \"" + uploading + "\", then \"" + result.resultText.getText()
                    + "\"; callback " + (calledAt[0] - shown) + " ms after showResult");
        }

        // The ID scan, behind the licence and after the face session, with the app's listener set.
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = IdScanTest.afterFaceSession();
        // Chooses the ID card as the document type.
        IdScanTest.select(activity, io.adjoe.sdk.R.id.zoomIdCardButton);
        System.out.println("ID type " + activity.idType + ", back-camera preview " + activity.cameraPreview.getClass().getSimpleName()
                + ", controls \"" + activity.takePictureButton.getText() + "\" enabled " + activity.takePictureButton.isEnabled());
        ZoomSessionTest.press(activity.takePictureButton);
        System.out.println("pressing \"" + activity.takePictureButton.getText() + "\": \"" + activity.messageView.getText()
                + "\" (the picture itself needs the camera, which ends at its hidden names)");
        // In place of the camera's picture: the example's own JPEG, stored as the camera stores it.
        activity.frontImageData = IdScanTest.jpeg(640, 480);
        new CaptureTask(activity).run();
        ZoomSessionTest.press(activity.acceptButton);
        System.out.println("front accepted with the example's own JPEG; next side: " + activity.cameraFacing);
        ZoomSessionTest.idle(1500);
        activity.backImageData = IdScanTest.jpeg(640, 480);
        new CaptureTask(activity).run();
        ZoomSessionTest.press(activity.acceptButton);
        // Each key maps to an array of objects holding a Base64 JPEG under "image"; decoding each
        // one shows the size of the stored image.
        com.google.gson.JsonObject json = activity.resultSender.result;
        for (String key : json.keySet()) {
            StringBuilder sizes = new StringBuilder();
            for (com.google.gson.JsonElement entry : json.getAsJsonArray(key)) {
                byte[] jpeg = android.util.Base64.decode(entry.getAsJsonObject().get("image").getAsString(), android.util.Base64.NO_WRAP);
                android.graphics.Bitmap image = android.graphics.BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
                sizes.append(" ").append(image.getWidth()).append("x").append(image.getHeight());
            }
            System.out.println("ID scan JSON \"" + key + "\":" + sizes);
        }
        System.out.println("ResultSender received " + activity.resultSender.outcome + " for session id " + activity.resultSender.sessionId + " (none is set in this build)"
                + ", in progress " + activity.resultSender.inProgress + "; its report ends at the first hidden key");
        // Clears the static session and licence state, so later code in the same JVM starts with
        // no licence validated.
        com.jalvolia.zoom.sdk.ZoomSessionActivity.b1 = null;
        LicenseChecker.reset();
        LicenseState.status = LicenseState.ValidationStatus.NEVER_VALIDATED;
    }

    /**
     * Delegates to the session test's helper, which starts the activity.
     */
    private static com.jalvolia.zoom.sdk.ZoomSessionActivity start() {
        return ZoomSessionTest.start();
    }
}
