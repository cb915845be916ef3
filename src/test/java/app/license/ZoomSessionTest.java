/*
 * Robolectric tests of the face session activity from launch to hand-off: licence refusal, the
 * get-ready screen and its timeout, the frame processor's detection states, the light sensor and
 * brightness sampler behind lighting mode, the version-warning retry and the camera preview start.
 * Static helpers, which IdScanTest also uses, set the licence state, start the activity, advance
 * the paused main looper, tap views, and read back the shown fragment and the result status.
 * tearDown resets the licence checker, config, lighting flag, status and frame processor that
 * tests change.
 */
package app.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jalvolia.zoom.sdk.PixelBuffer;
import com.jalvolia.zoom.sdk.ZoomSessionActivity;
import com.jalvolia.zoom.sdk.x;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class ZoomSessionTest {
    @Before
    public void setUp() {
        // Every test has a front camera and camera permission.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        LicenseChecker.reset();
        LicenseChecker.config = new CameraConfig();
        LicenseChecker.lightingMode = false;
        LicenseState.status = LicenseState.ValidationStatus.NEVER_VALIDATED;
        FrameProcessor.instance = null;
    }

    /** The licence state the example and tests begin behind; nothing in the product sets it. */
    public static void passLicence(LicenseState.ValidationStatus status) {
        // The activity reads this key, device id and status when it starts.
        SecureCipher.setKey(LicenseCheckerTest.KEY);
        LicenseState.androidId = "device-licence-id";
        LicenseState.status = status;
    }

    /** Starts the activity and lets the get-ready screen's first animations run (3 s). */
    public static ZoomSessionActivity start() {
        // setup() drives the activity through create, start and resume before the first idle.
        ZoomSessionActivity activity = Robolectric.buildActivity(ZoomSessionActivity.class).setup().get();
        idle(3000);
        return activity;
    }

    public static void idle(long millis) {
        // The paused main looper runs only the tasks due within the given span, moving its clock
        // forward by exactly that amount.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A tap at the view's origin: the screen's sizes scale with the preview's aspect ratio, 0 here. */
    public static void press(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    public static Fragment shown(ZoomSessionActivity activity) {
        // Returns null when no fragment sits in the container, as once the session has started.
        return activity.getFragmentManager().findFragmentById(activity.containerId);
    }

    public static String result(Activity activity) {
        // Reads the status string the activity put in the intent it passed to setResult.
        return shadowOf(activity).getResultIntent().getStringExtra(ZoomSessionActivity.EXTRA_STATUS);
    }

    /** An NV21 frame whose luma is all the one value. */
    public static byte[] frame(int luma) {
        // A 64x48 luma plane plus half again for the chroma: 64 * 48 * 3 / 2 = 4608 bytes, with
        // the chroma filled with the same value.
        byte[] data = new byte[64 * 48 * 3 / 2];
        Arrays.fill(data, (byte) luma);
        return data;
    }

    @Test
    public void refusedLicenceEndsTheActivityAtOnce() {
        passLicence(LicenseState.ValidationStatus.REJECTED);
        // With the licence marked checked and REJECTED, the activity ends before showing a
        // fragment or creating a frame processor.
        LicenseState.checked = true;
        ZoomSessionActivity activity = start();
        assertTrue(activity.isFinishing());
        assertEquals("LICENSE_EXPIRED_OR_INVALID", result(activity));
        assertNull(shown(activity));
        assertNull(activity.frameProcessor);
    }

    @Test
    public void getReadyScreenHandsOverOneSecondAfterReady() {
        passLicence(LicenseState.ValidationStatus.VALIDATED);
        ZoomSessionActivity activity = start();
        ZoomFragment zoom = (ZoomFragment) shown(activity);
        assertEquals("Get Ready For Your Selfie", zoom.instructions.headerText.getText().toString());
        assertEquals("I'm Ready", zoom.actionButton.getText().toString());
        assertTrue(zoom.actionButton.isEnabled());

        // The press moves to PRE_SESSION_STARTED, and the session starts exactly 1000 ms later:
        // 999 ms is not enough, one more is.
        press(zoom.actionButton);
        idle(999);
        assertEquals(ZoomSessionActivity.SessionPhase.PRE_SESSION_STARTED, activity.sessionPhase);
        idle(1);
        assertEquals(ZoomSessionActivity.SessionPhase.SESSION_STARTED, activity.sessionPhase);
        assertEquals(FrameProcessor.ScanState.RUNNING, activity.frameProcessor.state);
        assertNull(shown(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void getReadyScreenEndsAfterSixtyIdleSecondsOrOnBack() {
        passLicence(LicenseState.ValidationStatus.VALIDATED);
        long created = SystemClock.uptimeMillis();
        ZoomSessionActivity activity = start();
        // start already idled 3000 ms, so this idles 56900 ms more to reach 59.9 s after creation;
        // 200 ms more passes 60 s and cancels.
        idle(created + 59_900 - SystemClock.uptimeMillis());
        assertFalse(activity.isFinishing());
        idle(200);
        assertTrue(activity.isFinishing());
        assertEquals("USER_CANCELLED", result(activity));

        activity = start();
        press(((ZoomFragment) shown(activity)).backButton);
        assertTrue(activity.isFinishing());
        assertEquals("USER_CANCELLED", result(activity));
    }

    @Test
    public void detectionStatesFollowLightingThenTheFrames() {
        passLicence(LicenseState.ValidationStatus.VALIDATED);
        ZoomSessionActivity activity = Robolectric.buildActivity(ZoomSessionActivity.class).setup().get();
        FrameProcessor frames = activity.frameProcessor;
        // Before any idle the processor is checking the lighting; 3 s later it has moved on to the
        // face expression.
        assertEquals(DetectionState.DETECTING_LIGHT_MODE, frames.detectionState);
        idle(3000);
        assertEquals(DetectionState.DETECTING_FACE_EXPRESSION, frames.detectionState);

        // A dark frame, luma 20, keeps that state; a bright one, luma 200, makes it ready to
        // start.
        frames.processFrame(frame(20), 64, 48, 0, false);
        assertEquals(DetectionState.DETECTING_FACE_EXPRESSION, frames.detectionState);
        frames.processFrame(frame(200), 64, 48, 0, false);
        assertEquals(DetectionState.READY_TO_START_ZOOM_SESSION, frames.detectionState);
    }

    @Test
    public void withoutFlashTheChecksStartAtFaceExpressionAndStopOnEnd() {
        // Without a flash the lighting step is skipped and detection begins at the face
        // expression.
        LicenseChecker.config.flashAvailable = false;
        passLicence(LicenseState.ValidationStatus.VALIDATED);
        ZoomSessionActivity activity = start();
        FrameProcessor frames = activity.frameProcessor;
        assertEquals(DetectionState.DETECTING_FACE_EXPRESSION, frames.detectionState);
        assertEquals(1, frames.getListeners().size());

        // The error ends the activity with CAMERA_ERROR and removes the single listener, so a
        // bright frame no longer changes the state.
        activity.showError("camera gone");
        assertEquals("CAMERA_ERROR", result(activity));
        assertTrue(frames.getListeners().isEmpty());
        frames.processFrame(frame(200), 64, 48, 0, false);
        assertEquals(DetectionState.DETECTING_FACE_EXPRESSION, frames.detectionState);
    }

    @Test
    public void lightingTriggerTurnsTheScreenWhite() {
        passLicence(LicenseState.ValidationStatus.VALIDATED);
        ZoomSessionActivity activity = start();
        ZoomFragment zoom = (ZoomFragment) shown(activity);
        // Firing the lighting listener by hand turns lighting mode on, stores 0 under the lighting
        // flag, moves detection on and tints the background.
        zoom.lightingListener.onTriggered();
        idle(1000);
        assertTrue(LicenseChecker.lightingMode);
        assertEquals(Integer.valueOf(0), x.flags.get("fnkey_ZOOMSDK_LIGHTINGMODE"));
        assertEquals(DetectionState.DETECTING_FACE_EXPRESSION, activity.frameProcessor.detectionState);
        assertNotNull(zoom.backgroundView.background.getColorFilter());
    }

    @Test
    public void lightSensorTriggersAfter200msBelowThreeOnly() throws Exception {
        // "sensor" is the SensorManager service name; a light sensor is added so the detector
        // finds one.
        ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService("sensor"));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        LowLightDetector sensor = new LowLightDetector(RuntimeEnvironment.getApplication());
        AtomicInteger triggered = new AtomicInteger();
        sensor.startSession(new FrameProcessor(), triggered::incrementAndGet);

        // 2.9 is below the threshold of 3; 3 itself is not.
        SensorEvent dark = SensorEventBuilder.newBuilder(sensor.lightSensor, new float[]{2.9f}).build();
        SensorEvent light = SensorEventBuilder.newBuilder(sensor.lightSensor, new float[]{3f}).build();
        // A dark reading followed by a light one cancels the pending trigger, so nothing has fired
        // 300 ms later.
        sensor.onSensorChanged(dark);
        sensor.onSensorChanged(light);
        Thread.sleep(300);
        assertEquals(0, triggered.get());
        long darkAt = System.nanoTime();
        // A dark reading left alone fires once, no sooner than 200 ms after it, and stops the
        // detector; the loop waits up to 100 x 20 ms.
        sensor.onSensorChanged(dark);
        for (int i = 0; i < 100 && triggered.get() == 0; i++) {
            Thread.sleep(20);
        }
        assertTrue(System.nanoTime() - darkAt >= 200_000_000L);
        assertEquals(1, triggered.get());
        assertTrue(sensor.stopped);
    }

    @Test
    public void brightnessMeanBelow75StartsTheWait() {
        FrameProcessor frames = new FrameProcessor();
        LowLightDetector sensor = new LowLightDetector(RuntimeEnvironment.getApplication());
        sensor.frameProcessor = new java.lang.ref.WeakReference<>(frames);
        // A 100x100 plane filled with 74 has a mean of 74, below 75, so the sampler starts the
        // delay timer; filled with 75 the mean is 75 and the timer is cleared.
        byte[] pixels = new byte[100 * 100];
        Arrays.fill(pixels, (byte) 74);
        frames.croppedImage = new PixelBuffer(pixels, 100, 100);
        new BrightnessSampler(sensor).run();
        assertNotNull(sensor.delayTimer);
        Arrays.fill(pixels, (byte) 75);
        new BrightnessSampler(sensor).run();
        assertNull(sensor.delayTimer);
    }

    @Test
    public void versionWarningWaitsSevenSecondsThenRetriesAfterItOrBackCancels() {
        passLicence(LicenseState.ValidationStatus.VERSION_DEPRECATED);
        long created = SystemClock.uptimeMillis();
        ActivityController<ZoomSessionActivity> controller = Robolectric.buildActivity(ZoomSessionActivity.class).setup();
        ZoomSessionActivity activity = controller.get();
        VersionWarningFragment warning = (VersionWarningFragment) shown(activity);
        assertEquals("One Moment", warning.actionButton.getText().toString());
        // The action button stays disabled until 7 s after creation: off at 6.9 s, on at 7.1 s.
        idle(created + 6900 - SystemClock.uptimeMillis());
        assertFalse(warning.actionButton.isEnabled());
        idle(200);
        assertTrue(warning.actionButton.isEnabled());
        // A pause and resume in between leaves the enabled button working.
        controller.pause().resume();
        int retries = Notifier.timestamps.size();
        // The press adds a RetryZoom fragment within 1.1 s while the warning is still the dialog;
        // the warning goes 1 s later, and one entry is added to Notifier.timestamps.
        press(warning.actionButton);
        idle(1100);
        assertTrue(activity.getFragmentManager().findFragmentByTag("RetryZoom") instanceof ZoomFragment);
        assertEquals(warning, activity.dialogFragment);
        idle(1000);
        assertNull(activity.dialogFragment);
        assertFalse(warning.isAdded());
        assertEquals(retries + 1, Notifier.timestamps.size());

        // The status is still VERSION_DEPRECATED, so the new activity shows the warning again and
        // its back button cancels.
        activity = start();
        press(((VersionWarningFragment) shown(activity)).backButton);
        assertEquals("USER_CANCELLED", result(activity));
    }

    @Test
    public void previewEndsAtTheHiddenCameraNameAndTheEngineGetsItsSettings() {
        // A lightingValue of 30 reaches the engine as a threshold of 40.
        LicenseChecker.config.lightingValue = 30;
        passLicence(LicenseState.ValidationStatus.VALIDATED);
        ZoomSessionActivity activity = start();
        // The preview start fails with ArrayIndexOutOfBoundsException; the activity keeps that
        // error, has no preview and stays open.
        assertTrue(activity.previewError instanceof ArrayIndexOutOfBoundsException);
        assertNull(activity.cameraPreview);
        assertFalse(activity.isFinishing());
        assertEquals(40, x.lightingThreshold);
        // The engine gets the device id that passLicence stored.
        assertEquals("device-licence-id", x.deviceId);
    }
}
