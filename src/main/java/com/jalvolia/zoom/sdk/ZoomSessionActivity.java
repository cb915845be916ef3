package com.jalvolia.zoom.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.license.CameraException2;
import app.license.CameraPreview2;
import app.license.CameraSetupRunnable;
import app.license.DisplaySide;
import app.license.FrameProcessor;
import app.license.LicenseChecker;
import app.license.LicenseStatus;
import app.license.SessionStatus;
import app.license.VersionWarningFragment;
import app.license.ZoomFragment;

import io.adjoe.sdk.R;

import java.util.Date;

/**
 * The face-scan session's one activity and the host of its screens. It runs a session only when
 * the licence status is INITIALIZED (after the version warning when the version is deprecated);
 * otherwise it ends at once. Its caller gets the status it ended with as the result's "status".
 */
public class ZoomSessionActivity extends Activity {
    public static final String EXTRA_STATUS = "status";

    public int captureRotation;
    public boolean pictureTaken;
    public DisplaySide cameraFacing = DisplaySide.FRONT;
    public byte[] frontImageData;
    public byte[] backImageData;
    public ImageView capturedImageView;
    public byte[] previewFrame;
    public int previewWidth;
    public int previewHeight;
    public String errorMessage;
    public int containerId = R.id.zoomSessionContainer;
    public FrameProcessor frameProcessor;
    public CameraPreview2 cameraPreview;
    /** Where the preview's start ended, or null. */
    public RuntimeException previewError;
    public SessionPhase sessionPhase = SessionPhase.NOT_STARTED;
    /** The status the session ended with, or null while it runs. */
    public String endStatus;

    public enum PermissionState {
        GRANTED,
        DENIED
    }

    public enum SessionPhase {
        NOT_STARTED,
        PRE_SESSION_STARTED,
        SESSION_STARTED
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zoom_session_activity);
        LicenseStatus status = LicenseChecker.getLicenseStatus(this);
        if (status == LicenseStatus.VERSION_DEPRECATED) {
            getFragmentManager().beginTransaction().add(this.containerId, new VersionWarningFragment()).commit();
        } else if (status != LicenseStatus.INITIALIZED) {
            end(status.name());
        } else if (getPermissionState() == PermissionState.GRANTED) {
            startSession();
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        if (getPermissionState() == PermissionState.GRANTED) {
            startSession();
        } else {
            u(SessionStatus.CAMERA_ERROR, null);
        }
    }

    public PermissionState getPermissionState() {
        return checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                ? PermissionState.GRANTED : PermissionState.DENIED;
    }

    /** Shows the get-ready screen over the face preview, which feeds a new frame processor. */
    public void startSession() {
        FrameProcessor.instance = new FrameProcessor();
        this.frameProcessor = FrameProcessor.instance;
        new CameraSetupRunnable().run();
        ZoomFragment zoomFragment = new ZoomFragment();
        Bundle args = new Bundle();
        args.putBoolean("RetryWarningFlag", false);
        args.putBoolean("zoomTimeout", false);
        zoomFragment.setArguments(args);
        getFragmentManager().beginTransaction().replace(this.containerId, zoomFragment).commit();
        try {
            this.cameraPreview = CameraPreview2.create((ViewGroup) findViewById(R.id.zoomPreviewContainer), this, false);
            this.cameraPreview.attachSession(this.frameProcessor);
        } catch (CameraException2 e) {
            onCameraError(e.getMessage());
        } catch (RuntimeException e) {
            // The previews read their camera names from string tables that are empty in this
            // build: the preview ends there, and the screens and the frame processor go on.
            this.previewError = e;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.cameraPreview != null) {
            this.cameraPreview.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.cameraPreview != null) {
            this.cameraPreview.stop();
        }
    }

    public void setPictureTaken(boolean taken) {
        this.pictureTaken = taken;
    }

    /** Keeps the ID scan's latest preview frame (NV21). */
    public void handlePreviewFrame(byte[] data, int width, int height) {
        this.previewFrame = data;
        this.previewWidth = width;
        this.previewHeight = height;
    }

    public void showError(String message) {
        onCameraError(message);
    }

    /** A camera error ends the session. */
    public void onCameraError(String message) {
        this.errorMessage = message;
        u(SessionStatus.CAMERA_ERROR, null);
    }

    /** The get-ready screen was left: by its back button, or by its timeout. */
    public void onDismiss(boolean timedOut) {
        u(timedOut ? SessionStatus.TIMEOUT : SessionStatus.USER_CANCELLED, null);
    }

    /** The user is ready: the get-ready screen goes and the face session runs on the preview. */
    public void onContinue() {
        Fragment fragment = getFragmentManager().findFragmentById(this.containerId);
        if (fragment != null) {
            getFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        this.sessionPhase = SessionPhase.SESSION_STARTED;
        if (this.frameProcessor != null) {
            synchronized (this.frameProcessor.lock) {
                this.frameProcessor.state = FrameProcessor.ScanState.RUNNING;
                this.frameProcessor.startTime = new Date();
            }
        }
    }

    public void cancelSession() {
        u(SessionStatus.USER_CANCELLED, null);
    }

    /** Starts the session again from the get-ready screen. */
    public void retrySession(boolean timedOut) {
        startSession();
    }

    /** Ends the session with the status. */
    public void u(SessionStatus status, Object unused) {
        end(status.name());
    }

    public void end(String status) {
        if (this.endStatus != null) {
            return;
        }
        this.endStatus = status;
        if (this.frameProcessor != null) {
            this.frameProcessor.stopProcessing(true);
        }
        setResult(RESULT_CANCELED, new Intent().putExtra(EXTRA_STATUS, status));
        finish();
    }
}
