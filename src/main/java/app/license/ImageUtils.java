/*
 * Unrelated static helpers for the scan screens: random hex strings, dp-to-pixel conversion, JPEG
 * and Base64 encoding, decoding images into PixelBuffers, NV21 frame conversion, window manager
 * lookup, and centre cropping. They share no state; randomSeedHex is the only one that calls
 * CryptoUtils2.
 */
package app.license;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.util.Base64;
import android.util.TypedValue;
import android.view.WindowManager;

import com.jalvolia.zoom.sdk.PixelBuffer;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.ArrayList;

public class ImageUtils {
    /**
     * Produces 2 × (byteLength + k) hex characters, with k drawn uniformly from 0..random. For
     * example, 16 and 8 give 32 to 48 characters. random must be at least 0, because -1 would make
     * nextInt(0) throw.
     */
    public static String randomSeedHex(int byteLength, int random) {
        SecureRandom secureRandom = new SecureRandom();
        if (random != 0) {
            byteLength += secureRandom.nextInt(random + 1);
        }
        return CryptoUtils2.toHex(secureRandom.generateSeed(byteLength));
    }

    public static float dpToPx(int size) {
        // System display metrics are used, not the app's resources.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, Resources.getSystem().getDisplayMetrics());
    }

    public static String toBase64Jpeg(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // JPEG quality 90 out of 100.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
        // NO_WRAP, so the result has no line breaks.
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Null entries are skipped, so the list can be shorter than cards and its indices may not
     * match.
     */
    public static ArrayList<PixelBuffer> decodeBitmaps(byte[][] cards) {
        ArrayList<PixelBuffer> buffers = new ArrayList<>();
        int i = 0;
        while (i < cards.length) {
            if (cards[i] != null) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(cards[i], 0, cards[i].length);
                buffers.add(PixelBuffer.fromBitmap(bitmap));
            }
            i++;
        }
        return buffers;
    }
    /**
     * Converts {@link android.graphics.ImageFormat#NV21} YUV bytes into a {@link Bitmap}
     * by compressing them to a JPEG at quality 90 and decoding the result.
     */
    public static Bitmap yuvToBitmap(byte[] data, int width, int height) {
        YuvImage yuv = new YuvImage(data, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        yuv.compressToJpeg(new Rect(0, 0, width, height), 90, out);
        final byte[] bytes = out.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static WindowManager getWindowManager2(final Context context) {
        // Activity context
        if (context instanceof Activity) {
            return ((Activity) context).getWindowManager();
        }

        // App context
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }


    // Crops the centre of the bitmap to a 1.59 aspect ratio, rotating it when requested
    public static Bitmap rotateAndCropCenter(Bitmap sourceBitmap, int rotation) {
        Matrix matrix = new Matrix();
        float newWidth, newHeight;

        // With rotation, the crop keeps the full source height and narrows the width; the matrix
        // then turns the crop. Without rotation, the crop keeps the full width and shortens the
        // height. For example, 1590×1200 with no rotation gives 1590×1000, starting at y = 100.
        if (rotation != 0) {
            matrix.setRotate(rotation);
            newHeight = sourceBitmap.getHeight();
            newWidth = newHeight / 1.59f;
        } else {
            newWidth = sourceBitmap.getWidth();
            newHeight = newWidth / 1.59f;
        }

        // If the derived height exceeds the source (for example, an unrotated 1000×500 needs 628),
        // the start goes negative and createBitmap throws IllegalArgumentException.
        int xStart = (int) ((sourceBitmap.getWidth() - newWidth) / 2f);
        int yStart = (int) ((sourceBitmap.getHeight() - newHeight) / 2f);

        // Filtering is on, so rotation is smoothed.
        return Bitmap.createBitmap(sourceBitmap, xStart, yStart, (int) newWidth, (int) newHeight, matrix, true);
    }

}
