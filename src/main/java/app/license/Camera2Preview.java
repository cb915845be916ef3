/*
 * Drives a front camera through the camera2 API for a host activity: it picks a camera and frame
 * size, shows frames on an aspect-ratio texture view and feeds the same frames into a
 * YuvFrameConverter. Opening starts in the constructor or when the texture becomes available.
 * openCamera takes the one-permit cameraLock, and the device callback returns it once the device
 * opens, fails or disconnects, so closeCamera can wait for an open in progress. onOpened builds a
 * preview request with both surfaces and hands the session to SessionCallback, which starts the
 * repeating request. stop tears down the background thread and the camera and marks the instance
 * destroyed, after which openCamera does nothing.
 */
package app.license;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.renderscript.Allocation;
import android.util.Log;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.jalvolia.zoom.sdk.ZoomSessionActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

@TargetApi(21)
public class Camera2Preview extends CameraPreview2 {
    /**
     * Read only by decryptString, which mixes these with each caller's key.
     */
    public static long decodeKey = -795085699337948345L;
    public static char[] encodedChars = {};
    // flow counters; lastSeed starts odd and seed even, as every update keeps them
    public static int lastSeed = 1;
    public static int seed = 0;
    /**
     * Maps a display rotation constant to a degree value, for example ROTATION_90 gives 0 and
     * ROTATION_270 gives 180.
     */
    public static final SparseIntArray sensorOrientations = new SparseIntArray();

    static {
        sensorOrientations.append(Surface.ROTATION_0, 90);
        sensorOrientations.append(Surface.ROTATION_90, 0);
        sensorOrientations.append(Surface.ROTATION_180, 270);
        sensorOrientations.append(Surface.ROTATION_270, 180);
    }

    public AspectRatioTextureView textureView;
    public String cameraId;
    public CameraDevice cameraDevice;
    public CaptureRequest.Builder previewRequestBuilder;
    public CameraCaptureSession captureSession;
    /**
     * One permit, taken by openCamera before asking the system to open the device and returned by
     * the device callback, so closeCamera waits for a pending open.
     */
    public Semaphore cameraLock = new Semaphore(1);
    /**
     * Weak so the preview does not keep a finished activity alive; each use checks the result for
     * null.
     */
    public WeakReference<ZoomSessionActivity> activityRef;
    /**
     * Set by resume; a frame converter created afterwards gets previewListener attached at once,
     * one created before gets it in resume.
     */
    public boolean started = false;
    /**
     * Set by stop; later openCamera calls return without opening anything.
     */
    public boolean destroyed = false;
    public CameraCharacteristics characteristics;
    public Handler backgroundHandler;
    public HandlerThread backgroundThread;
    public YuvFrameConverter frameConverter;
    public int sensorOrientation;
    public final YuvFrameConverter.FrameReadyListener previewListener = new PreviewFrameListener(this);
    public final CameraDevice.StateCallback deviceCallback;
    public final TextureView.SurfaceTextureListener textureListener;

