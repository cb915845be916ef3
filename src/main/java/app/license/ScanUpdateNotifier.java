/*
 * Sends the frame processor's current scanData to each of its listeners. It holds the processor
 * object's own monitor, not the lock field HangDetectorTask synchronizes on.
 */
package app.license;

public final class ScanUpdateNotifier implements Runnable {
    public FrameProcessor frameProcessor;

    public ScanUpdateNotifier(FrameProcessor frameProcessor) {
        this.frameProcessor = frameProcessor;
    }

    @Override // java.lang.Runnable
    public final void run() {
        synchronized (frameProcessor) {
            for (FrameProcessor.ScanListener scanListener : frameProcessor.getListeners()) {
                scanListener.onScanUpdate(frameProcessor.scanData);
            }
        }
    }
}
