/*
 * Tests FrameProcessor's watchdog and its listener notifications by setting its fields directly.
 * running builds a processor that is already in the RUNNING state, with a start time in the past
 * and a Recorder registered. HangDetectorTask, ScanUpdateNotifier and FrameNotifier are then run
 * synchronously on it.
 */
package app.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FrameProcessorTest {
    /** Records what the processor tells its listeners. */
    static final class Recorder extends ZoomListenerAdapter {
        /**
         * Results are kept in the order heard and shared across all processors built in one test.
         */
        final List<ProcessingResult> results = new ArrayList<>();

        @Override
        public void onProcessingResult(ProcessingResult result, FaceStatus status) {
            results.add(result);
        }
    }

    static FrameProcessor running(long sinceMillis, Recorder recorder) {
        FrameProcessor processor = new FrameProcessor();
        processor.state = FrameProcessor.ScanState.RUNNING;
        processor.active = true;
        processor.startTime = new Date(System.currentTimeMillis() - sinceMillis);
        // Listeners are held by weak reference, so the caller must keep the recorder in a local
        // variable for it to be called.
        processor.frameListeners.add(new WeakReference<>(recorder));
        return processor;
    }

    @Test
    public void watchdogEndsARunPastItsTimeoutOnly() {
        Recorder recorder = new Recorder();
        // This run started 1000 ms past hangTimeoutMillis, so the watchdog finishes it, sets the
        // timed-out result and tells the listener once.
        FrameProcessor hung = running(FrameProcessor.hangTimeoutMillis + 1000, recorder);
        new HangDetectorTask(hung).run();
        assertEquals(FrameProcessor.ScanState.FINISHED, hung.state);
        assertEquals(ProcessingResult.PROCESSING_COMPLETE_TIMED_OUT, hung.processingResult);
        assertEquals(List.of(ProcessingResult.PROCESSING_COMPLETE_TIMED_OUT), recorder.results);

        // A run started 1 s ago is within the timeout, and a run already in WAITING_TO_FINISH is
        // left alone however old it is. Neither reaches the recorder, which keeps its single
        // result.
        FrameProcessor recent = running(1000, recorder);
        new HangDetectorTask(recent).run();
        FrameProcessor finishing = running(FrameProcessor.hangTimeoutMillis + 1000, recorder);
        finishing.state = FrameProcessor.ScanState.WAITING_TO_FINISH;
        new HangDetectorTask(finishing).run();
        assertEquals(FrameProcessor.ScanState.RUNNING, recent.state);
        assertEquals(FrameProcessor.ScanState.WAITING_TO_FINISH, finishing.state);
        assertNull(finishing.processingResult);
        assertEquals(1, recorder.results.size());
    }

    @Test
    public void scanListenersHearUpdatesAndFrames() {
        FrameProcessor processor = new FrameProcessor();
        List<Object> heard = new ArrayList<>();
        processor.addScanListener(new DetectionListener() {
            @Override
            public void onScanUpdate(ScanResult scanData) {
                heard.add(scanData);
            }

            @Override
            public void onFrame() {
                heard.add("frame");
            }
        });
        // The update listener receives the same ScanResult object the processor holds, and the
        // frame notifier then adds "frame", in the order the two are run.
        processor.scanData = new ScanResult(ScanState.SMILING, null);
        new ScanUpdateNotifier(processor).run();
        new FrameNotifier(processor).run();
        assertEquals(List.of(processor.scanData, "frame"), heard);
    }
}
