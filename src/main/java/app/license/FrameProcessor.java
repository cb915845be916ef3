package app.license;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's side of a face session: it takes the previews' frames for the engine and tells its
 * listeners what the engine found.
 */
public final class FrameProcessor {
    public static FrameProcessor instance;

    public final List<WeakReference<SessionListener>> frameListeners = new ArrayList<>();
    public final List<ScanListener> scanListeners = new ArrayList<>();
    public boolean ready;
    public boolean active;
    public byte[] frameData;
    public int frameWidth;
    public int frameHeight;
    public int frameOrientation;
    public boolean frameRgba;

    public interface SessionListener {
        void onSessionStart();

        void onSessionEnd();

        void onSessionUpdate();

        void onProcessingResult(ProcessingResult result, FaceStatus status);
    }

    public interface ScanListener {
        void onStateChanged(DetectionMessage message);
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

    /**
     * Keeps the latest frame: NV21 from Camera1 (rgba false), RGBA from camera2 (rgba true).
     */
    public synchronized void processFrame(byte[] data, int width, int height, int orientation, boolean rgba) {
        this.frameData = data;
        this.frameWidth = width;
        this.frameHeight = height;
        this.frameOrientation = orientation;
        this.frameRgba = rgba;
    }
}
