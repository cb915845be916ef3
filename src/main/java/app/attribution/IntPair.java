/*
 * Packs two ints into one long, high in the upper 32 bits.
 */
package app.attribution;

public class IntPair {
    public final long packed;

    public IntPair(int high, int low) {
        // Masking stops sign extension; without it, a low of -1 would set every high bit.
        packed = ((long) high << 32) | (long) low & 0xFFFFFFFFL;
    }

    public int getHigh() {
        return (int) (packed >> 32);
    }

    public int getLow() {
        return (int) (packed & 0xFFFFFFFFL);
    }
}