    public Camera2Preview(Activity activity) {
        final Camera2Preview owner = this;
        deviceCallback = new CameraDevice.StateCallback() {
            @Override
            public final void onOpened(CameraDevice cameraDevice) {
                // Returns the permit openCamera took; each of the three device callbacks releases
                // it so a later open or close is not left waiting.
                owner.cameraLock.release();
                owner.cameraDevice = cameraDevice;

                try {
                    // without a frame converter there is nothing to attach the session to
                    if (owner.frameConverter == null) {
                        return;
                    }

                    SurfaceTexture surfaceTexture = owner.textureView.getSurfaceTexture();

                    FileStore screenSize = CameraPreview2.getCachedScreenSize();
                    // Sizes the preview buffer to the cached screen size, the same size
                    // configureTransform maps onto the view.
                    surfaceTexture.setDefaultBufferSize(screenSize.offsetX, screenSize.offsetY);

                    Surface previewSurface = new Surface(surfaceTexture);
                    // The converter's input allocation surface receives the same frames as the
                    // on-screen surface, since both are targets of one request.
                    Surface inputSurface = owner.frameConverter.inputAllocation.getSurface();

                    owner.previewRequestBuilder = owner.cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                    owner.previewRequestBuilder.addTarget(previewSurface);
                    owner.previewRequestBuilder.addTarget(inputSurface);

                    owner.previewRequestBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
                    owner.previewRequestBuilder.set(CaptureRequest.CONTROL_SCENE_MODE, CaptureRequest.CONTROL_SCENE_MODE_STEADYPHOTO);
                    owner.previewRequestBuilder.set(CaptureRequest.CONTROL_AWB_LOCK, false);
                    owner.previewRequestBuilder.set(CaptureRequest.CONTROL_AE_LOCK, false);
                    owner.previewRequestBuilder.set(CaptureRequest.STATISTICS_FACE_DETECT_MODE, CaptureRequest.STATISTICS_FACE_DETECT_MODE_OFF);

                    // A null handler makes the session callbacks run on the calling thread's
                    // looper; SessionCallback stores the session and starts the repeating request.
                    owner.cameraDevice.createCaptureSession(Arrays.asList(previewSurface, inputSurface), new SessionCallback(owner), null);

                } catch (CameraAccessException e) {
                    ErrorReporter.reportError(e);
                }
            }

            @Override
            public final void onDisconnected(CameraDevice cameraDevice) {
                owner.cameraLock.release();
                // The device is closed before the reference is cleared so closeCamera does not try
                // to close it again.
                cameraDevice.close();
                owner.cameraDevice = null;
            }

            @Override
            public final void onError(CameraDevice cameraDevice, int error) {
                Log.e("CaptureKit", "Camera2 device error: " + error);
                owner.cameraLock.release();
                cameraDevice.close();
                owner.cameraDevice = null;
                // The host hears about the error only if it is still alive; the error code is part
                // of the message.
                ZoomSessionActivity host = owner.activityRef.get();
                if (host != null) {
                    host.onCameraError("Camera2 device error: " + error);
                }
            }
        };

        textureListener = new TextureView.SurfaceTextureListener() {
            @Override
            public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                final ZoomSessionActivity host = owner.activityRef.get();
                if (host == null) {
                    return; // when host is dead
                }

                try {
                    // Failures while opening, including rethrown checked exceptions, are reported
                    // and passed to the host instead of escaping the texture callback.
                    owner.openCamera(host, width, height);
                } catch (Throwable e) {
                    ErrorReporter.reportError(e);
                    host.onCameraError(e.getMessage());
                }
            }

            @Override
            public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                try {
                    owner.closeCamera();
                } catch (Exception e) {
                    // fail silently
                }

                // Returning true tells the texture view to release the surface texture itself.
                return true;
            }

