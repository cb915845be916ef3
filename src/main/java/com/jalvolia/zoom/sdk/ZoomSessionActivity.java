package com.jalvolia.zoom.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.license.CameraException;
import app.license.CaptureHoldRunnable;
import app.license.CaptureStep;
import app.license.CaptureTask;
import app.license.FaceDataParcel;
import app.license.FragmentDismissTask;
import app.license.IdSelectionTask;
import app.license.IdType;
import app.license.ResultFragment;
import app.license.ResultImageBuilder;
import app.license.ResultSender;
import app.license.ScanResult;
import app.license.ScanState;
import app.license.ScanStatus;
import app.license.ShowControlsRunnable;
import app.license.ZoomDialogFragment;
import app.license.ZoomResultListener;
import app.license.CameraPreview2;
import app.license.ApiClient;
import app.license.CameraSetupRunnable;
import app.license.CaptureButtonTouchListener;
import app.license.DisplaySide;
import app.license.FrameProcessor;
import app.license.HangDetectorTask;
import app.license.LicenseChecker;
import app.license.LicenseStatus;
import app.license.SessionStatus;
import app.license.VersionWarningFragment;
import app.license.ZoomFragment;

import io.adjoe.sdk.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.UUID;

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
    public Timer hangTimer;
    public SessionPhase sessionPhase = SessionPhase.NOT_STARTED;
    /** The status the session ended with, or null while it runs. */
    public String endStatus;
    /** The app's listener for the session's result; set by the app before it starts a session. */
    public static ZoomResultListener b1;
    public ResultSender resultSender = new ResultSender();
    public ResultFragment resultFragment;
    public ZoomDialogFragment dialogFragment;
    public ZoomFragment retryZoomFragment;
    public boolean canRetry = true;
    public ScanResult scanResult = new ScanResult(ScanState.PROCESSING, null);
    public FaceDataParcel faceData;
    public IdType idType = IdType.NOT_SELECTED;
    public boolean idScanStarted;
    public boolean idScanFinished;
    public boolean showImmediately;
    public boolean pendingStart;
    public boolean started;
    public Handler timeoutHandler;
    public int resultsContainerId = R.id.zoomSessionContainer;
    /** The ids of the front pictures: the main one first. */
    public ArrayList<String> frontImageIds = new ArrayList<>();
    public RelativeLayout previewContainer;
    public View backgroundView, selectionView, frameView, hintLabel, iconView, overlayView, captureIndicator, progressRing,
            controlsView, hintOverlay, statusView, headerView, resultView, titleView, subtitleView, helpView, cameraIcon,
            footerView, primaryFrameView, secondaryFrameView, tertiaryFrameView;
    public Button takePictureButton, retakeButton, acceptButton, idTypeButton, scanTypeButton;
    public TextView messageView;
    public ImageView captureButton;
    public bg guideView, primaryGuide, secondaryGuide;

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
        bindViews();
        getFragmentManager().beginTransaction().add(this.resultSender, "ResultSender").commit();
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
            endSession(SessionStatus.CAMERA_ERROR, null);
        }
    }

    public PermissionState getPermissionState() {
        return checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                ? PermissionState.GRANTED : PermissionState.DENIED;
    }

    /** Shows the get-ready screen over the face preview, which feeds a new frame processor. */
    public void startSession() {
        prepareSession();
        ZoomFragment zoomFragment = new ZoomFragment();
        Bundle args = new Bundle();
        args.putBoolean("RetryWarningFlag", false);
        args.putBoolean("zoomTimeout", false);
        zoomFragment.setArguments(args);
        getFragmentManager().beginTransaction().replace(this.containerId, zoomFragment).commit();
    }

    /** A new frame processor, the engine's settings and the face preview. */
    public void prepareSession() {
        FrameProcessor.instance = new FrameProcessor();
        this.frameProcessor = FrameProcessor.instance;
        new CameraSetupRunnable().run();
        try {
            this.cameraPreview = CameraPreview2.create(this.previewContainer, this, false);
            this.cameraPreview.attachSession(this.frameProcessor);
        } catch (CameraException e) {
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
        endSession(SessionStatus.CAMERA_ERROR, null);
    }

    /** The get-ready screen was left: by its back button, or by its timeout. */
    public void onDismiss(boolean timedOut) {
        endSession(timedOut ? SessionStatus.TIMEOUT : SessionStatus.USER_CANCELLED, null);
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
            // The watchdog aborts a run that hangs past FrameProcessor.hangTimeoutMillis.
            this.hangTimer = new Timer(true);
            this.hangTimer.schedule(new HangDetectorTask(this.frameProcessor), 1000L, 1000L);
        }
    }

    public void cancelSession() {
        endSession(SessionStatus.USER_CANCELLED, null);
    }

    /**
     * Starts the session again after a dialog (the version warning): the dialog fades out, the
     * get-ready screen comes in ("RetryZoom") and the dialog is removed a second later.
     */
    public void retrySession(boolean timedOut) {
        Fragment shown = getFragmentManager().findFragmentById(this.containerId);
        if (shown instanceof ZoomDialogFragment) {
            this.dialogFragment = (ZoomDialogFragment) shown;
        }
        prepareSession();
        new FragmentDismissTask(new RetryHost(this)).run();
    }

    /** No result came within the result screen's minute. */
    public void onSessionTimeout() {
        endSession(SessionStatus.TIMEOUT, null);
    }

    /** Shows the result screen: the upload's progress, then the outcome. */
    public void showResultScreen(boolean identityCheck) {
        this.resultFragment = new ResultFragment();
        Bundle args = new Bundle();
        args.putBoolean("isIdentityCheck", identityCheck);
        this.resultFragment.setArguments(args);
        getFragmentManager().beginTransaction().replace(this.resultsContainerId, this.resultFragment).commitAllowingStateLoss();
    }

    /** The session is ready for the ID scan: the ID-type choice shows. */
    public void onSessionReady() {
        this.selectionView.setVisibility(View.VISIBLE);
        this.selectionView.setAlpha(1f);
    }

    /** Ends the session with the face scan's state, or the ID scan's status when it has one. */
    public void finishWithStatus(ScanState faceState, ScanStatus idScanStatus) {
        end(idScanStatus != null ? idScanStatus.name() : faceState.name());
    }

    public boolean isStopped() {
        return this.endStatus != null || isFinishing();
    }

    public boolean isCameraPermissionMissing() {
        return getPermissionState() != PermissionState.GRANTED;
    }

    public void releaseCamera() {
        if (this.cameraPreview != null) {
            this.cameraPreview.stop();
            this.previewContainer.removeView(this.cameraPreview.getPreviewView());
            this.cameraPreview = null;
        }
    }

    public void setControlsEnabled(boolean enabled) {
        for (Button button : new Button[]{takePictureButton, retakeButton, acceptButton, idTypeButton, scanTypeButton}) {
            button.setEnabled(enabled);
        }
    }

    /** Turns the progress ring once while the controls come in, then enables them. */
    public void startProgressAnimation(View view) {
        view.animate().rotationBy(360f).setDuration(1000L).withEndAction(() -> setControlsEnabled(true));
    }

    public void animateAlpha(View view, float alpha, int durationMillis) {
        view.animate().alpha(alpha).setDuration(durationMillis);
    }

    public View getOverlayView() {
        return this.overlayView;
    }

    /** Takes a picture of the document's current side after the hold-steady hint. */
    public void startCapture(boolean retake) {
        new CaptureHoldRunnable(this).run();
        if (this.cameraPreview != null) {
            this.cameraPreview.setCallback(new CaptureTask(this));
        }
    }

    /** Shows the controls again for the next picture. */
    public void restartCapture() {
        setPictureTaken(false);
        this.capturedImageView.setVisibility(View.GONE);
        runOnUiThread(new ShowControlsRunnable(this, false));
    }

    public void onTakeIDPicture(View button) {
        startCapture(false);
    }

    public void onRetakePicture(View button) {
        restartCapture();
    }

    /** Back to the choice of document. */
    public void onIDScanTypePressed(View button) {
        onSessionReady();
    }

    /**
     * Keeps the picture: an ID card's front is followed by its back; otherwise the pictures go to
     * ResultImageBuilder, which hands the result to the sender.
     */
    public void onAcceptPicture(View button) {
        if (this.cameraFacing == DisplaySide.FRONT) {
            this.frontImageIds.add(UUID.randomUUID().toString());
        }
        if (this.idType == IdType.ID_CARD && this.cameraFacing == DisplaySide.FRONT) {
            this.cameraFacing = DisplaySide.BACK;
            restartCapture();
            return;
        }
        setControlsEnabled(false);
        this.idScanFinished = true;
        new ResultImageBuilder(this, this.frontImageData, this.backImageData, new ArrayList<>(), new ArrayList<>(), false,
                this.cameraFacing, this.idType, ApiClient.sessionId, this.frontImageIds, this.captureRotation);
    }

    /** Applies the chosen document type (IdSelectionTask). */
    public final class SelectionListener implements View.OnClickListener {
        public final ZoomSessionActivity owner = ZoomSessionActivity.this;

        @Override
        public void onClick(View view) {
            int id = view.getId();
            CaptureStep step = id == R.id.zoomIdCardButton ? CaptureStep.SELECT_ID_CARD
                    : id == R.id.zoomPassportButton ? CaptureStep.SELECT_PASSPORT : CaptureStep.SKIP;
            new IdSelectionTask(this, step).run();
        }
    }

    /** Holds the activity for the dialog's dismissal and the retry after it. */
    public static final class RetryHost {
        public final ZoomSessionActivity activity;

        public RetryHost(ZoomSessionActivity activity) {
            this.activity = activity;
        }
    }

    private void bindViews() {
        this.previewContainer = findViewById(R.id.zoomPreviewContainer);
        this.capturedImageView = findViewById(R.id.zoomCapturedImage);
        this.backgroundView = findViewById(R.id.zoomIdBackground);
        this.selectionView = findViewById(R.id.zoomIdSelection);
        this.frameView = findViewById(R.id.zoomIdFrame);
        this.hintLabel = findViewById(R.id.zoomIdHint);
        this.iconView = findViewById(R.id.zoomIdIcon);
        this.overlayView = findViewById(R.id.zoomIdOverlay);
        this.captureIndicator = findViewById(R.id.zoomIdCaptureIndicator);
        this.progressRing = findViewById(R.id.zoomIdProgressRing);
        this.controlsView = findViewById(R.id.zoomIdControls);
        this.hintOverlay = findViewById(R.id.zoomIdHintOverlay);
        this.statusView = findViewById(R.id.zoomIdStatus);
        this.headerView = findViewById(R.id.zoomIdHeader);
        this.resultView = findViewById(R.id.zoomIdResult);
        this.titleView = findViewById(R.id.zoomIdTitle);
        this.subtitleView = findViewById(R.id.zoomIdSubtitle);
        this.helpView = findViewById(R.id.zoomIdHelp);
        this.cameraIcon = findViewById(R.id.zoomIdCameraIcon);
        this.footerView = findViewById(R.id.zoomIdFooter);
        this.primaryFrameView = findViewById(R.id.zoomIdFramePrimary);
        this.secondaryFrameView = findViewById(R.id.zoomIdFrameSecondary);
        this.tertiaryFrameView = findViewById(R.id.zoomIdFrameTertiary);
        this.takePictureButton = findViewById(R.id.zoomIdTakePicture);
        this.retakeButton = findViewById(R.id.zoomIdRetake);
        this.acceptButton = findViewById(R.id.zoomIdAccept);
        this.idTypeButton = findViewById(R.id.zoomIdType);
        this.scanTypeButton = findViewById(R.id.zoomIdScanType);
        this.messageView = findViewById(R.id.zoomIdMessage);
        this.captureButton = findViewById(R.id.zoomIdCaptureButton);
        this.guideView = findViewById(R.id.zoomIdGuide);
        this.primaryGuide = findViewById(R.id.zoomIdGuidePrimary);
        this.secondaryGuide = findViewById(R.id.zoomIdGuideSecondary);
        SelectionListener selection = new SelectionListener();
        findViewById(R.id.zoomIdCardButton).setOnClickListener(selection);
        findViewById(R.id.zoomPassportButton).setOnClickListener(selection);
        findViewById(R.id.zoomSkipButton).setOnClickListener(selection);
        this.captureButton.setOnTouchListener(new CaptureButtonTouchListener(this));
    }

    /** Ends the session with the status. */
    public void endSession(SessionStatus status, Object unused) {
        end(status.name());
    }

    public void end(String status) {
        if (this.endStatus != null) {
            return;
        }
        this.endStatus = status;
        if (this.hangTimer != null) {
            this.hangTimer.cancel();
        }
        if (this.frameProcessor != null) {
            this.frameProcessor.stopProcessing(true);
        }
        setResult(RESULT_CANCELED, new Intent().putExtra(EXTRA_STATUS, status));
        finish();
    }
}
