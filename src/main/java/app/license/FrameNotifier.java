package app.license;

import java.util.Iterator;

public final class FrameNotifier implements Runnable {
    public FrameProcessor frameProcessor;

    public FrameNotifier(FrameProcessor frameProcessor) {
        this.frameProcessor = frameProcessor;
    }

    @Override
    public final void run() {
        // Holds the processor's lock for the whole loop, so code synchronized on it cannot change
        // the list mid-iteration. A slow onFrame blocks that code.
        synchronized (this.frameProcessor) {
            Iterator it = this.frameProcessor.getListeners().iterator();
            while (it.hasNext()) {
                ((FrameProcessor.ScanListener) it.next()).onFrame();
            }
        }
    }
}
