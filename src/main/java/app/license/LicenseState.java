/*
 * Process-wide static state for the license and the device: the validation status, identifiers and
 * several helpers. The helpers cache the front-camera check, request a new validation while in the
 * grace period, test whether any count remains, and compute the cached screen aspect ratio.
 */
package app.license;

import android.content.Context;
import android.content.pm.PackageManager;

public final class LicenseState {

    public static int pendingDownloads = 0;

    public static String androidId;
    /** Sent with legacy session reports; nothing in this build sets it. */
    public static String token;
    public static String packageName;


    public static enum ValidationStatus {
        NEVER_VALIDATED,

        VALIDATED,

        REJECTED,

        VERSION_DEPRECATED,

        NETWORK_ERROR,

        IN_GRACE_PERIOD
    }

    /**
     * Starts as NEVER_VALIDATED; LicenseCheckTask replaces it with VALIDATED or REJECTED.
     */
    public static ValidationStatus status = ValidationStatus.NEVER_VALIDATED;
    public static boolean checked = false;



    public static Boolean hasFrontCamera = null;
    /**
     * Computes the answer once and caches it in the Boolean field; synchronized so concurrent
     * callers share a single check.
     */
    public static synchronized boolean hasFrontCamera(Context context)
    {
        boolean result = false;
        if(hasFrontCamera == null) {
            if(android.os.Build.CPU_ABI.toLowerCase().startsWith("")) {
                boolean hasSystemFeature = false;
                final PackageManager packageManager = context.getPackageManager();
                // One specific device model counts as having a front camera even when the feature
                // flag is absent.
                if(!packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT) && !android.os.Build.MODEL.equals("Lenovo YT3-850F"))
                {
                    CameraController.isReady();
                    hasSystemFeature = false;
                }
                else hasSystemFeature = true;
                result = hasSystemFeature ? true : false;
            }
        }
        else result = hasFrontCamera;

        hasFrontCamera = result;

        return hasFrontCamera;
    }

    /**
     * Does nothing unless the status is IN_GRACE_PERIOD; it then posts a validation with a
     * listener that overrides nothing, under the class lock so concurrent calls run one at a time.
     */
    public static void checkGracePeriod(final Context context){

        if (LicenseState.status == ValidationStatus.IN_GRACE_PERIOD) {

            final ApiClient.Listener listener = new ApiClient.Listener(){};
                synchronized (LicenseState.class) {

                        ApiClient.getInstance(context).postValidation(context, listener);

                }

        }

    }

    /**
     * True only when DeviceInfo reports a remaining count above zero; an exception while reading
     * it gives false.
     */
    public static boolean hasRemainingCount(Context context) {
        int step = DeviceInfo.seed + 107;
        DeviceInfo.sequence = step % 128;
        boolean result = false;
        try {
            if (DeviceInfo.getInfo(context).remaining > 0) return true;

        } catch (Exception localException) {
            localException.printStackTrace();
            return result;
        }
        step = DeviceInfo.seed + 67;
        DeviceInfo.sequence = step % 128;
        if (step % 2 == 0) {
            throw new NullPointerException();
        }
        return result;
    }

    /**
     * Width over height of the cached screen size, for example 1920/1080 = 1.78; returns 0 if
     * nothing is cached, and a zero offsetY gives Infinity or NaN from float division.
     */
    public static float getAspectRatio(){
        FileStore size = CameraPreview2.getCachedScreenSize();
        if(size == null) return 0;
        return (float) size.offsetX / (float) size.offsetY;
    }
}
