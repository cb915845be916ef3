/*
 * Hashing helpers: concat joins byte arrays in argument order, and sha256 and hmacSha256 digest
 * the joined bytes. toHex renders the result as uppercase hex. The String variants encode their
 * input as UTF-8 and pass any checked exception through sneakyThrow, so callers see it unwrapped
 * but need not declare it.
 */
package app.license;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtils2 {
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static String toHex(final byte[] bytes) {
        // Two characters per byte, high nibble first; for example, byte -1 masks to 255 and gives
        // "FF", and 0x0A gives "0A".
        final char[] buf = new char[bytes.length << 1];
        for (int i = 0; i < bytes.length; i++) {
            final int j = 0xFF & bytes[i];
            final int pos = i << 1;
            buf[pos] = HEX_DIGITS[j >>> 4];
            buf[pos + 1] = HEX_DIGITS[j & 0x0F];
        }
        return new String(buf);
    }

    /**
     * Returns the raw 32-byte HMAC-SHA256 of the UTF-8 message, not hex.
     */
    public static byte[] hmac(final byte[] secret, final String message) {
        try {
            return hmacSha256(secret, message.getBytes("UTF-8"));
        } catch (final Throwable e) {
            // sneakyThrow itself throws; the `throw` here only lets the compiler see that the
            // method cannot fall through.
            throw sneakyThrow(e);
        }
    }

    /**
     * Sums all lengths first so the result is allocated once. With no arguments it returns an
     * empty array.
     */
    public static byte[] concat(final byte[]... buffers) {
        int length = 0;
        for (final byte[] buffer : buffers) {
            length += buffer.length;
        }
        final byte[] result = new byte[length];
        int current = 0;
        for (final byte[] buffer : buffers) {
            System.arraycopy(buffer, 0, result, current, buffer.length);
            current += buffer.length;
        }
        return result;
    }

    public static byte[] sha256(final byte[]... messages) throws NoSuchAlgorithmException {
        final byte[] bytes = concat(messages);
        final MessageDigest digest = MessageDigest.getInstance("SHA-256");
        return digest.digest(bytes);
    }

    public static String sha256Hex(final String message) {
        try {
            return toHex(sha256(message.getBytes("UTF-8")));
        } catch (final Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * A new Mac is created per call, so calls share no state. Passing several messages is the same
     * as passing them pre-joined with concat.
     */
    public static byte[] hmacSha256(final byte[] secret, final byte[]... messages) throws InvalidKeyException, NoSuchAlgorithmException {
        final SecretKeySpec signingKey = new SecretKeySpec(secret, "HmacSHA256");
        final Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(signingKey);
        final byte[] bytes = concat(messages);
        return mac.doFinal(bytes);
    }

    public static String hmacHex(final byte[] secret, final String message) {
        try {
            return toHex(hmacSha256(secret, message.getBytes("UTF-8")));
        } catch (final Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows the original throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
