/*
 * Orders sizes by ascending pixel area so configureCamera scans frame sizes from smallest to
 * largest.
 */
package app.license;

import android.util.Size;

import java.util.Comparator;

public final class SizeComparator implements Comparator<Size> {

    @Override
    public final int compare(Size a, Size b) {
        int sizeA = a.getHeight() * a.getWidth();
        int sizeB = b.getHeight() * b.getWidth();

        return Integer.compare(sizeA, sizeB);
    }
}
