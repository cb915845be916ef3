/*
 * Robolectric tests of the ID-document step that follows the face session: the result screen's
 * progress and outcome text, the document choice, the back-camera preview and its controls, the
 * clamped session timeout, and the capture of front and back images into the result JSON. setUp
 * declares a front camera, grants camera permission, runs paused AsyncTask work inline and marks
 * the licence validated. tearDown puts the licence checker, config, status, static result listener
 * and frame processor back, so each test starts from the same state. afterFaceSession carries a
 * new activity to the face result screen, and select then moves it into a chosen document's scan.
 * Time only moves when a test idles the main looper through ZoomSessionTest.idle.
 */
package app.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.View;

import com.google.gson.JsonObject;
import com.jalvolia.zoom.sdk.ZoomSessionActivity;

import io.adjoe.sdk.R;

import java.io.ByteArrayOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class IdScanTest {
    @Before
    public void setUp() {
        // Declares a front camera on the shadow package manager so the device counts as having
        // one; without it the licence checks refuse the device.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Every paused AsyncTask runs its work inline on the calling thread, so background steps
        // have finished before the next assertion.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The activity starts behind a set key and a VALIDATED status; with a REJECTED status it
        // would end at once, as ZoomSessionTest shows.
        ZoomSessionTest.passLicence(LicenseState.ValidationStatus.VALIDATED);
    }

    @After
    public void tearDown() {
        // These statics outlive a single test, so each one is put back here; otherwise a listener,
        // config change or frame processor left by one test would shape the next.
        LicenseChecker.reset();
        LicenseChecker.config = new CameraConfig();
        LicenseState.status = LicenseState.ValidationStatus.NEVER_VALIDATED;
        ZoomSessionActivity.b1 = null;
        FrameProcessor.instance = null;
    }

    /** A JPEG of the example's own, in place of the camera's picture. */
    public static byte[] jpeg(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank ARGB_8888 bitmap compressed as JPEG at quality 90, so the bytes decode back to
        // an image of exactly width by height.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /**
     * The face session ends on the result screen, with the app's result listener set. The face
     * preview ends at a hidden camera name here, so the test hands the activity a back-camera
     * preview of its own to release.
     */
    public static ZoomSessionActivity afterFaceSession() throws CameraException {
        // A no-op result listener; the selection test clears it again to show the flow ending with
        // PROCESSING when none is set.
        ZoomSessionActivity.b1 = (result, marker) -> { };
        ZoomSessionActivity activity = ZoomSessionTest.start();
        // false picks the face result screen, which shows "Uploading your face scan" and does not
        // time out.
        activity.showResultScreen(false);
        ZoomSessionTest.idle(100);
        activity.cameraPreview = CameraPreview2.create(activity.previewContainer, activity, true);
        return activity;
    }

    /**
     * Picks the document on the selection screen; the result screen's outcome shows first, and the
     * ID scan starts about 3.4 s later.
     */
    public static void select(ZoomSessionActivity activity, int button) {
        // The selection buttons are clicked only after the session is reported ready.
        activity.onSessionReady();
        activity.findViewById(button).performClick();
        // 4000 ms is past the roughly 3.4 s delay by about 600 ms, so the ID scan has started when
        // select returns.
        ZoomSessionTest.idle(4000);
    }

    @Test
    public void resultScreenShowsTheOutcomeThenCallsBackOrTimesOut() {
        ZoomSessionActivity activity = ZoomSessionTest.start();
        activity.showResultScreen(false);
        // After 3000 ms of looper time the bar reads 3000, one unit per millisecond since
        // showResultScreen was called.
        ZoomSessionTest.idle(3000);
        ResultFragment result = activity.resultFragment;
        assertEquals("Uploading your face scan", result.progressText.getText().toString());
        assertEquals(3000, result.uploadProgress.getProgress());

        // A one-element array lets the lambda set a flag, since a local it captures must stay
        // effectively final.
        boolean[] called = {false};
        result.showResult(true, () -> called[0] = true);
        assertEquals("Success", result.resultText.getText().toString());
        // The callback fires between 3000 and 3600 ms after showResult, and the bar then sits at
        // its full 100000.
        ZoomSessionTest.idle(3000);
        assertFalse(called[0]);
        ZoomSessionTest.idle(600);
        assertTrue(called[0]);
        assertEquals(100000, result.uploadProgress.getProgress());
        // A further minute without input does not end the face result screen; only the ID result
        // screen, started next with true, has a timeout.
        ZoomSessionTest.idle(60_000);
        assertFalse(activity.isFinishing());

        activity = ZoomSessionTest.start();
        activity.showResultScreen(true);
        // start already idled 3 s before showResultScreen, so the screen is still open 59 s after
        // being shown and reports TIMEOUT by 60.5 s.
        ZoomSessionTest.idle(59_000);
        assertFalse(activity.isFinishing());
        ZoomSessionTest.idle(1500);
        assertEquals("TIMEOUT", ZoomSessionTest.result(activity));
    }

    @Test
    public void idScanUnsuccessShowsItsMessage() {
        ZoomSessionActivity activity = ZoomSessionTest.start();
        activity.showResultScreen(true);
        ZoomSessionTest.idle(100);
        boolean[] called = {false};
        // false is the failure outcome; on the ID result screen it shows the ID-specific message,
        // and the callback still runs within 4 s.
        activity.resultFragment.showResult(false, () -> called[0] = true);
        ZoomSessionTest.idle(4000);
        assertEquals("Your ID could not be read", activity.resultFragment.resultText.getText().toString());
        assertTrue(called[0]);
    }

    @Test
    public void selectionEndsWithoutListenerOnSkipOrWithoutCamera() throws Exception {
        ZoomSessionActivity activity = afterFaceSession();
        // With the listener cleared, picking an ID card ends the activity with PROCESSING instead
        // of starting the scan.
        ZoomSessionActivity.b1 = null;
        select(activity, R.id.zoomIdCardButton);
        assertEquals("PROCESSING", ZoomSessionTest.result(activity));

        activity = afterFaceSession();
        select(activity, R.id.zoomSkipButton);
        assertEquals("SKIPPED", ZoomSessionTest.result(activity));

        activity = afterFaceSession();
        // With the camera released before the choice, picking a passport ends with CAMERA_ERROR
        // instead of a scan.
        activity.releaseCamera();
        select(activity, R.id.zoomPassportButton);
        assertEquals("CAMERA_ERROR", ZoomSessionTest.result(activity));
    }

    @Test
    public void selectedIdTypeGetsTheBackCameraAndItsControls() throws Exception {
        ZoomSessionActivity activity = afterFaceSession();
        select(activity, R.id.zoomIdCardButton);
        assertEquals(IdType.ID_CARD, activity.idType);
        assertTrue(activity.cameraPreview instanceof CameraPreview);
        assertEquals(View.VISIBLE, activity.frameView.getVisibility());
        assertFalse(activity.isFinishing());

        // The shutter press shows "Hold steady", keeps accept disabled until a picture exists, and
        // shows the hint overlay for less than 100 ms.
        ZoomSessionTest.press(activity.takePictureButton);
        assertEquals("Hold steady", activity.messageView.getText().toString());
        assertFalse(activity.acceptButton.isEnabled());
        assertEquals(View.VISIBLE, activity.hintOverlay.getVisibility());
        ZoomSessionTest.idle(100);
        assertEquals(View.INVISIBLE, activity.hintOverlay.getVisibility());
    }

    @Test
    public void backCameraOpensAgainOnANewSurfaceAndFocusesInsideTheCameraRange() throws Exception {
        CameraPreview preview = (CameraPreview) afterFaceSession().cameraPreview;
        SurfaceHolder holder = preview.previewView.getHolder();
        // Replays a surface loss and re-creation through every callback the fake holder has
        // registered; the preview has to open its camera again.
        for (SurfaceHolder.Callback callback : shadowOf(preview.previewView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceDestroyed(holder);
            callback.surfaceCreated(holder);
        }
        ZoomSessionTest.idle(100);
        assertNotNull(preview.camera);

        // android.hardware.Camera focus areas use the range -1000 to 1000; 1000 comes back as 700
        // while -1000 is kept as it is.
        assertEquals(700, CameraPreview.toFocusCoordinate(1000));
        assertEquals(-1000, CameraPreview.toFocusCoordinate(-1000));
    }

    @Test
    public void sessionTimeoutIsClampedTo60To180Seconds() throws Exception {
        // 30 s is below the range, so the 60 s minimum applies; counted from about when the scan
        // starts, the activity is open at 55 s and reports TIMED_OUT by 60 s.
        LicenseChecker.config.timerSettings.timeoutSeconds = 30;
        ZoomSessionActivity activity = afterFaceSession();
        select(activity, R.id.zoomPassportButton);
        ZoomSessionTest.idle(55_000);
        assertFalse(activity.isFinishing());
        ZoomSessionTest.idle(5_000);
        assertEquals("TIMED_OUT", ZoomSessionTest.result(activity));

        // 500 s is above the range, so the 180 s cap applies: open at 175 s, TIMED_OUT by 180 s.
        LicenseChecker.config.timerSettings.timeoutSeconds = 500;
        activity = afterFaceSession();
        select(activity, R.id.zoomPassportButton);
        ZoomSessionTest.idle(175_000);
        assertFalse(activity.isFinishing());
        ZoomSessionTest.idle(5_000);
        assertEquals("TIMED_OUT", ZoomSessionTest.result(activity));
    }

    @Test
    public void captureButtonWithoutPermissionEnds() throws Exception {
        ZoomSessionActivity activity = afterFaceSession();
        // Permission is withdrawn after the face session, so the capture press meets the denial;
        // the activity ends and drops its preview.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        ZoomSessionTest.press(activity.captureButton);
        assertEquals("CAMERA_PERMISSION_DENIED", ZoomSessionTest.result(activity));
        assertNull(activity.cameraPreview);
    }

    @Test
    public void idCardTakesFrontThenBackAndTheBuilderHandsOnCroppedImages() throws Exception {
        ZoomSessionActivity activity = afterFaceSession();
        select(activity, R.id.zoomIdCardButton);
        // The image bytes are set directly instead of being captured; a 318x400 front is cropped
        // to 318x200 below.
        activity.frontImageData = jpeg(318, 400);
        ZoomSessionTest.press(activity.acceptButton);
        // Accepting an ID card's front turns the camera side to BACK and sends nothing yet.
        assertEquals(DisplaySide.BACK, activity.cameraFacing);
        assertNull(activity.resultSender.result);

        activity.backImageData = jpeg(318, 400);
        ZoomSessionTest.idle(1000);
        ZoomSessionTest.press(activity.acceptButton);
        // The second accept builds the result and hands it on, with one entry each for the cropped
        // and uncropped front and back.
        JsonObject result = activity.resultSender.result;
        assertNotNull(result);
        assertEquals(SessionCache.SessionOutcome.USER_WAS_SUCCESSFUL, activity.resultSender.outcome);
        assertFalse(activity.resultSender.inProgress);
        assertEquals(1, result.getAsJsonArray("front").size());
        assertEquals(1, result.getAsJsonArray("back").size());
        assertEquals(1, result.getAsJsonArray("uncroppedFront").size());
        assertEquals(1, result.getAsJsonArray("uncroppedBack").size());
        // Each front entry's metadata carries the id recorded in frontImageIds, linking the sent
        // image to the session's list.
        assertEquals(activity.frontImageIds.get(0), result.getAsJsonArray("front").get(0).getAsJsonObject()
                .getAsJsonObject("metadata").get("idImgUuid").getAsString());
        // Images travel as NO_WRAP Base64 JPEG; decoding shows the 318x400 picture cropped to
        // 318x200, half its height.
        byte[] front = Base64.decode(result.getAsJsonArray("front").get(0).getAsJsonObject().get("image").getAsString(), Base64.NO_WRAP);
        Bitmap cropped = BitmapFactory.decodeByteArray(front, 0, front.length);
        assertEquals(318, cropped.getWidth());
        assertEquals(200, cropped.getHeight());
    }

    @Test
    public void passportTakesTheFrontOnly() throws Exception {
        ZoomSessionActivity activity = afterFaceSession();
        select(activity, R.id.zoomPassportButton);
        activity.frontImageData = jpeg(318, 400);
        ZoomSessionTest.press(activity.acceptButton);
        // A passport has one side: the first accept sends the result at once, the side stays FRONT
        // and the back array is empty.
        assertEquals(DisplaySide.FRONT, activity.cameraFacing);
        assertEquals(1, activity.resultSender.result.getAsJsonArray("front").size());
        assertEquals(0, activity.resultSender.result.getAsJsonArray("back").size());
    }
}
