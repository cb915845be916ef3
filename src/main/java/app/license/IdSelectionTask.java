/*
 * Runs when an ID document choice is made. If the session activity has a result fragment, it asks
 * that fragment to show its result, and everything else happens in the completion callback. The
 * callback locks the activity, then either ends the session or switches it into ID scanning.
 * Switching records the ID type, replaces the camera preview, starts a timeout, shows the
 * controls, and fades out and removes the result fragment. Without a result fragment, run does
 * nothing.
 */
package app.license;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.jalvolia.zoom.sdk.ZoomSessionActivity;

/**
 * Applies the chosen ID document selection once the result fragment has been hidden.
 */
public final class IdSelectionTask implements Runnable {

    public final ZoomSessionActivity.SelectionListener listener;
    public final CaptureStep selection;

    public IdSelectionTask(ZoomSessionActivity.SelectionListener listener, CaptureStep selection) {
        this.listener = listener;
        this.selection = selection;
    }

    @Override
    public final void run() {
        // With no result fragment the selection is dropped: nothing is finished or started.
        if (this.listener.owner.resultFragment != null) {
            this.listener.owner.resultFragment.showResult(true, new Runnable() {
                @Override
                public final void run() {
                    final ScanStatus errorStatus = ScanStatus.CAMERA_ERROR;
                    // All reads and writes of the activity's session fields below happen while
                    // holding the activity's monitor.
                    synchronized (listener.owner) {

                        // When ZoomSessionActivity.b1 is null, the session ends with its current
                        // status and no extra status.
                        if (ZoomSessionActivity.b1 == null) {
                            listener.owner.finishWithStatus(listener.owner.scanResult.status, null);
                            return;
                        }

                        if (selection == CaptureStep.SKIP) {
                            listener.owner.finishWithStatus(listener.owner.scanResult.status, ScanStatus.SKIPPED);
                            return;
                        }

                        // Keeps the status and attaches the activity's face data; code and message
                        // start over at 0 and null.
                        listener.owner.scanResult = new ScanResult(listener.owner.scanResult.status, listener.owner.faceData);
                        listener.owner.idScanStarted = true;
                        listener.owner.idScanFinished = false;
                        // Only SELECT_ID_CARD and SELECT_PASSPORT map to a document type; every
                        // other selection, SELECTION_SCREEN included, gives NOT_SELECTED.
                        listener.owner.idType = selection == CaptureStep.SELECT_ID_CARD ? IdType.ID_CARD : selection == CaptureStep.SELECT_PASSPORT ? IdType.PASSPORT : IdType.NOT_SELECTED;

                        CameraPreview2 camera = listener.owner.cameraPreview;

                        // This branch finishes the session but does not return, so the timeout and
                        // controls below are still set up.
                        if (camera == null) {
                            ErrorReporter.reportError(new Throwable("ID Scan started when camera has been cleaned up"));
                            listener.owner.finishWithStatus(listener.owner.scanResult.status, errorStatus);
                        } else {
                            final View preview = camera.getPreviewView();

                            listener.owner.selectionView.animate().alpha(0f).setDuration(300);
                            preview.animate().alpha(0f).setDuration(300).setListener(new HideOnEndListener(preview));

                            // The old camera is released before the replacement is created.
                            listener.owner.releaseCamera();

                            // After a CameraException the session is finished, and nothing
                            // below is set up.
                            try {
                                listener.owner.cameraPreview = CameraPreview2.create(listener.owner.previewContainer, listener.owner, true);
                            } catch (CameraException e) {
                                ErrorReporter.reportError(e);
                                Log.e("ZoomSDK", "Camera exception: " + e.getMessage());
                                listener.owner.finishWithStatus(listener.owner.scanResult.status, errorStatus);
                                return;
                            }

                            listener.owner.previewContainer.setOnTouchListener(new PreviewTouchListener(listener.owner));
                        }

                        // session timeout, clamped to 60..180 seconds
                        listener.owner.timeoutHandler = new Handler();
                        // For example, a timeoutSeconds of 30 posts after 60000 ms, and 300 posts
                        // after 180000 ms.
                        listener.owner.timeoutHandler.postDelayed(new TimeoutRunnable(listener.owner), Math.min(Math.max(LicenseChecker.config.timerSettings.timeoutSeconds, 60), 180) * 1000);

                        // Going back is offered only when the selection was SELECTION_SCREEN.
                        final boolean canGoBack = selection == CaptureStep.SELECTION_SCREEN;
                        listener.owner.runOnUiThread(new ShowControlsRunnable(listener.owner, canGoBack));

                        if (listener.owner.resultFragment != null) {
                            final ResultFragment fragmentHolder = listener.owner.resultFragment;
                            final Runnable removeFragment = new FragmentRemover(listener.owner, listener.owner.resultFragment);
                            final Activity activity = fragmentHolder.getActivity();
                            // If the fragment is no longer attached to an activity, the fade-out
                            // and removal are skipped.
                            if (activity != null) {
                                activity.runOnUiThread(new FadeOutTask(fragmentHolder, fragmentHolder, removeFragment));
                            }
                        }
                    }
                }
            });
        }
    }
}
