/*
 * Holds the global license and camera configuration state and the entry points that change or
 * report it. validate queues cleanup, then either reports an existing validation or records the
 * device identifier and starts a license check task. Each validate outcome is handed to a task on
 * an executor, and validate never calls the callback itself. applyOverrides adjusts a supplied
 * CameraConfig against the override list, clamps its numeric fields into allowed ranges and only
 * then publishes it as the static config. getLicenseStatus turns device conditions and
 * LicenseState into one LicenseStatus, and the first failing check wins.
 */
package app.license;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import java.util.Objects;

import org.json.JSONObject;

public final class LicenseChecker {
    /**
     * Replaced only by applyOverrides, and only after a non-null config has been fully clamped.
     */
    public static CameraConfig config = new CameraConfig();
    public static boolean verified = false;
    /** Lighting mode: the screens take white instead of the configured backgrounds. */
    public static boolean lightingMode = false;

    public abstract static class Callback2 {
        public abstract void onCompletion(boolean success);
    }

    public static void validate(Context context, String licenseKey, String deviceIdentifier, String encryptionKey, Callback2 callback) {
        // Cleanup goes to the serial executor, so it runs in order with other serial work such as
        // the reset task queued by reset().
        new RunnableTaskOne(new ContextCleanupTask(context)).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
        if (LicenseState.hasFrontCamera(context)) {
            synchronized (com.jalvolia.zoom.sdk.x.class) {
                new com.jalvolia.zoom.sdk.x.c_2(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                // flow counter; an odd value throws
                int counter = com.jalvolia.zoom.sdk.x.h + 77;
                com.jalvolia.zoom.sdk.x.g = counter % 128;
                if (counter % 2 != 0) {
                    int quotient = 35 / 0;
                }
            }
        }
        // An already validated state skips key setup and the device identifier and reports true.
        if (LicenseState.status == LicenseState.ValidationStatus.VALIDATED) {
            new RunnableTaskTwo(new CompletionRunnable(callback, true)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else if (encryptionKey == null || SecureCipher.setKey(encryptionKey)) {
            LicenseState.androidId = deviceIdentifier;
            // Once checked is set, a REJECTED status reports LICENSE_EXPIRED_OR_INVALID
            // instead of INVALID_DEVICE_LICENSE_KEY_IDENTIFIER.
            LicenseState.checked = true;
            // If there is no front camera, androidId and checked are still updated, but the
            // callback gets false and no license check starts.
            if (LicenseState.hasFrontCamera(context)) {
                new RunnableTaskTwo(new LicenseCheckTask(context, licenseKey, deviceIdentifier, callback)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                return;
            }
            new RunnableTaskTwo(new CompletionRunnable(callback, false)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            new RunnableTaskTwo(new CompletionRunnable(callback, false)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }

    /**
     * Queued on the same serial executor as the cleanup in validate, so the two run in the order
     * they were requested.
     */
    public static void reset() {
        new RunnableTaskOne(new SingletonResetTask()).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
    }

    /**
     * A null argument leaves config untouched. Each override entry is handled in its own try, so a
     * malformed entry, a type that is not an OverrideType, or a null type only skips that entry.
     */
    public static void applyOverrides(CameraConfig cameraConfig) {
        if (cameraConfig != null) {
            for (int i = 0; i < OverrideDefaults.overrideList.length(); i++) {
                try {
                    JSONObject override = OverrideDefaults.overrideList.getJSONObject(i);
                    String key = override.getString("overrideKey");
                    OverrideType overrideType = (OverrideType) override.get("type");
                    // An extras value that is missing or differs from overrideValue resets styling
                    // fields to -1. For example, a key absent from extras takes the first switch.
                    // An exact match takes the second switch, which turns feature flags off or
                    // sets locked.
                    if (cameraConfig.extras.get(key) == null || !cameraConfig.extras.get(key).equals(override.getString("overrideValue"))) {
                        switch (overrideType) {
                            case JALVOLIA_WATERMARK_POSITION:
                                if (Float.compare(cameraConfig.focusSettings.alpha, -1.0f) != 0) {
                                    cameraConfig.focusSettings.alpha = -1.0f;
                                }
                                break;
                            case JALVOLIA_SCREEN_LOGO_URL:
                                if (cameraConfig.focusSettings.outerPadding != -1) {
                                    cameraConfig.focusSettings.outerPadding = -1;
                                }
                                break;
                            case APP_BACK_BUTTON_COLOR:
                                // This case only checks that exposureSettings is present. A null
                                // value throws, and the catch below ends just this entry.
                                Objects.requireNonNull(cameraConfig.exposureSettings);
                                break;
                            case APP_PRIMARY_COLOR:
                                if (cameraConfig.exposureSettings.tertiaryColor != -1) {
                                    cameraConfig.exposureSettings.tertiaryColor = -1;
                                }
                                break;
                            default:
                                break;
                        }
                    } else {
                        switch (overrideType) {
                            case APP_REFERENCE_GLOW_COLOR:
                                cameraConfig.previewEnabled = false;
                                break;
                            case APP_SCANNING_GLOW_COLOR:
                                cameraConfig.autoFocus = false;
                                break;
                            case APP_HELP_VIEW_IMAGE_ID:
                                cameraConfig.animate = false;
                                break;
                            case APP_PARTNER_SCREEN_LOGO_PADDING:
                                cameraConfig.zoomEnabled = false;
                                break;
                            case APP_PARTNER_ANIMATED_SCREEN_LOGO_URL:
                                cameraConfig.extraFeatureEnabled = false;
                                break;
                            case APP_ENROLLMENT_INSTRUCTIONS:
                                cameraConfig.locked = true;
                                break;
                            default:
                                break;
                        }
                    }
                } catch (Exception ignored) {
                }
            }
            // Once the override loop is done, each field is range-checked. isSmallValue keeps
            // 0..20 and -1, so a bodySize of 25 becomes -1 and 20 is kept.
            if (!isSmallValue(cameraConfig.imageSettings.bodySize)) {
                cameraConfig.imageSettings.bodySize = -1;
            }
            if (!isSmallValue(cameraConfig.flashSettings.maxWidth)) {
                cameraConfig.flashSettings.maxWidth = -1;
            }
            if (!isSmallValue(cameraConfig.focusSettings.innerPadding)) {
                cameraConfig.focusSettings.innerPadding = -1;
            }
            if (!isSmallValue(cameraConfig.flashSettings.gravity)) {
                cameraConfig.flashSettings.gravity = -1;
            }
            if (!isSmallValue(cameraConfig.flashSettings.shadowRadius)) {
                cameraConfig.flashSettings.shadowRadius = -1;
            }
            if (!isSmallValue(cameraConfig.imageSettings.progressColor)) {
                cameraConfig.imageSettings.progressColor = -1;
            }
            // These fields use the wider 0..40 range. For example, a backgroundColor of 41 becomes
            // -1.
            if (!isLargeValue(cameraConfig.exposureSettings.backgroundColor)) {
                cameraConfig.exposureSettings.backgroundColor = -1;
            }
            if (!isLargeValue(cameraConfig.focusSettings.gravity)) {
                cameraConfig.focusSettings.gravity = -1;
            }
            if (!isLargeValue(cameraConfig.imageSettings.subtitleTypeface)) {
                cameraConfig.imageSettings.subtitleTypeface = -1;
            }
            if (!isLargeValue(cameraConfig.flashSettings.cornerRadiusLarge)) {
                cameraConfig.flashSettings.cornerRadiusLarge = -1;
            }
            if (!isLargeValue(cameraConfig.flashSettings.iconMargin)) {
                cameraConfig.flashSettings.iconMargin = -1;
            }
            if (!isLargeValue(cameraConfig.flashSettings.shadowColor)) {
                cameraConfig.flashSettings.shadowColor = -1;
            }
            if (!isLargeValue(cameraConfig.imageSettings.errorColor)) {
                cameraConfig.imageSettings.errorColor = -1;
            }
            if (!isLargeValue(cameraConfig.imageSettings.progressBarColor)) {
                cameraConfig.imageSettings.progressBarColor = -1;
            }
            SizeConfig sizeSettings = cameraConfig.sizeSettings;
            // The size values need 2..20 or -1, so, unlike isSmallValue, 0 and 1 are also reset.
            // For example, a valueA of 1 becomes -1.
            if (!((sizeSettings.valueA >= 2 && sizeSettings.valueA <= 20) || sizeSettings.valueA == -1)) {
                sizeSettings.valueA = -1;
            }
            if (!((sizeSettings.valueB >= 2 && sizeSettings.valueB <= 20) || sizeSettings.valueB == -1)) {
                sizeSettings.valueB = -1;
            }
            if (!((sizeSettings.valueC >= 2 && sizeSettings.valueC <= 20) || sizeSettings.valueC == -1)) {
                sizeSettings.valueC = -1;
            }
            // The caller's object is stored as is, after clamping, rather than a new config built
            // from it.
            config = cameraConfig;
        }
    }

    /**
     * -1 passes alongside the range because it is the value the clamping above writes for rejected
     * fields.
     */
    public static boolean isSmallValue(int i) {
        return (i >= 0 && i <= 20) || i == -1;
    }

    public static boolean isLargeValue(int i) {
        return (i >= 0 && i <= 40) || i == -1;
    }

    /**
     * Checks run in a fixed order: device support, encryption key, landscape, reverse portrait,
     * then validation state. The first one that fails decides the result, so a landscape device
     * reports landscape even if its license is rejected.
     */
    public static LicenseStatus getLicenseStatus(Context context) {
        if (!LicenseState.hasFrontCamera(context)) {
            return LicenseStatus.DEVICE_NOT_SUPPORTED;
        }
        boolean keySet;
        synchronized (SecureCipher.class) {
            if (SecureCipher.key != null) {
                // flow counters; an even value throws
                int next = SecureCipher.flowCounter + 5;
                SecureCipher.flowState = next % 128;
                int following = SecureCipher.flowState + 107;
                SecureCipher.flowCounter = following % 128;
                if (following % 2 == 0) {
                    throw null;
                }
                keySet = true;
            } else {
                keySet = false;
            }
        }
        if (!keySet) {
            return LicenseStatus.ENCRYPTION_KEY_INVALID;
        }
        // 2 is Configuration.ORIENTATION_LANDSCAPE.
        if (context.getResources().getConfiguration().orientation == 2) {
            return LicenseStatus.DEVICE_IN_LANDSCAPE_MODE;
        }
        int screenOrientation = 0;
        // Maps Surface rotation to ActivityInfo screen orientation values: 0 gives portrait (1), 1
        // stays at landscape (0), 3 gives reverse landscape (8), and 2 gives reverse portrait (9).
        // The two listed models count rotation 2 as portrait. Only 9 returns early here.
        int rotation = ImageUtils.getWindowManager2(context).getDefaultDisplay().getRotation();
        if (rotation != 1) {
            if (rotation != 2) {
                if (rotation != 3) {
                    screenOrientation = 1;
                } else {
                    screenOrientation = 8;
                }
            } else if (Build.MODEL.contains("Mi MIX 2") || Build.MODEL.contains("RCT6773W22BM")) {
                screenOrientation = 1;
            } else {
                screenOrientation = 9;
            }
        }
        if (screenOrientation == 9) {
            return LicenseStatus.DEVICE_IN_REVERSE_PORTRAIT_MODE;
        }
        // Lockout is checked only for a validated state and for a grace period with a remaining
        // count. Otherwise a grace period reports GRACE_PERIOD_EXCEEDED.
        switch (LicenseState.status) {
            case VALIDATED:
                if (Notifier.shouldLockOut(context)) {
                    return LicenseStatus.DEVICE_LOCKED_OUT;
                }
                return LicenseStatus.INITIALIZED;
            case IN_GRACE_PERIOD:
                if (LicenseState.hasRemainingCount(context)) {
                    if (Notifier.shouldLockOut(context)) {
                        return LicenseStatus.DEVICE_LOCKED_OUT;
                    }
                    return LicenseStatus.INITIALIZED;
                }
                return LicenseStatus.GRACE_PERIOD_EXCEEDED;
            case REJECTED:
                if (LicenseState.checked) {
                    return LicenseStatus.LICENSE_EXPIRED_OR_INVALID;
                }
                return LicenseStatus.INVALID_DEVICE_LICENSE_KEY_IDENTIFIER;
            case NETWORK_ERROR:
                return LicenseStatus.NETWORK_ISSUES;
            case VERSION_DEPRECATED:
                return LicenseStatus.VERSION_DEPRECATED;
            default:
                return LicenseStatus.NEVER_INITIALIZED;
        }
    }
}
