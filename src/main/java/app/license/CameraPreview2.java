/*
 * Base class for the camera preview, plus static helpers that pick and size it. create records the
 * fallback request, clears cachedScreenSize and calls initialize, which stores a preview size from
 * CameraPreview or Camera2Preview and derives previewAspectRatio from it. create then builds one
 * of those two subclasses, adds its view to the root and returns it. attachSession links an
 * instance to a FrameProcessor through a weak reference and registers this instance's listeners,
 * which call onScanComplete and onMessageShown at most once each. Nearly every method reads and
 * rewrites the static counters recentIndex and currentIndex, and their parity steers several
 * branches.
 */
package app.license;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

public abstract class CameraPreview2 {
    /**
     * Preview size picked by initialize and returned by getCachedScreenSize; create resets it to
     * null so that initialize looks the size up again.
     */
    public static FileStore cachedScreenSize;
    /**
     * Held weakly so this field does not keep a FrameProcessor alive; it starts out holding null
     * and attachSession replaces it.
     */
    public WeakReference<FrameProcessor> activeSession;
    /**
     * decodeString adds this to its index argument to find a position in encodedData.
     */
    public static int stringIndexBase = -2126759489;
    /**
     * decodeString adds this to its charOffset argument to form the first character.
     */
    public static int charBase = 2018078776;
    public static int recentIndex;
    public static int currentIndex = 1;
    /**
     * Table that decodeString reads one byte at a time, moving toward lower positions.
     */
    public static byte[] encodedData = {29, 0xFFFFFFE0, 0xFFFFFFFA, 0xFFFFFFF9, 2, 0xFFFFFFEE, 26, 0xFFFFFFE0, 0xFFFFFFFA, 0, 0xFFFFFFFB, 0xFFFFFFEF, 26, 0xFFFFFFE0, 0xFFFFFFFA, 0xFFFFFFFF, 0xFFFFFFFA, 0xFFFFFFF4, 22, 0xFFFFFFE0, 0xFFFFFFFA, 4, 0xFFFFFFFB, 0xFFFFFFEF, 26, 0xFFFFFFE0, 0xFFFFFFFA, 0xFFFFFFFF, 0xFFFFFFFE, 0xFFFFFFEE, 26, 0xFFFFFFE0, 0xFFFFFFFA, 0xFFFFFFFF, 0xFFFFFFFB, 0xFFFFFFEF, 26, 0xFFFFFFE0, 0xFFFFFFFA, 0, 0xFFFFFFF7, 0xFFFFFFF2, 26, 0xFFFFFFE0, 1, 0xFFFFFFF6, 31, 1, 0xFFFFFFFF, 0xFFFFFFE4, 38, 0xFFFFFFE0, 0xFFFFFFFA, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * decodeString adds this to lengthOffset to get the string length.
     */
    public static int xorKey = 87;
    public static String largestSizeText = "";
    public static float defaultRatio = 0f;
    /**
     * Width over height of the cached size once initialize stores one; 1.7 until then.
     */
    public static float previewAspectRatio = 1.7f;
    /**
     * Set by create; initialize asks CameraPreview for a size when this is true and Camera2Preview
     * otherwise.
     */
    public static boolean useFallbackView = false;
    /**
     * Kept in a final field because attachSession registers it only through a weak reference, so
     * this field is what keeps it reachable while the preview lives.
     */
    public final FrameProcessor.SessionListener frameListener;
    /**
     * Registered by attachSession only when LicenseChecker.config.autoFocus is set.
     */
    public final FrameProcessor.ScanListener messageListener;

    static {
        int step = 1 + 69;
        CameraPreview2.recentIndex = step % 128;
        int parity = step % 2;
    }

    public CameraPreview2() {
        super();
        this.activeSession = new WeakReference(null);

        // The notified flag lives in this anonymous object, so the once-only rule holds per
        // preview instance: the first result whose status is not FACE_NOT_FOUND calls
        // onScanComplete, and later results are ignored.
        this.frameListener = new ZoomListenerAdapter() {
            Boolean notified = false;

            @Override
            public void onProcessingResult(ProcessingResult result, FaceStatus status) {
                if (!this.notified && status != FaceStatus.FACE_NOT_FOUND) {
                    this.notified = true;
                    CameraPreview2.this.onScanComplete();
                }
            }
        };

        // Same once-only rule: the first message other than
        // SHOULD_NOT_SHOW_MESSAGE_PHOENIX_IS_PROCESSING calls onMessageShown.
        this.messageListener = new DetectionListener() {
            Boolean notified = false;

            @Override
            public void onStateChanged(DetectionMessage msg) {
                if (!this.notified && msg != DetectionMessage.SHOULD_NOT_SHOW_MESSAGE_PHOENIX_IS_PROCESSING) {
                    this.notified = true;
                    CameraPreview2.this.onMessageShown();
                }
            }
        };
    }

    // Builds a string from the encoded table, walking it backwards from the given index.
    public static String decodeString(short shift, int lengthOffset, int index, int charOffset, byte mask) {
        StringBuilder builder = new StringBuilder();
        int key = CameraPreview2.xorKey;
        // The length is lengthOffset plus xorKey; only when that sum is -1 can the branch below
        // replace it with a table byte plus xorKey, narrowed to byte.
        int length = lengthOffset + key;
        int fromTable;
        if (length == -1) {
            int step = CameraPreview2.currentIndex + 27;
            CameraPreview2.recentIndex = step % 128;
            if ((step % 2 != 0 ? 13 : 4) != 13) {
                fromTable = 1;
            } else {
                fromTable = 0;
            }
        } else {
            int step = CameraPreview2.currentIndex + 15;
            CameraPreview2.recentIndex = step % 128;
            int parity = step % 2;
            fromTable = 0;
        }
        if (fromTable != 0) {
            int step = CameraPreview2.recentIndex + 111;
            CameraPreview2.currentIndex = step % 128;
            if (step % 2 == 0) {
                byte[] data = CameraPreview2.encodedData;
                try {
                    int trap = 87 / 0;
                } catch (Throwable e) {
                    throw e;
                }
                if (data == null) {
                    throw null;
                }
                length = (byte) (CameraPreview2.encodedData[CameraPreview2.stringIndexBase + index] + key);
            } else {
                if (CameraPreview2.encodedData == null) {
                    throw null;
                }
                length = (byte) (CameraPreview2.encodedData[CameraPreview2.stringIndexBase + index] + key);
            }
        }
        // A length of zero or less skips the loop and yields an empty string.
        if ((length > 0 ? 0 : 1) == 0) {
            int step = CameraPreview2.currentIndex + 119;
            int next = step % 128;
            CameraPreview2.recentIndex = next;
            int parity = step % 2;
            // The read starts at index + stringIndexBase + length - 2, plus 1 when the length came
            // from the table, so the loop never rereads the length byte at index +
            // stringIndexBase.
            int start = index + length - 2 + CameraPreview2.stringIndexBase;
            int extra;
            if (fromTable != 0) {
                next += 57;
                CameraPreview2.currentIndex = next % 128;
                int nextParity = next % 2;
                extra = 1;
            } else {
                extra = 0;
            }
            int position = start + extra;
            // The first character is charOffset + charBase alone; each later one is the previous
            // character plus ((byte)(data[position] + shift)) XOR mask, so the characters build up
            // as a running sum.
            char current = (char) (charOffset + CameraPreview2.charBase);
            builder.append(current);
            int count = 1;
            // Appends length - 1 more characters, giving exactly length in all; for example, a
            // length of 3 read from the table reads base + index + 2 and then base + index + 1.
            while ((count < length ? 1 : 0) != 0) {
                byte[] data = CameraPreview2.encodedData;
                if ((data != null ? 1 : 0) == 0) {
                    throw null;
                }
                current += (byte) (data[position] + shift) ^ mask;
                builder.append(current);
                count++;
                position--;
            }
        }
        return builder.toString();
    }

    /**
     * Synchronized on the class, like getCachedScreenSize, so size lookups and reads of the cached
     * size are serialised.
     */
    public static synchronized void initialize(Context context) {
        int step = CameraPreview2.recentIndex + 123;
        CameraPreview2.currentIndex = step % 128;
        if ((step % 2 == 0 ? 16 : 76) != 76) {
            FileStore cached = CameraPreview2.cachedScreenSize;
            try {
                int trap = 70 / 0;
            } catch (Throwable e) {
                throw e;
            }
            if (cached != null) {
                return;
            }
        } else if ((CameraPreview2.cachedScreenSize == null ? 46 : 68) == 68) {
            return;
        }
        int nextStep = CameraPreview2.currentIndex + 69;
        CameraPreview2.recentIndex = nextStep % 128;
        Exception error;
        if (nextStep % 2 == 0) {
            FileStore size;
            pick: {
                try {
                    // With the fallback flag the size comes from CameraPreview, else from
                    // Camera2Preview using the context; a lookup that throws leaves the cache
                    // unset and returns quietly.
                    if (CameraPreview2.useFallbackView) {
                        size = CameraPreview.chooseBestPreviewSize();
                        break pick;
                    }
                    size = Camera2Preview.findPreviewSize(context);
                } catch (Exception e) {
                    error = e;
                    return;
                }
                int lastStep = CameraPreview2.recentIndex + 119;
                CameraPreview2.currentIndex = lastStep % 128;
                if (lastStep % 2 == 0) {}
            }
            try {
                CameraPreview2.cachedScreenSize = size;
                // Float division, so 1920 and 1080 give about 1.778; an offsetY of 0 yields
                // Infinity or NaN rather than an exception.
                CameraPreview2.previewAspectRatio = ((float) size.offsetX) / size.offsetY;
                return;
            } catch (Exception e) {
                error = e;
            }
        } else {
            try {
                try {
                    throw null;
                } catch (Exception e) {
                    error = e;
                }
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    public abstract void handleTouch(MotionEvent event, ViewGroup group);

    /**
     * Rewrites shared static state, so creating a second preview changes the mode and cached size
     * that the first one sees.
     */
    public static CameraPreview2 create(ViewGroup root, Activity context, boolean useFallback) throws CameraException {
        int step = CameraPreview2.recentIndex + 31;
        CameraPreview2.currentIndex = step % 128;
        int parity = step % 2;
        CameraPreview2.useFallbackView = useFallback;
        // Clearing first makes initialize look the size up again for the mode just set.
        CameraPreview2.cachedScreenSize = null;
        CameraPreview2.initialize(context);
        int secondStep = CameraPreview2.recentIndex + 3;
        CameraPreview2.currentIndex = secondStep % 128;
        int secondParity = secondStep % 2;
        Boolean ready;
        check: {
            try {
                CameraController.isReady();
                ready = Boolean.FALSE;
            } catch (Throwable e) {
                ready = Boolean.FALSE;
                break check;
            }
            int thirdStep = CameraPreview2.recentIndex + 39;
            CameraPreview2.currentIndex = thirdStep % 128;
            int thirdParity = thirdStep % 2;
        }

        if (ready) {
            new CameraController();
            throw null;
        }

        CameraPreview2 cameraPreview;
        // A fallback request always gets CameraPreview. Otherwise Camera2Preview is used only when
        // canUseCamera2 returns true.
        if (useFallback) {
            cameraPreview = new CameraPreview(context);
        }
        else if (CameraPreview2.canUseCamera2(context).booleanValue()) {
            cameraPreview = new Camera2Preview(context);
        }
        else {
            cameraPreview = new CameraPreview(context);
        }

        // The params make the view fill the root and sit centred in it; the CENTER_IN_PARENT rule
        // only takes effect when the root is a RelativeLayout.
        View preview = cameraPreview.getPreviewView();
        root.addView(preview);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        preview.setLayoutParams(params);
        return cameraPreview;
    }

    /**
     * Calls Camera2Preview.findPreviewSize afresh on each call rather than reading
     * cachedScreenSize, so useFallbackView has no effect here.
     */
    public static float getAspectRatio(Activity context) {
        int step = CameraPreview2.currentIndex + 41;
        CameraPreview2.recentIndex = step % 128;
        int parity = step % 2;
        int seedStep = Camera2Preview.lastSeed + 17;
        Camera2Preview.seed = seedStep % 128;
        int mode = seedStep % 2 != 0 ? 92 : 61;
        FileStore size = Camera2Preview.findPreviewSize(context);
        float ratio = mode != 92 ? ((float) size.offsetX) / size.offsetY : ((float) size.offsetX) % size.offsetY;
        int nextSeedStep = Camera2Preview.seed + 17;
        Camera2Preview.lastSeed = nextSeedStep % 128;
        if ((nextSeedStep % 2 == 0 ? 25 : 64) != 25) {
            return ratio;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    // False when the device model matches one of the encoded names, else whether the camera info allows it.
    public static Boolean canUseCamera2(Context context) {
        int step = CameraPreview2.currentIndex + 41;
        CameraPreview2.recentIndex = step % 128;
        int parity = step % 2;
        boolean supported = true;
        // Counter parity picks which of two argument sets decodes the first name; the model is
        // tested against the names one after another, and any match drops through to the final
        // FALSE.
        if ((parity != 0 ? 0 : 1) != 1
                ? !Build.MODEL.contains(decodeString((short) 0, 88, 2126759489, -2018078693, (byte) 0).intern())
                : !Build.MODEL.contains(decodeString((short) 0, -83, 2126759489, -2018078693, (byte) 0).intern())) {
            String buildModel = Build.MODEL;
            if (!buildModel.contains(decodeString((short) 0, -80, 2126759492, -2018078693, (byte) 0).intern())
                    && !buildModel.contains(decodeString((short) 0, -80, 2126759498, -2018078693, (byte) 0).intern())
                    && !buildModel.contains(decodeString((short) 0, -80, 2126759504, -2018078693, (byte) 0).intern())
                    && !buildModel.contains(decodeString((short) 0, -80, 2126759510, -2018078693, (byte) 0).intern())) {
                int secondStep = CameraPreview2.recentIndex + 13;
                CameraPreview2.currentIndex = secondStep % 128;
                if (secondStep % 2 == 0
                        ? (!buildModel.contains(decodeString((short) 1, 16, 2126759516, -2018078693, (byte) 1).intern()) ? 56 : 54) == 56
                        : (!buildModel.contains(decodeString((short) 0, -80, 2126759516, -2018078693, (byte) 0).intern()) ? 31 : 18) == 31) {
                    boolean contains = buildModel.contains(decodeString((short) 0, -80, 2126759522, -2018078693, (byte) 0).intern());
                    int marker = 47;
                    if ((!contains ? 28 : 47) == 28
                            && !buildModel.contains(decodeString((short) 0, -80, 2126759528, -2018078700, (byte) 0).intern())
                            && !buildModel.contains(decodeString((short) 0, -78, 2126759534, -2018078693, (byte) 0).intern())) {
                        int seedStep = Camera2Preview.lastSeed + 15;
                        Camera2Preview.seed = seedStep % 128;
                        int seedParity = seedStep % 2;
                        // Only a non-null camera info whose nonLegacy is true leaves the result
                        // true. A null info also gives false.
                        Camera2Preview.CameraInfo cameraInfo = Camera2Preview.findCameraInfo(context);
                        check: {
                            if (cameraInfo != null) {
                                int infoStep = Camera2Preview.seed + 43;
                                Camera2Preview.lastSeed = infoStep % 128;
                                if ((infoStep % 2 != 0 ? 34 : marker) != 34) {
                                    try {
                                        throw null;
                                    } catch (Throwable e) {
                                        throw e;
                                    }
                                }
                                // A true nonLegacy jumps past the block below and leaves supported
                                // true.
                                if ((cameraInfo.nonLegacy ? 66 : 92) != 92) {
                                    break check;
                                }
                            }
                            int missingStep = Camera2Preview.lastSeed + 95;
                            Camera2Preview.seed = missingStep % 128;
                            int missingParity = missingStep % 2;
                            supported = false;
                        }
                        Boolean result = supported;
                        int lastStep = CameraPreview2.recentIndex + 71;
                        CameraPreview2.currentIndex = lastStep % 128;
                        if ((lastStep % 2 == 0 ? 63 : 70) != 63) {
                            return result;
                        }
                        try {
                            int trap = 69 / 0;
                            return result;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                }
            }
        }
        // Reached when Build.MODEL contains any of the tested names.
        return Boolean.FALSE;
    }

    /**
     * Called at most once per instance, by messageListener.
     */
    public abstract void onMessageShown();

    /**
     * Called at most once per instance, by frameListener.
     */
    public abstract void onScanComplete();

    public abstract void resume();

    public abstract void setCallback(PreviewCallback callback);

    public abstract void setFlashEnabled(boolean enabled);

    public abstract void stop();

    /**
     * May return null: before initialize has stored a size, after create has cleared it, or when
     * the size lookup threw.
     */
    public static synchronized FileStore getCachedScreenSize() {
        int current = CameraPreview2.currentIndex;
        int step = current + 109;
        CameraPreview2.recentIndex = step % 128;
        int parity = step % 2;
        FileStore cached = CameraPreview2.cachedScreenSize;
        int nextStep = current + 115;
        CameraPreview2.recentIndex = nextStep % 128;
        if ((nextStep % 2 != 0 ? 0 : 1) != 0) {
            return cached;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * create adds this view to the root it is given.
     */
    public abstract View getPreviewView();

    /**
     * Each call replaces the weak reference, so frames go to the most recently attached processor.
     */
    public final void attachSession(FrameProcessor processor) {
        this.activeSession = new WeakReference(processor);
        if (LicenseChecker.config.autoFocus) {
            int step = CameraPreview2.recentIndex + 75;
            CameraPreview2.currentIndex = step % 128;
            if ((step % 2 == 0 ? 91 : 73) != 73) {
                processor.addScanListener(this.messageListener);
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
            processor.addScanListener(this.messageListener);
        }

        FrameProcessor.SessionListener listener = this.frameListener;
        // Appended while holding the processor's monitor and wrapped in a WeakReference, so the
        // processor's list does not keep the listener alive.
        synchronized (processor) {
            processor.frameListeners.add(new WeakReference(listener));
        }
        int step = CameraPreview2.currentIndex + 99;
        CameraPreview2.recentIndex = step % 128;
        if ((step % 2 != 0 ? 0 : 1) != 0) {
            return;
        }

        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public interface PreviewCallback {
    }
}
