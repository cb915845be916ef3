/*
 * Finishes preview start-up once the capture session created in Camera2Preview's onOpened is
 * configured. It stores the session on the owner, turns on continuous autofocus and automatic
 * exposure where the camera lists those modes, and starts the repeating preview request that feeds
 * both the screen and the frame converter.
 */
package app.license;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;

public final class SessionCallback extends CameraCaptureSession.StateCallback {
    public Camera2Preview owner;

    public SessionCallback(Camera2Preview owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfigured(CameraCaptureSession session) {
        // see if cameraDevice is already closed
        if (owner.cameraDevice == null) {
            return;
        }

        // Stored first because the accessor at the end reads the session back from the owner.
        owner.captureSession = session;

        try {
            // enable AutoFocus by default if supported
            if (Camera2Preview.isModeSupported(owner, CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)) {
                Camera2Preview.getPreviewRequestBuilder(owner).set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            }
            // enable AutoExposure by default if supported
            if (Camera2Preview.isModeSupported(owner, CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES, CaptureRequest.CONTROL_AE_MODE_ON)) {
                Camera2Preview.getPreviewRequestBuilder(owner).set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
            }

            CaptureRequest previewRequest = Camera2Preview.getPreviewRequestBuilder(owner).build();
            Camera2Preview.getCaptureSession(owner).setRepeatingRequest(previewRequest, null, null);
        } catch (CameraAccessException e) {
            ErrorReporter.reportError(e);
        }
    }

    @Override
    public final void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
    }

}
