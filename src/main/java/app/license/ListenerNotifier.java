package app.license;

public final class ListenerNotifier implements Runnable {
    public FrameProcessor owner;

    public ListenerNotifier(FrameProcessor frameProcessor) {
        this.owner = frameProcessor;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FrameProcessor frameProcessor = this.owner;
        // Listeners run under the FrameProcessor's monitor, so a slow listener delays anything
        // else synchronizing on it.
        synchronized (frameProcessor) {
            for (FrameProcessor.ScanListener scanListener : frameProcessor.getListeners()) {
                scanListener.onScanUpdate(frameProcessor.scanData);
            }
        }
    }
}
