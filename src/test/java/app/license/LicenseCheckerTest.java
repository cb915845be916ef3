/*
 * Tests licence validation, the order in which getLicenseStatus picks its answer, the range limits
 * applyOverrides keeps on config values, reset's release of the API client and engine context,
 * Parcel round trips of a ScanResult, and two camera helpers. setUp clears the static licence
 * state, cipher key, failure timestamps and DeviceInfo's remaining count, and declares a front
 * camera, so each test begins on a never-validated device. validate wraps the callback API in a
 * CompletableFuture, so a test can wait up to ten seconds for the answer on whatever thread it
 * arrives.
 */
package app.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Parcel;

import com.jalvolia.zoom.sdk.PixelBuffer;
import com.jalvolia.zoom.sdk.x;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LicenseCheckerTest {
    /**
     * A Base64 string that SecureCipher.setKey accepts; ZoomSessionTest.passLicence uses it too.
     */
    static final String KEY = "MDEyMzQ1Njc4OWFiY2RlZg==";
    Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
        // Cleared so no test inherits another test's front-camera answer.
        LicenseState.hasFrontCamera = null;
        LicenseState.status = LicenseState.ValidationStatus.NEVER_VALIDATED;
        LicenseState.checked = false;
        SecureCipher.key = null;
        Notifier.timestamps.clear();
        // With 0 remaining, an IN_GRACE_PERIOD status reads as GRACE_PERIOD_EXCEEDED;
        // statusFollowsTheCodesOrder raises it to 1 to see INITIALIZED.
        DeviceInfo.info.remaining = 0;
    }

    /** Runs validate and waits for its answer. */
    static boolean validate(Context context, String licence, String encryptionKey) throws Exception {
        CompletableFuture<Boolean> answer = new CompletableFuture<>();
        LicenseChecker.validate(context, licence, "device-1", encryptionKey, new LicenseChecker.Callback2() {
            @Override
            public void onCompletion(boolean success) {
                answer.complete(success);
            }
        });
        // get throws TimeoutException when no answer comes within 10 s, failing the test instead
        // of hanging it.
        return answer.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void validateRefusesALicenceThatDoesNotVerify() throws Exception {
        // The signature field does not verify, so the licence is refused although its expiry lies
        // far ahead; the device id passed in is still recorded.
        assertFalse(validate(context, "expiry=2099-01-01\npackages=online.evdarix.app\nsig=00", KEY));
        assertEquals(LicenseState.ValidationStatus.REJECTED, LicenseState.status);
        assertEquals("device-1", LicenseState.androidId);
        assertEquals(LicenseStatus.LICENSE_EXPIRED_OR_INVALID, LicenseChecker.getLicenseStatus(context));
        // The engine context is set asynchronously, so the loop polls up to 100 x 50 ms, 5 s in
        // all.
        for (int i = 0; i < 100 && x.context == null; i++) {
            Thread.sleep(50);
        }
        assertSame(context, x.context);
    }

    @Test
    public void validateAnswers() throws Exception {
        // Each case stops at a different check: an unusable key, an empty licence with a good key,
        // an earlier VALIDATED status that answers true at once, and a missing front camera that
        // refuses without changing the status.
        assertFalse("bad encryption key", validate(context, "", "not a key"));
        assertFalse("empty licence", validate(context, "", KEY));
        LicenseState.status = LicenseState.ValidationStatus.VALIDATED;
        assertTrue("earlier validation", validate(context, "", KEY));
        LicenseState.status = LicenseState.ValidationStatus.NEVER_VALIDATED;
        LicenseState.hasFrontCamera = false;
        assertFalse("no front camera", validate(context, "", KEY));
        assertEquals(LicenseState.ValidationStatus.NEVER_VALIDATED, LicenseState.status);
    }

    @Test
    public void statusFollowsTheCodesOrder() {
        // With no key set the answer is ENCRYPTION_KEY_INVALID; each later step changes one input
        // and shows the code that then takes over.
        assertEquals(LicenseStatus.ENCRYPTION_KEY_INVALID, LicenseChecker.getLicenseStatus(context));
        assertTrue(SecureCipher.setKey(KEY));
        assertEquals(LicenseStatus.NEVER_INITIALIZED, LicenseChecker.getLicenseStatus(context));
        LicenseState.status = LicenseState.ValidationStatus.REJECTED;
        assertEquals(LicenseStatus.INVALID_DEVICE_LICENSE_KEY_IDENTIFIER, LicenseChecker.getLicenseStatus(context));
        LicenseState.status = LicenseState.ValidationStatus.NETWORK_ERROR;
        assertEquals(LicenseStatus.NETWORK_ISSUES, LicenseChecker.getLicenseStatus(context));
        LicenseState.status = LicenseState.ValidationStatus.VERSION_DEPRECATED;
        assertEquals(LicenseStatus.VERSION_DEPRECATED, LicenseChecker.getLicenseStatus(context));
        LicenseState.status = LicenseState.ValidationStatus.IN_GRACE_PERIOD;
        // IN_GRACE_PERIOD reads as exceeded while remaining is 0 and as INITIALIZED once remaining
        // is 1.
        assertEquals(LicenseStatus.GRACE_PERIOD_EXCEEDED, LicenseChecker.getLicenseStatus(context));
        DeviceInfo.info.remaining = 1;
        assertEquals(LicenseStatus.INITIALIZED, LicenseChecker.getLicenseStatus(context));
        LicenseState.status = LicenseState.ValidationStatus.VALIDATED;
        assertEquals(LicenseStatus.INITIALIZED, LicenseChecker.getLicenseStatus(context));
        // MAX_FAILURES recent timestamps lock the device out even with a VALIDATED status.
        for (int i = 0; i < Notifier.MAX_FAILURES; i++) {
            Notifier.timestamps.add(System.currentTimeMillis());
        }
        assertEquals(LicenseStatus.DEVICE_LOCKED_OUT, LicenseChecker.getLicenseStatus(context));
        // Landscape outranks the lockout, and a missing front camera outranks landscape.
        RuntimeEnvironment.setQualifiers("land");
        assertEquals(LicenseStatus.DEVICE_IN_LANDSCAPE_MODE, LicenseChecker.getLicenseStatus(context));
        LicenseState.hasFrontCamera = false;
        assertEquals(LicenseStatus.DEVICE_NOT_SUPPORTED, LicenseChecker.getLicenseStatus(context));
    }

    @Test
    public void overridesKeepValuesInRange() {
        CameraConfig config = new CameraConfig();
        // Values inside each field's range stay and the rest become -1: bodySize 20 and errorColor
        // 40 stay, progressColor 25 and progressBarColor 41 are reset, and of valueA to valueC
        // only 2 stays.
        config.imageSettings.bodySize = 20;
        config.imageSettings.progressColor = 25;
        config.imageSettings.errorColor = 40;
        config.imageSettings.progressBarColor = 41;
        config.sizeSettings.valueA = 1;
        config.sizeSettings.valueB = 2;
        config.sizeSettings.valueC = 21;
        LicenseChecker.applyOverrides(config);
        assertEquals(20, config.imageSettings.bodySize);
        assertEquals(-1, config.imageSettings.progressColor);
        assertEquals(40, config.imageSettings.errorColor);
        assertEquals(-1, config.imageSettings.progressBarColor);
        assertEquals(Arrays.asList(-1, 2, -1), Arrays.asList(config.sizeSettings.valueA, config.sizeSettings.valueB, config.sizeSettings.valueC));
        // After the overrides autoFocus, zoom and the extra feature are on and locked is off.
        assertTrue(config.autoFocus && config.zoomEnabled && config.extraFeatureEnabled && !config.locked);
        // The config passed in becomes the shared LicenseChecker.config; a null argument leaves
        // the current one in place.
        assertSame(config, LicenseChecker.config);
        LicenseChecker.applyOverrides(null);
        assertSame(config, LicenseChecker.config);
    }

    @Test
    public void resetDropsTheClientAndReleasesTheEngine() throws Exception {
        // Creates the singleton client and sets the engine context so reset has both to clear.
        ApiClient.getInstance(context);
        x.context = context;
        FrameProcessor.instance = null;
        LicenseChecker.reset();
        // Clearing may finish later, so the loop waits up to 100 x 50 ms for both fields to become
        // null.
        for (int i = 0; i < 100 && (ApiClient.instance != null || x.context != null); i++) {
            Thread.sleep(50);
        }
        assertNull(ApiClient.instance);
        assertNull(x.context);
    }

    @Test
    public void scanResultRoundTripsThroughAParcel() {
        FaceDataParcel faceData = new FaceDataParcel();
        faceData.imageBytes = new byte[][]{{1, 2, 3}};
        faceData.faceMetadata = new ArrayList<>(Arrays.asList(new PixelBuffer(new byte[]{9, 8}, 1, 2)));
        faceData.extraData = new byte[]{7};
        ScanResult result = new ScanResult(ScanState.NEUTRAL, faceData);
        // code and message are set after construction to show they are parcelled too.
        result.code = 3;
        result.message = "done";

        Parcel parcel = Parcel.obtain();
        // Writing, rewinding to position 0 and reading back through CREATOR gives a separate copy
        // to compare field by field.
        result.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ScanResult copy = ScanResult.CREATOR.createFromParcel(parcel);

        assertEquals(ScanState.NEUTRAL, copy.status);
        assertEquals(3, copy.code);
        assertEquals("done", copy.message);
        // The bytes 1, 2, 3 encode to "AQID" in Base64.
        assertEquals("AQID", copy.faceData.getImagesBase64()[0]);
        // templateBytes was never set, and the copy keeps it null.
        assertNull(copy.faceData.templateBytes);
        // A PixelBuffer built with height 2 comes back with that height and the same bytes.
        assertEquals(2, copy.faceData.faceMetadata.get(0).height);
        assertTrue(Arrays.equals(new byte[]{9, 8}, copy.faceData.faceMetadata.get(0).data));
        assertTrue(Arrays.equals(new byte[]{7}, copy.faceData.extraData));
    }

    @Test
    public void previewSizeWarmUpAndCamera2CheckEndAtTheHiddenCameraNames() {
        // Clears the cached size and fallback flag so the warm-up task starts with nothing cached.
        CameraPreview2.cachedScreenSize = null;
        CameraPreview2.useFallbackView = false;
        // Running the cleanup task leaves no cached screen size.
        new ContextCleanupTask(context).run();
        assertNull(CameraPreview2.getCachedScreenSize());
        try {
            // canUseCamera2 throws ArrayIndexOutOfBoundsException before it can answer; the test
            // expects exactly that exception.
            CameraPreview2.canUseCamera2(context);
            fail("the camera service's name is a hidden string");
        } catch (ArrayIndexOutOfBoundsException expected) {
        }
    }
}
