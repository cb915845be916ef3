package app.license;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import com.jalvolia.zoom.sdk.ZoomSessionActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class CameraPreview extends CameraPreview2 implements Camera.AutoFocusCallback, Camera.ErrorCallback, Camera.PreviewCallback, SurfaceHolder.Callback {
    // XOR key used by decodeString
    public static char[] keyChars = {};
    public boolean stopped;
    public Camera.AutoFocusCallback autoFocusCallback;
    public Camera camera;
    public int displayOrientation;
    public Handler handler;
    public boolean previewReady;
    public AspectRatioSurfaceView previewView;
    public SurfaceHolder surfaceHolder;
    public WeakReference<ZoomSessionActivity> activityRef;

    public final synchronized void startCamera() {
        try {
            final ZoomSessionActivity activity = activityRef.get();
            if (stopped || activity == null) {
                return;
            }
            if (camera == null) {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                camera = openCamera(cameraInfo);
                camera.setErrorCallback(this);
                int orientation = activity.getWindowManager().getDefaultDisplay().getRotation() * 90;
                displayOrientation = (cameraInfo.orientation + orientation) % 360;
                if (useFallbackView) {
                    orientation = (cameraInfo.orientation - orientation + 360) % 360;
                } else {
                    orientation = (360 - displayOrientation) % 360;
                }
                camera.setDisplayOrientation(orientation);
                Camera.Parameters parameters = camera.getParameters();
                FileStore screenSize = getCachedScreenSize();
                if (orientation == 90 || orientation == 270) {
                    defaultRatio = (float) screenSize.offsetX / (float) screenSize.offsetY;
                } else {
                    defaultRatio = (float) screenSize.offsetY / (float) screenSize.offsetX;
                }
                if (useFallbackView) {
                    Camera.Size pictureSize = findPictureSize(parameters, defaultRatio);
                    parameters.setPictureSize(pictureSize.width, pictureSize.height);
                }
                parameters.setPreviewSize(screenSize.offsetX, screenSize.offsetY);
                parameters.setPreviewFormat(ImageFormat.NV21);
                parameters.setAutoExposureLock(false);
                parameters.setAutoWhiteBalanceLock(false);
                if (screenSize.offsetY < 0 || screenSize.offsetX < 0) {
                    throw new IllegalArgumentException("Size cannot be negative.");
                }
                previewView.ratioWidth = screenSize.offsetY;
                previewView.ratioHeight = screenSize.offsetX;
                previewView.requestLayout();
                decodeString('\u85fa', 7, 0).intern();
                decodeString('\uf6cc', 38, 107).intern();
                decodeString('\u0000', 1, 145).intern();
                String focusMode;
                List<String> supportedFocusModes = parameters.getSupportedFocusModes();
                if (useFallbackView && supportedFocusModes.contains(decodeString('\u0000', 18, 52))){
                    focusMode = decodeString('\u0000', 18, 52).intern();
                    parameters.setFocusMode(focusMode);
                } else if (!supportedFocusModes.contains(decodeString('\u0000', 16, 146))) {
                    if (supportedFocusModes.contains(decodeString('\uB3CA', 4, 70))){
                        focusMode = decodeString('\uB3CA', 4, 70).intern();
                        parameters.setFocusMode(focusMode);
                    } else if (supportedFocusModes.contains(decodeString('\u0000', 5, 162))) {
                        focusMode = decodeString('\u0000', 5, 162).intern();
                        parameters.setFocusMode(focusMode);
                    }
                } else {
                    focusMode = decodeString('\u0000', 16, 146).intern();
                    parameters.setFocusMode(focusMode);
                }
                camera.setParameters(parameters);
                camera.setPreviewDisplay(surfaceHolder);
                camera.setPreviewCallback(this);
                camera.startPreview();
                camera.autoFocus(this);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public CameraPreview(Activity activity) {
        this.activityRef = new WeakReference<>((ZoomSessionActivity) activity);
        this.previewReady = false;
        this.stopped = false;
        this.camera = null;
        this.handler = new Handler();
        this.previewView = new AspectRatioSurfaceView(activity);
        this.autoFocusCallback = new NoopFocusCallback();
        this.previewView.getHolder().addCallback(this);
    }

    public static Camera.Size findPictureSize(Camera.Parameters parameters, float ratio) {
        List<Camera.Size> supportedPictureSizes = parameters.getSupportedPictureSizes();
        Collections.sort(supportedPictureSizes, new Comparator<Camera.Size>() {
            @Override
            public final int compare(Camera.Size size, Camera.Size size2) {
                return (size2.width * size2.height) - (size.width * size.height);
            }
        });
        Iterator<Camera.Size> it = supportedPictureSizes.iterator();
        while (true) {
            if (!it.hasNext()) {
                return supportedPictureSizes.get(0);
            }
            Camera.Size size = it.next();
            if (((float) size.width) / ((float) size.height) == ratio) {
                return size;
            }
        }
    }

    public static Camera openCamera(Camera.CameraInfo cameraInfo) throws CameraException {
        int cameraId = 0;
        if (useFallbackView) {
            try {
                Camera.getCameraInfo(0, cameraInfo);
            } catch (RuntimeException e) {
                cameraId = 1;
            }
        } else {
            try {
                Camera.getCameraInfo(1,cameraInfo);
                cameraId = 1;
            } catch (RuntimeException e){
                Camera.getCameraInfo(0, cameraInfo);
            }

            if (cameraInfo.facing != Camera.CameraInfo.CAMERA_FACING_FRONT) {
                throw new CameraException(decodeString('\u03F5', 33, 74));
            }
        }
        return Camera.open(cameraId);
    }

    public static int toFocusCoordinate(int coordinate) {
        int corner;
        if (Math.abs(coordinate) + 150 > 1000) {
            // The corner of a 300-wide area that stays within -1000..1000.
            if (coordinate > 0) {
                corner = 700;
            } else {
                corner = -1000;
            }
        } else {
            corner = coordinate - 150;
        }
        return corner;
    }

    public static String decodeString(char c, int i2, int i3) {
        char[] cArr = new char[i2];
        int i4 = 0;
        while (true) {
            if (!(i4 < i2)) {
                return new String(cArr);
            }
            int i5 = i3 + i4;
            long j = (long) i4;
            cArr[i4] = (char) ((int) (keyChars[i5] ^ (j * -7270865303121602849L) ^ c));
            i4++;
        }
    }

    public static synchronized FileStore chooseBestPreviewSize() throws CameraException {
        Camera.CameraInfo cameraInfo;
        Camera camera;
        List<Camera.Size> supportedPreviewSizes;
        float[] ratios = {1.7f, 1.6f, 1.5f, 1.4f, 1.3f};
        cameraInfo = new Camera.CameraInfo();
        ArrayList<Camera.Size> fittingSizes = new ArrayList<>();
        camera = openCamera(cameraInfo);
        supportedPreviewSizes = camera.getParameters().getSupportedPreviewSizes();
        Collections.sort(supportedPreviewSizes, new Comparator<Camera.Size>() {
            @Override
            public final int compare(Camera.Size size, Camera.Size size2) {
                return (size2.width * size2.height) - (size.width * size.height);
            }
        });
        largestSizeText = new StringBuilder().append(supportedPreviewSizes.get(0).width).append(decodeString('\u0000', 1, 167)).append(supportedPreviewSizes.get(0).height).toString();
        if (useFallbackView) {
            for (Camera.Size size : supportedPreviewSizes) {
                if ((float) size.width / size.height == previewAspectRatio) {
                    fittingSizes.add(size);
                }
            }
        } else {
            for (float ratio : ratios) {
                for (Camera.Size size : supportedPreviewSizes) {
                        if ((float) size.width / size.height >= ratio && (float) size.width / size.height <= 1.9f && size.width >= 640) {
                            if (size.width <= 1920) {
                                fittingSizes.add(size);
                            }}
                    }
                if (fittingSizes.size() > 0) {
                    break;
                }
            }
        }
        if (fittingSizes.isEmpty()) {
            // No size fits: the largest one is taken, as findPictureSize does.
            fittingSizes.add(supportedPreviewSizes.get(0));
        }
        camera.stopPreview();
        camera.release();
        return new FileStore(fittingSizes.get(0).width, fittingSizes.get(0).height);
    }

    @Override // app.license.CameraPreview2
    public final void onMessageShown() {
    }

    @Override // app.license.CameraPreview2
    public final void stop() {
        this.activeSession.clear();
        stopCamera();
    }

    @Override // app.license.CameraPreview2
    public final void handleTouch(MotionEvent motionEvent, ViewGroup viewGroup) {
        if (this.camera != null) {
            Camera.Parameters parameters = this.camera.getParameters();
            int touchX = Float.valueOf((2000.0f * (motionEvent.getX() / ((float) viewGroup.getWidth()))) - 1000.0f).intValue();
            int touchY = Float.valueOf((2000.0f * (motionEvent.getY() / ((float) viewGroup.getHeight()))) - 1000.0f).intValue();
            int left = toFocusCoordinate(touchX);
            int top = toFocusCoordinate(touchY);
            Rect rect = new Rect(left, top, left + 300, top + 300);
            if (parameters.getSupportedFocusModes().contains(decodeString('\u0000', 18, 52))) {
                parameters.setFocusMode(decodeString('\u0000', 18, 52));
            }
            if (parameters.getSupportedFocusModes().contains(decodeString('\uB3CA', 4, 70))) {
                parameters.setFocusMode(decodeString('\uB3CA', 4, 70));
            }
            ArrayList<Camera.Area> focusAreas = new ArrayList<>();
            focusAreas.add(new Camera.Area(rect, 800));
            parameters.setFocusAreas(focusAreas);
            this.camera.setParameters(parameters);
            this.camera.autoFocus(this.autoFocusCallback);
        }
    }

    @Override // app.license.CameraPreview2
    public final void onScanComplete() {
    }

    @Override // app.license.CameraPreview2
    public final void setFlashEnabled(boolean enabled) {
        List<String> supportedFlashModes;
        this.camera.stopPreview();
        Camera.Parameters parameters = this.camera.getParameters();
        if ((supportedFlashModes = parameters.getSupportedFlashModes()) != null && supportedFlashModes.size() > 0) {
            if (enabled && supportedFlashModes.contains(decodeString('\u0000', 5, 44))) {
                parameters.setFlashMode(decodeString('\u0000', 5, 44).intern());
            } else if (!enabled && supportedFlashModes.contains(decodeString('\u58FA', 3, 49))) {
                parameters.setFlashMode(decodeString('\u58FA', 3, 49).intern());
            }
        }
        this.camera.setParameters(parameters);
        this.camera.startPreview();
    }

    @Override // app.license.CameraPreview2
    public final void resume() {
        if (this.camera != null && useFallbackView) {
            this.camera.stopPreview();
            this.camera.setPreviewCallback(this);
            this.camera.startPreview();
        }
    }

    @Override // app.license.CameraPreview2
    public final void setCallback(final PreviewCallback previewCallback) {
        if (this.previewReady && this.camera != null) {
            this.camera.takePicture(null, null, new Camera.PictureCallback(){

                @Override
                public final void onPictureTaken(byte[] data, Camera camera) {
                    int rotation = displayOrientation;
                    ((CaptureTask) previewCallback).activity.captureRotation = rotation;
                    ((CaptureTask) previewCallback).activity.setPictureTaken(true);
                    if (((CaptureTask) previewCallback).activity.cameraFacing == DisplaySide.FRONT) {
                        ((CaptureTask) previewCallback).activity.frontImageData = data;
                    } else {
                        ((CaptureTask) previewCallback).activity.backImageData = data;
                    }
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    int inSampleSize = 1;
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(data, 0, data.length, options);
                    int maxWidth = getCachedScreenSize().offsetX;
                    int maxHeight = getCachedScreenSize().offsetY;
                    int height = options.outHeight;
                    int width = options.outWidth;
                    if (height > maxHeight || width > maxWidth) {
                        int halfHeight = height / 2;
                        int halfWidth = width / 2;
                        while (true) {
                            if (halfHeight / inSampleSize < maxHeight || halfWidth / inSampleSize < maxWidth) {
                                break;
                            }
                            inSampleSize <<= 1;
                        }
                    }
                    options.inSampleSize = inSampleSize;
                    options.inJustDecodeBounds = false;
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotation);
                    ((CaptureTask) previewCallback).activity.capturedImageView.setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
                    ((CaptureTask) previewCallback).activity.runOnUiThread((CaptureTask) previewCallback);
                }
            });
        }
    }

    @Override // app.license.CameraPreview2
    public final View getPreviewView() {
        return this.previewView;
    }

    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
    }

    @Override
    public final void onError(int error, Camera camera) {
        decodeString('\u85FA', 7, 0).intern();
        decodeString('\u52D1', 28, 168).intern();
        if (error == Camera.CAMERA_ERROR_SERVER_DIED) {
            try {
                stopCamera();
                // stopCamera marks the preview stopped; the restart must open the camera again.
                this.stopped = false;
                startCamera();
                decodeString('\u85FA', 7, 0).intern();
                decodeString('\u41AD', 20, 196).intern();
            } catch (Exception e) {
                ErrorReporter.reportError(e);
                String message = e.getMessage();
                ZoomSessionActivity activity = this.activityRef.get();
                if (activity != null) {
                    activity.showError(message);
                }
            }
        } else {
            try {
                throw new RuntimeException(decodeString('\u9227', 21, 216).intern() + error);
            } catch (Exception e) {
                ErrorReporter.reportError(e);
                String message = decodeString('\uA577', 20, 237).intern();
                ZoomSessionActivity activity = this.activityRef.get();
                if (activity != null) {
                    activity.showError(message);
                }
            }
        }
    }

    @Override
    public final void onPreviewFrame(byte[] data, Camera camera) {
        FrameProcessor session = this.activeSession.get();
        ZoomSessionActivity activity = this.activityRef.get();
        if (activity != null && useFallbackView && !this.stopped) {
            activity.handlePreviewFrame(data, camera.getParameters().getPreviewSize().width, camera.getParameters().getPreviewSize().height);
            return;
        }
        if (session != null && session.isReady()) {
            FileStore cachedScreenSize = getCachedScreenSize();
            session.processFrame(data, cachedScreenSize.offsetX, cachedScreenSize.offsetY, this.displayOrientation, false);
        }
    }

    public final synchronized void stopCamera() {
        this.stopped = true;
        if (this.camera != null) {
            try {
                this.camera.cancelAutoFocus();
                this.camera.stopPreview();
                this.camera.setPreviewCallback(null);
                this.camera.release();
            } catch (Exception e) {
                this.camera.release();
                decodeString('\u85FA', 7, 0).intern();
                decodeString('\u06C7', 24, 20).intern();
                e.getMessage();
            } finally {
                decodeString('\u85FA', 7, 0).intern();
                decodeString('\uE59F', 13, 7).intern();
                this.camera = null;
            }
        }
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        this.surfaceHolder = holder;
        // A surface made again after surfaceDestroyed opens the camera again.
        this.stopped = false;
        if (this.handler == null) {
            this.handler = new Handler();
        }
        this.handler.post(new Runnable(){

            @Override
            public final void run() {
                try {
                    startCamera();
                    previewReady = true;
                } catch (Exception e) {
                    ErrorReporter.reportError(e);
                    e.getMessage();
                    String message = e.getMessage();
                    ZoomSessionActivity activity = activityRef.get();
                    if (activity != null) {
                        activity.showError(message);
                    }
                }
            }
        });
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        stopCamera();
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
