/*
 * A CameraPreview2 subclass that does no camera work. Each override only advances the shared
 * static counters phase and seed, each kept below 128 by modulo. Several members throw a
 * NullPointerException depending on whether an intermediate sum is odd or even. The constructor
 * builds a message from encodedMessage and then throws, so every path through it ends in an
 * exception.
 */
package app.license;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Camera preview placeholder; constructing it always fails with an encoded message.
 */
public final class CameraController extends CameraPreview2 {
    // Rolling state values updated by every member
    public static int phase = 1;
    public static int seed = 0;
    /**
     * In this class, only the constructor reads it: element 0 sets the message length, and later
     * elements are read from a computed position moving backward.
     */
    public static byte[] encodedMessage = new byte[]{-107, 28, 34, 17, 16, 28, 19, 24, 17, -64, 111, 22, -14};
    @Override
    public final void onMessageShown() {
        // Stays within 0..127 because phase is only ever assigned non-negative values modulo 128.
        int step = phase + 113;
        seed = step % 128;
    }

    @Override
    public final void stop() {
        int step = phase + 107;
        seed = step % 128;
    }

    @Override
    public final void handleTouch(MotionEvent event, ViewGroup container) {
        int step = phase + 81;
        seed = step % 128;
    }

    @Override
    public final void onScanComplete() {
        int step = seed + 5;
        phase = step % 128;
    }

    /**
     * Always returns false. It updates phase from seed, then seed from the new phase. With seed 0:
     * phase becomes 13, then seed becomes 48.
     */
    public static boolean isReady() {
        int step = seed + 13;
        phase = step % 128;
        int next = phase + 35;
        seed = next % 128;
        return false;
    }

    @Override
    public final void setFlashEnabled(boolean enabled) {
        int step = phase + 77;
        seed = step % 128;
        // `throw null` raises a NullPointerException when step is odd. With the initial phase of
        // 1, step is 78, which is even, so the call returns normally.
        if (step % 2 != 0) {
            throw null;
        }
    }

    @Override
    public final void resume() {
        int step = phase + 69;
        seed = step % 128;
        // With the initial phase of 1, step is 70, which is even, so no exception is thrown.
        if (step % 2 != 0) {
            throw null;
        }
    }

    @Override
    public final void setCallback(PreviewCallback callback) {
        int step = phase + 107;
        seed = step % 128;
    }

    @Override
    public final View getPreviewView() {
        int step = seed + 73;
        int state = step % 128;
        phase = state;
        // When step is even this throws. Otherwise it updates seed and returns null, so no call
        // ever yields a real View.
        if (step % 2 == 0) {
            throw null;
        }
        state += 87;
        seed = state % 128;
        return null;
    }

    public CameraController() {
        StringBuilder sb = new StringBuilder();
        // With the initial phase 1 and seed 0, step is 96. That sets seed to 96 and picks the even
        // branch, where state becomes 151 (phase 23); 151 is odd, so that branch does not throw.
        int step = phase + 95;
        int state = step % 128;
        seed = state;
        boolean even = step % 2 == 0;
        int count = 1;
        int offset = 0;
        byte length;
        if (even) {
            state += 55;
            phase = state % 128;
            if (state % 2 == 0) {
                throw null;
            }
            length = (byte) (encodedMessage[0] + 120);
        } else {
            length = -1;
        }
        // In the odd branch length is -1, so the loop is skipped and the message stays empty.
        if (length > 0) {
            int position = length - 2;
            if (even) {
                int extra = phase + 45;
                seed = extra % 128;
                offset = 1;
            }
            position += offset;
            // The first character is fixed. Each later character is the previous one plus a value
            // taken from the next byte, which is offset by 24 and XOR-ed with the mask. The loop
            // adds length - 1 characters, for length in total.
            char c2 = (char) 78;
            sb.append(c2);
            while (count < length) {
                int next = phase + 39;
                int value = next % 128;
                seed = value;
                // Continuing the trace, phase 23 gives next = 62, which is even, so the loop keeps
                // going and phase becomes 29.
                if (next % 2 != 0) {
                    throw null;
                }
                c2 += (byte) (encodedMessage[position] - 24) ^ 0xfffffffb;
                value += 95;
                phase = value % 128;
                sb.append(c2);
                count++;
                position--;
            }
        }
        String message = sb.toString().intern();
        throw new RuntimeException(message);
    }
}
