/*
 * Converts camera frames from YUV to RGBA with RenderScript and forwards them to a FrameProcessor.
 * The constructor builds a YUV input allocation sized to the preview for a producer to write into,
 * a YUV-to-RGB intrinsic that reads it, and an RGBA output of the same size. On each new buffer
 * the input is received; when a listener is set, the frame is converted and copied into a fresh
 * byte array. That array goes, with the frame size and the owner's sensorOrientation, to the
 * owner's FrameProcessor if one is attached and active.
 */
package app.license;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.ImageFormat;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;
import android.util.Size;

@TargetApi(Build.VERSION_CODES.LOLLIPOP) public final class YuvFrameConverter implements Allocation.OnBufferAvailableListener {
    public interface FrameReadyListener {
    }

    public final Allocation inputAllocation;
    public final Allocation rgbAllocation;
    public ScriptIntrinsicYuvToRGB yuvToRgbConverter;
    /**
     * Once set, this must be a PreviewFrameListener, because onBufferAvailable casts it; while it
     * is null, frames are received and dropped.
     */
    public FrameReadyListener listener;
    public final Allocation.OnBufferAvailableListener bufferListener;
    public final Size frameSize;

    public YuvFrameConverter(Context context, Size previewSize) {
        this.bufferListener = this;
        RenderScript script = RenderScript.create(context);
        Type.Builder builder = new Type.Builder(script, Element.YUV(script));
        builder.setX(previewSize.getWidth());
        builder.setY(previewSize.getHeight());
        builder.setYuvFormat(ImageFormat.YUV_420_888);
        // USAGE_IO_INPUT lets a producer write buffers into this allocation.
        this.inputAllocation = Allocation.createTyped(script, builder.create(), Allocation.USAGE_IO_INPUT | Allocation.USAGE_SCRIPT);
        this.inputAllocation.setOnBufferAvailableListener(this);
        this.frameSize = previewSize;
        this.yuvToRgbConverter = ScriptIntrinsicYuvToRGB.create(script, Element.createPixel(script, Element.DataType.UNSIGNED_8, Element.DataKind.PIXEL_YUV));
        this.yuvToRgbConverter.setInput(this.inputAllocation);
        Type.Builder builder1 = new Type.Builder(script, Element.RGBA_8888(script));
        builder1.setX(previewSize.getWidth());
        builder1.setY(previewSize.getHeight());
        // The target of the conversion.
        this.rgbAllocation = Allocation.createTyped(script, builder1.create(), Allocation.USAGE_SCRIPT);
    }

    public void onBufferAvailable(Allocation allocation) {
        // Latches the newest buffer into inputAllocation on every call, with or without a
        // listener, before any conversion.
        this.inputAllocation.ioReceive();
        if(this.listener != null) {
            this.yuvToRgbConverter.forEach(this.rgbAllocation);
            // RGBA_8888 uses four bytes per pixel, so a 1280 by 720 frame gives a new
            // 3,686,400-byte array for each buffer.
            byte[] data = new byte[this.rgbAllocation.getBytesSize()];
            this.rgbAllocation.copyTo(data);
            Size size = this.frameSize;
            PreviewFrameListener frameListener = (PreviewFrameListener)this.listener;
            // Null when no processor has been attached yet or it has been collected, in which case
            // the frame is dropped.
            FrameProcessor session = frameListener.owner.activeSession.get();
            if(session != null) {
                if(session.isActive()) {
                    int width = size.getWidth();
                    int height = size.getHeight();
                    int seedStep = Camera2Preview.lastSeed + 53;
                    int seedValue = seedStep % 128;
                    Camera2Preview.seed = seedValue;
                    int mode = seedStep % 2 != 0 ? 18 : 8;

                    int orientation = frameListener.owner.sensorOrientation;
                    if(mode != 8) {
                        try {
                            throw null;
                        }
                        catch(Throwable e) {
                            throw e;
                        }
                    }

                    seedValue += 117;
                    Camera2Preview.lastSeed = seedValue % 128;
                    int parity = seedValue % 2;
                    session.processFrame(data, width, height, orientation, true);
                }
            }
        }
    }
}
