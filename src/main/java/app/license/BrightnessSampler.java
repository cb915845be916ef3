/*
 * Samples the brightness of the current cropped camera frame on each timer tick and uses it to arm
 * or cancel the low-light detector's delay. Each run bumps the detector's tick counter, skips work
 * when no frame processor is available or when the detector is armed and this is the first tick
 * since a reading, then averages every fourth byte of the image and compares the result with 75.
 */
package app.license;

import java.util.Timer;
import java.util.TimerTask;

public final class BrightnessSampler extends TimerTask {
    public LowLightDetector lowLightDetector;

    public BrightnessSampler(LowLightDetector lowLightDetector) {
        this.lowLightDetector = lowLightDetector;
    }

    @Override
    public final void run() {
        LowLightDetector detector = this.lowLightDetector;
        // The counter is written back to the shared detector before any early return, so skipped
        // ticks still count towards the armed check.
        int count = detector.ticksSinceReading + 1;
        detector.ticksSinceReading = count;
        FrameProcessor frameProcessor = detector.frameProcessor.get();
        if (frameProcessor == null || (detector.armed && count <= 1)) {
            return;
        }
        if (frameProcessor.croppedImage != null) {
            byte[] pixels = frameProcessor.croppedImage.data;
            int length = frameProcessor.croppedImage.width * frameProcessor.croppedImage.height;
            int quarter = length / 4;
            float mean = 0.0f;
            int sum = 0;
            // Samples every fourth byte, starting at index 0, over width * height bytes, and
            // divides by length / 4. For example, width 4 and height 2 give length 8 and a quarter
            // of 2. Pixels 0 and 4 with values 60 and 80 give a mean of 70, which calls
            // startDelayed.
            for (int index = 1; index <= length; index += 4) {
                sum += pixels[index - 1] & 255;
                // Whenever the index is a multiple of 8421504, the partial sum is folded into the
                // running mean and the sum restarts.
                if (index % 8421504 == 0) {
                    mean = ((float) sum) / quarter + mean;
                    sum = 0;
                }
            }
            if (((int) (((float) sum) / quarter + mean)) < 75.0f) {
                detector.startDelayed();
            } else {
                // When the frame is bright enough, any pending delay timer is cancelled and
                // cleared, so a later dark frame starts a fresh one.
                Timer delayTimer = detector.delayTimer;
                if (delayTimer != null) {
                    delayTimer.cancel();
                    detector.delayTimer = null;
                }
            }
        }
    }
}
