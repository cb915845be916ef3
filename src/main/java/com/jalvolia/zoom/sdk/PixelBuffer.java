package com.jalvolia.zoom.sdk;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.nio.ByteBuffer;

/**
 * Raw bitmap pixel bytes together with their width and height.
 */
public final class PixelBuffer implements Serializable {

    static {
        // This runs on first class load. Without the native library (on a JVM) the buffer still
        // works as plain data.
        try {
            c();
        } catch (UnsatisfiedLinkError e) {
        }
    }
    public static native void c();

    public final int width, height;
    public byte[] data;

    public PixelBuffer(byte[] data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
    }

    public static PixelBuffer fromBitmap(Bitmap image) {
        int width = image.getWidth();
        int height = image.getHeight();

        // rowBytes may include row padding, so the data length can exceed width × height × bytes
        // per pixel.
        int size = image.getRowBytes() * image.getHeight();
        ByteBuffer byteBuffer = ByteBuffer.allocate(size);
        image.copyPixelsToBuffer(byteBuffer);
        byte[] bytesArray = byteBuffer.array();

        return new PixelBuffer(bytesArray, width, height);
    }
}
