package com.jalvolia.zoom.sdk;

import android.app.Activity;
import android.widget.ImageView;

import app.license.DisplaySide;

/**
 * The face-scan session's one activity. The previews report camera errors to it, hand it the ID
 * scan's preview frames and store the pictures they take in it.
 */
public class ZoomSessionActivity extends Activity {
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
        finish();
    }
}
