package app.license;

import android.content.Context;

import com.jalvolia.zoom.sdk.PixelBuffer;
import com.jalvolia.zoom.sdk.x;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The SDK's side of a face session: it takes the previews' frames for the engine and tells its
 * listeners what the engine found.
 */
public final class FrameProcessor {
    public static FrameProcessor instance;
    /** A run that lasts longer than this since startTime is aborted by HangDetectorTask. */
    public static long hangTimeoutMillis = 60_000L;
    /** Tags the session in the report requests; nothing in this build sets it. */
    public static String sessionTag;

    public final List<WeakReference<SessionListener>> frameListeners = new ArrayList<>();
    public final List<ScanListener> scanListeners = new ArrayList<>();
    public boolean ready;
    public boolean active;
    public byte[] frameData;
    public int frameWidth;
    public int frameHeight;
    public int frameOrientation;
    public boolean frameRgba;
    public final Object lock = new Object();
    public ScanState state = ScanState.IDLE;
    public Date startTime;
    public ProcessingResult processingResult;
    /** Whether the engine found a face in the run. */
    public FaceStatus faceStatus = FaceStatus.FACE_NOT_FOUND;
    public ScanResult scanData;
    /** Where the pre-session checks are; null before they start. */
    public DetectionState detectionState;
    /** The latest frame's luma, for the brightness check. */
    public PixelBuffer croppedImage;

    public enum ScanState {
        IDLE,
        RUNNING,
        WAITING_TO_FINISH,
        FINISHED
    }

    public interface SessionListener {
        void onSessionStart();

        void onSessionEnd();

        void onSessionUpdate();

        void onProcessingResult(ProcessingResult result, FaceStatus status);
    }

    public interface ScanListener {
        void onStateChanged(DetectionMessage message);

        void onSessionStopped();

        default void onFrame() {
        }

        default void onScanUpdate(ScanResult scanData) {
        }
    }

    public boolean isReady() {
        return this.ready;
    }

    public boolean isActive() {
        return this.active;
    }

    public synchronized void addScanListener(ScanListener listener) {
        this.scanListeners.add(listener);
    }

    public synchronized void removeScanListener(ScanListener listener) {
        this.scanListeners.remove(listener);
    }

    /**
     * Starts the pre-session checks: frames are taken and answered. False when a run is already
     * going on or finishing.
     */
    public synchronized boolean startPreSession(Context context) {
        if (this.state == ScanState.RUNNING || this.state == ScanState.WAITING_TO_FINISH) {
            return false;
        }
        this.ready = true;
        this.active = true;
        return true;
    }

    public List<ScanListener> getListeners() {
        return this.scanListeners;
    }

    /**
     * Takes no more frames and waits to finish; with notify, the scan listeners are told.
     */
    public void stopProcessing(boolean notify) {
        synchronized (this.lock) {
            this.active = false;
            this.ready = false;
            this.state = ScanState.WAITING_TO_FINISH;
        }
        if (notify) {
            synchronized (this) {
                for (ScanListener listener : new ArrayList<>(this.scanListeners)) {
                    listener.onSessionStopped();
                }
            }
        }
    }

    /**
     * Ends the run and hands its processingResult to the session listeners still alive.
     */
    public void finishProcessing() {
        synchronized (this.lock) {
            this.state = ScanState.FINISHED;
        }
        synchronized (this) {
            for (WeakReference<SessionListener> reference : this.frameListeners) {
                SessionListener listener = reference.get();
                if (listener != null) {
                    listener.onProcessingResult(this.processingResult, this.faceStatus);
                    listener.onSessionEnd();
                }
            }
        }
    }

    /**
     * Keeps the latest frame: NV21 from Camera1 (rgba false), RGBA from camera2 (rgba true). While
     * the checks run, the engine answers it and the scan listeners are told of the answer and the
     * frame.
     */
    public synchronized void processFrame(byte[] data, int width, int height, int orientation, boolean rgba) {
        this.frameData = data;
        this.frameWidth = width;
        this.frameHeight = height;
        this.frameOrientation = orientation;
        this.frameRgba = rgba;
        if (!this.active) {
            return;
        }
        this.croppedImage = new PixelBuffer(data, width, height);
        DetectionMessage message = x.analyze(data, width, height);
        for (ScanListener listener : new ArrayList<>(this.scanListeners)) {
            listener.onStateChanged(message);
        }
        new FrameNotifier(this).run();
    }
}
