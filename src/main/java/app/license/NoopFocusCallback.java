/*
 * Receives autofocus results from tap-to-focus requests and discards them.
 */
package app.license;

import android.hardware.Camera;

public final class NoopFocusCallback implements Camera.AutoFocusCallback {
    /**
     * Empty body, so neither focus success nor failure triggers anything.
     */
    @Override // android.hardware.Camera.AutoFocusCallback
    public final void onAutoFocus(boolean success, Camera camera) {
    }
}
