package app.license;

import com.jalvolia.zoom.sdk.x;

/**
 * Hands the engine its settings for a session.
 */
public final class CameraSetupRunnable implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        x.n(true);
        // switch over the ordinal of the configured resolution mode
        switch (2) {
            case 0:
            case 2:
                x.o(640);
                break;
            case 1:
                x.o(-1);
                break;
        }
        x.m(DeviceInfo.getDeviceId());
        // The negation of the settings' enabled flag is passed.
        x.D(!DeviceInfo.getSettings().enabled);
        x.B(DeviceInfo.getSettings().level.doubleValue());
        x.r("fnkey_ZOOMSDK_LIGHTINGMODE", 1);
        int lightingValue = LicenseChecker.config.lightingValue;
        // -1 means no configured lighting value and falls back to 60.
        if (lightingValue == -1) {
            lightingValue = 60;
        }
        // Clamped to 40–60: 30 becomes 40, 75 becomes 60, 50 stays 50.
        x.A(Math.min(Math.max(lightingValue, 40), 60));
    }
}
