package app.license;

/**
 * A ScanListener whose hooks do nothing until overridden.
 */
public abstract class DetectionListener implements FrameProcessor.ScanListener {
    @Override
    public void onStateChanged(DetectionMessage message) {
    }

    @Override
    public void onSessionStopped() {
    }
}
