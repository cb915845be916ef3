/*
 * Timer task that ends a frame processor it judges hung. It acts once the state is neither
 * FINISHED nor WAITING_TO_FINISH and more than hangTimeoutMillis have passed since startTime. It
 * then reports an error, stops processing, records PROCESSING_COMPLETE_TIMED_OUT and calls
 * finishProcessing.
 */
package app.license;

import java.util.Date;
import java.util.TimerTask;

public final class HangDetectorTask extends TimerTask {
    public FrameProcessor frameProcessor;

    public HangDetectorTask(FrameProcessor frameProcessor) {
        this.frameProcessor = frameProcessor;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        // Only the state read happens under the processor's lock; the timeout check and shutdown
        // run outside it.
        synchronized (frameProcessor.lock) {
            FrameProcessor.ScanState scanState = frameProcessor.state;
            if (scanState == FrameProcessor.ScanState.FINISHED || scanState == FrameProcessor.ScanState.WAITING_TO_FINISH) {
                return;
            }
        }
        // With no startTime set, the task does nothing.
        if (frameProcessor.startTime != null && new Date().getTime() - frameProcessor.startTime.getTime() > FrameProcessor.hangTimeoutMillis) {
            ErrorReporter.reportError(new Throwable("Phoenix hang was detected"));
            frameProcessor.stopProcessing(false);
            frameProcessor.processingResult = ProcessingResult.PROCESSING_COMPLETE_TIMED_OUT;
            frameProcessor.finishProcessing();
        }
    }
}