            @Override
            public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                // Recomputes the rotation and scale matrix for the new view size.
                owner.configureTransform(width, height);
            }

            @Override
            public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        };

        activityRef = new WeakReference<>((ZoomSessionActivity) activity);
        textureView = new AspectRatioTextureView(activity);
        // Requests posted by onScanComplete and onMessageShown run on this thread's looper; the
        // thread name comes from decryptString.
        backgroundThread = new HandlerThread(decryptString('\u03d2', 16, 373).intern());
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
        // If the surface already exists no availability callback is expected, so the camera opens
        // now and the listener is not installed.
        if (textureView.isAvailable()) {
            openCamera(activity, textureView.getWidth(), textureView.getHeight());
            return;
        }
        textureView.setSurfaceTextureListener(textureListener);
    }

    /**
     * Static helpers that give SessionCallback this preview's mode check, request builder and
     * session.
     */
    public static boolean isModeSupported(Camera2Preview preview, CameraCharacteristics.Key<int[]> key, int mode) {
        return preview.supportsMode(key, mode);
    }

    public static CaptureRequest.Builder getPreviewRequestBuilder(Camera2Preview preview) {
        return preview.previewRequestBuilder;
    }

    public static CameraCaptureSession getCaptureSession(Camera2Preview preview) {
        return preview.captureSession;
    }

    /**
     * Builds a string of the given length: each character is key XOR (the encoded char at offset
     * plus i XOR i times decodeKey), cut down to a char. Callers pass fixed key, length and offset
     * triples.
     */
    public static String decryptString(char key, int length, int offset) {
        char chars[] = new char[length];

        for (int i = 0; i < length; i++) {
            chars[i] = (char) (key ^ (encodedChars[i + offset] ^ i * decodeKey));
        }

        String result = new String(chars);
        return result;
    }

    /**
     * Rethrows any throwable, checked or not, without declaring it; the generic cast is erased, so
     * the original exception reaches the caller unchanged. The return type lets callers write
     * throw sneakyThrow(e) to end a method.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) (thrown);
    }

    /**
     * Linear search of the mode array stored under the key; a missing key yields false. Reads the
     * characteristics set by configureCamera, so that must have run first.
     */
    public final boolean supportsMode(CameraCharacteristics.Key<int[]> key, int mode) {
        int[] modes = characteristics.get(key);
        if (modes != null) {
            for (int available : modes) {
                if (available == mode) {
                    return true;
                }
            }
        }

        return false;

    }

    /**
     * Steps run in order: destroyed check, permission check, camera choice and converter setup,
     * view transform, then the lock and the asynchronous open whose result arrives in
     * deviceCallback. Every failure leaves as an exception through sneakyThrow.
     */
    public final void openCamera(Activity host, int width, int height) {
        try {
            // nothing to open once the preview was stopped
            if (destroyed) {
                return;
            }

            // The permission name comes from decryptString; any result other than granted stops
            // the open.
            if (ContextCompat.checkSelfPermission(host, decryptString('\u8ee0', 25, 154).intern()) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                throw new CameraException(decryptString('\u6814', 25, 179).intern());
            }

            try {
                // pick the camera and set up the frame converter
                configureCamera(host);

                // configure the textureView transform
                configureTransform(width, height);
            } catch (CameraAccessException e) {
                throw new CameraException(e.getMessage());
            }

            // Service name from decryptString; a null manager aborts before the lock is taken.
            CameraManager cameraManager = (CameraManager) host.getSystemService(decryptString('\0', 6, 71).intern());
            if (cameraManager == null) {
                throw new CameraException(decryptString('\0', 33, 204).intern());
            }

            // wait for the camera lock before opening the camera
            try {
                // Waits at most 2.5 s for an earlier open or close to finish; the permit is
                // returned by deviceCallback once this open resolves.
                if (!cameraLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                    throw new CameraException(decryptString('\u19a7', 40, 237).intern());
                }
            } catch (InterruptedException e) {
                ErrorReporter.reportError(e);
                throw new CameraException(decryptString('\0', 48, 277).intern(), e);
            }

            try {
                cameraManager.openCamera(cameraId, deviceCallback, null);

            } catch (Exception e) {
                // The open call threw, so the permit is released here rather than left for a
                // device callback.
                cameraLock.release();
                throw new CameraException(e.getMessage());
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Waits up to 10 s for a pending open, but closes the session and device even if the wait
     * times out or is interrupted; the permit is returned only when it was actually taken.
     */
    public final void closeCamera() {
        try {
            boolean locked = false;

            try {
                locked = cameraLock.tryAcquire(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                ErrorReporter.reportError(e);
            }

            try {
                if (captureSession != null) {
                    // The session is closed before the device, and both are cleared so a repeated
                    // call does nothing more.
                    captureSession.close();
                    captureSession = null;
                }
                if (cameraDevice != null) {
                    cameraDevice.close();
                    cameraDevice = null;
                }
            } catch (Exception e) {
                throw new CameraException(decryptString('\0', 48, 325).intern(), e);
            } finally {
                if (locked) {
                    cameraLock.release();
                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Chooses the camera through findCameraInfo, sizes the texture view to the cached screen size,
     * picks a converter frame size and builds a new YuvFrameConverter. cameraId and
     * characteristics are stored only at the end, after every earlier step succeeded.
     */
    public final void configureCamera(Activity activity) throws CameraException, CameraAccessException {
        CameraInfo cameraInfo = Camera2Preview.findCameraInfo(activity);
        if (cameraInfo == null) {
            throw new CameraException(decryptString('\0', 30, 41).intern());
        }

        String cameraId = cameraInfo.cameraId;
        CameraCharacteristics characteristics = cameraInfo.characteristics;
        StreamConfigurationMap streamConfigurationMap = cameraInfo.streamMap;

        activity.getWindowManager().getDefaultDisplay().getRotation();
        sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);

        // get screen dimensions
        Point sizeMinusNav = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(sizeMinusNav);

        Point realSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(realSize);

        FileStore screenSize = CameraPreview2.getCachedScreenSize();

        // In landscape the view ratio is offsetX by offsetY and defaultRatio is offsetY/offsetX;
        // portrait swaps both. With offsetX 1920 and offsetY 1080 in landscape the view is
        // 1920:1080 and defaultRatio is 0.5625.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (screenSize.offsetX < 0 || screenSize.offsetY < 0) {
                throw new IllegalArgumentException("Size cannot be negative.");
            }
            textureView.ratioWidth = screenSize.offsetX;
            textureView.ratioHeight = screenSize.offsetY;
            textureView.requestLayout();
            defaultRatio = (float) screenSize.offsetY / screenSize.offsetX;
        } else {
            if (screenSize.offsetY < 0 || screenSize.offsetX < 0) {
                throw new IllegalArgumentException("Size cannot be negative.");
            }
            textureView.ratioWidth = screenSize.offsetY;
            textureView.ratioHeight = screenSize.offsetX;
            textureView.requestLayout();
            defaultRatio = (float) screenSize.offsetX / screenSize.offsetY;
        }

        // pick a frame size between the reference size and four times its area
        Size[] sizes = streamConfigurationMap.getOutputSizes(Allocation.class);
        // Ascending by area, so later matches in the loop below are larger.
        Arrays.sort(sizes, new SizeComparator());
        final Size refSize = new Size(640, 360);
        final float expectedRatio = (float) CameraPreview2.getCachedScreenSize().offsetX / CameraPreview2.getCachedScreenSize().offsetY;
        // min is 640*360 = 230400 pixels and max is 921600, so 1280x720 still qualifies while
        // 1920x1080 is skipped.
        final int min = refSize.getWidth() * refSize.getHeight();
        final int max = min * 4;

        Size size = null;
        // Each in-range size replaces the previous pick, so without an exact ratio match the
        // largest in-range size wins; a size matching expectedRatio stops the loop at that size.
        // Sizes wider than 3:1 are ignored.
        for (Size item : sizes) {
            final int totalPixels = item.getHeight() * item.getWidth();
            if (totalPixels < min || totalPixels > max) {
                continue;
            }

            float ratio = (float) item.getWidth() / item.getHeight();
            if (ratio > 3f) {
                continue;
            }

            // find size with same aspect ratio
            // if found, update the result
            size = item;
            if (ratio == expectedRatio) {
                break;
            }
        }

        // size can still be null if camera size list was something funny!
        if (size == null) {
            size = refSize;
        }


        try {
            // A new converter replaces any earlier one; the listener is attached here only if
            // resume already ran, otherwise resume attaches it.
            frameConverter = new YuvFrameConverter(activity, size);
            if (started) {
                frameConverter.listener = previewListener;
            }
        } catch (Throwable e) {
            ErrorReporter.reportError(e);
            throw sneakyThrow(e);
        }

        this.cameraId = cameraId;
        this.characteristics = characteristics;
    }

    @Override
    public final void resume() {
        if (started) {
            return;
        }

        // start with camera
        started = true;
        if (frameConverter == null) {
            return;
        }

        frameConverter.listener = previewListener;
    }

    @Override
    public final void stop() {
        if (backgroundThread != null) {
            backgroundThread.quitSafely();
            try {
                backgroundThread.join();
                backgroundThread = null;
                // Pending posts are dropped; onScanComplete and onMessageShown check for a null
                // handler afterwards.
                backgroundHandler.removeCallbacksAndMessages(null);
                backgroundHandler = null;
            } catch (InterruptedException e) {
                ErrorReporter.reportError(e);
            }
        }

        try {
            closeCamera();
        } catch (Exception e) {
            // fail silent while discarding camera
        }

        if (frameConverter != null) {
            frameConverter.listener = null;
            frameConverter = null;
        }

        destroyed = true;
    }

    /**
     * Maps the buffer, the cached screen size with offsetY as width, onto a view of width by
     * height while allowing for display rotation. Returns without changes when the view, cached
     * size or host is missing.
     */
    public final void configureTransform(int width, int height) {
        Activity host = activityRef.get();
        FileStore bufferSize = CameraPreview2.getCachedScreenSize();

        if (textureView == null || bufferSize == null || host == null) {
            return;
        }

        int rotation = host.getWindowManager().getDefaultDisplay().getRotation();
        Matrix matrix = new Matrix();

        RectF viewRect = new RectF(0, 0, width, height);
        RectF bufferRect = new RectF(0, 0, bufferSize.offsetY, bufferSize.offsetX);

        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();
        // For 90 or 270 the buffer rect is centred on the view, filled, scaled to cover the view,
        // then rotated by 90*(rotation-2): ROTATION_90 (1) gives -90 degrees and ROTATION_270 (3)
        // gives 90.
        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
            // The larger factor makes the preview cover the view; a 2400x1080 view with offsetX
            // 1920 and offsetY 1080 gives max(1080/1080, 2400/1920) = 1.25.
            float scale = Math.max((float) height / bufferSize.offsetY, (float) width / bufferSize.offsetX);
            matrix.postScale(scale, scale, centerX, centerY);
            matrix.postRotate(90 * (rotation - 2), centerX, centerY);
        } else if (Surface.ROTATION_180 == rotation) {
            // An upside-down display needs only a half turn around the view centre.
            matrix.postRotate(180, centerX, centerY);
        }

        textureView.setTransform(matrix);

    }

    @Override
    public final void setFlashEnabled(boolean value) {
    }

    @Override
    public final void setCallback(PreviewCallback callback) {
    }

    @Override
    public final View getPreviewView() {
        return (textureView);
    }

    /**
     * Posted to the background thread: sends the repeating preview request again with the exposure
     * lock off; does nothing if the thread was stopped or no session exists yet.
     */
    @Override
    public final void onScanComplete() {
        if (backgroundHandler == null) {
            return;
        }

        backgroundHandler.post(new Runnable() {

            @Override
            public final void run() {
                if (captureSession == null) {
                    return;
                }

                previewRequestBuilder.set(CaptureRequest.CONTROL_AE_LOCK, false);
                CaptureRequest request = previewRequestBuilder.build();
                try {
                    captureSession.setRepeatingRequest(request, null, null);
                    Camera2Preview.isEnabled();
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same steps as onScanComplete, run when a message is shown.
     */
    @Override
    public final void onMessageShown() {
        if (backgroundHandler == null) {
            return;
        }

        backgroundHandler.post(new Runnable() {

            @Override
            public final void run() {
                if (captureSession == null) {
                    return;
                }

                previewRequestBuilder.set(CaptureRequest.CONTROL_AE_LOCK, false);
                CaptureRequest request = previewRequestBuilder.build();
                try {
                    captureSession.setRepeatingRequest(request, null, null);
                    Camera2Preview.isEnabled();
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public final void handleTouch(MotionEvent e, ViewGroup viewGroup) {
    }

    /**
     * Result of findCameraInfo: the chosen id, its characteristics and stream configuration map,
     * and nonLegacy true when the hardware level is not LEGACY.
     */
    public static final class CameraInfo {
        public String cameraId;
        public CameraCharacteristics characteristics;
        public StreamConfigurationMap streamMap;
        public boolean nonLegacy = false;
    }

    public static boolean isEnabled() {
        return true;
    }

    /**
     * Picks a SurfaceTexture preview size for the chosen camera: sizes are sorted largest first
     * and the largest is recorded in largestSizeText, then ratios 1.7 down to 1.3 are tried in
     * order, stopping at the first ratio for which any size fits the limits and the screen. The
     * first kept size, the largest, is returned, or else the overall largest.
     */
    public static FileStore findPreviewSize(Context context) {
        try {
            float[] ratios = new float[]{1.7f, 1.6f, 1.5f, 1.4f, 1.3f};
            List<Size> filteredSizes = new ArrayList<>();

            CameraInfo cameraInfo = findCameraInfo(context);
            if (cameraInfo == null) {
                throw new CameraException(decryptString('\0', 30, 41).intern());
            }

            // choose the best possible size
            StreamConfigurationMap streamConfigurationMap = cameraInfo.streamMap;
            Size[] available = streamConfigurationMap.getOutputSizes(SurfaceTexture.class);

            if (available.length == 0) {
                throw new CameraException(decryptString('\ub04b', 33, 389).intern());
            }

            // sort size in descending order
            Arrays.sort(available, new Comparator<Size>() {
                @Override
                public final int compare(Size a, Size b) {

                    int sizeA = a.getWidth() * a.getHeight();
                    int sizeB = b.getWidth() * b.getHeight();

                    // Descending by area, so 1920x1080 (2073600) sorts before 1280x720 (921600).
                    return sizeB - sizeA;
                }
            });

            // keep largest size
            CameraPreview2.largestSizeText = available[0].getWidth() + decryptString('\ud439', 1, 422).intern() + available[0].getHeight();
            Point screenSize = new Point();
            ImageUtils.getWindowManager2(context).getDefaultDisplay().getRealSize(screenSize);

            // With a real screen of 1080x2340, 1280x720 (ratio 1.78) passes at the first ratio
            // 1.7, so no lower ratio is tried.
            for (float ratio : ratios) {
                for (Size item : available) {
                    float width = item.getWidth();
                    float height = item.getHeight();

                    // reject high resolution sizes
                    if (width > 1920 || height > 1080) {
                        continue;
                    }

                    // Check if to use or reject based on following criteria.
                    // - ratio not below the preferred ratio and not above 1.9
                    // - preview width is not less than 640
                    // - preview width is not larger than 1920
                    // - preview width is not larger than the screen height
                    // - preview height is not larger than the screen width
                    if (width / height < ratio || width / height > 1.9f || width < 640 || width > 1920
                            || width > screenSize.y || height > screenSize.x) {
                        continue;
                    }
                    filteredSizes.add(item);
                }
                if (filteredSizes.size() > 0) {
                    break;
                }
            }

            // if filteredSizes has nothing, we use the biggest one, otherwise the largest size that passed the filter
            if (filteredSizes.size() > 0) {
                return new FileStore(filteredSizes.get(0).getWidth(), filteredSizes.get(0).getHeight());
            }

            return new FileStore(available[0].getWidth(), available[0].getHeight());
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns the first camera that faces front or reports no facing and has a stream
     * configuration map. Access errors on single ids are remembered and thrown only when no camera
     * qualified; with no error and no match the result is null.
     */
    public static CameraInfo findCameraInfo(Context context) {
        try {
            CameraManager cameraManager = (CameraManager) context.getSystemService(decryptString('\0', 6, 71).intern());
            String[] ids;
            try {
                ids = cameraManager.getCameraIdList();
            } catch (CameraAccessException e) {
                throw new CameraException(e);
            }

            // On one particular device model with a single camera any lens facing is accepted; the
            // model string comes from decryptString.
            boolean acceptAnyFacing = Build.MODEL.equals(decryptString('\0', 15, 77).intern()) && ids.length == 1;

            Throwable error = null;
            for (String id : ids) {
                try {
                    CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);

                    // use only front-facing cameras or ones without a facing, unless any facing is accepted
                    Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);

                    if (facing != null && facing != CameraMetadata.LENS_FACING_FRONT && !acceptAnyFacing) {
                        continue;
                    }

                    StreamConfigurationMap streamConfigurationMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                    if (streamConfigurationMap != null) {
                        Integer level = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                        CameraInfo cameraInfo = new CameraInfo();

                        cameraInfo.cameraId = id;
                        cameraInfo.characteristics = characteristics;
                        cameraInfo.streamMap = streamConfigurationMap;
                        cameraInfo.nonLegacy = level != CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;

                        return cameraInfo;
                    }
                } catch (CameraAccessException e) {
                    error = e;
                }
            }

            if (error != null) {
                throw new CameraException(decryptString('\0', 24, 130).intern(), error);
            }

            return null;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

}
