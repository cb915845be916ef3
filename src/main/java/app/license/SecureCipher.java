package app.license;

import android.util.Base64;

/**
 * Holds the app's encryption key: Base64 text of an AES key of 16, 24 or 32 bytes.
 */
public final class SecureCipher {
    public static String key;
    // flow counters read by getLicenseStatus; flowCounter starts odd
    public static int flowCounter = 1;
    public static int flowState;

    /**
     * Keeps the key and returns true when it is well formed; otherwise the stored key is unchanged.
     */
    public static synchronized boolean setKey(String encryptionKey) {
        byte[] bytes;
        try {
            bytes = Base64.decode(encryptionKey, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return false;
        }
        if (bytes.length != 16 && bytes.length != 24 && bytes.length != 32) {
            return false;
        }
        key = encryptionKey;
        return true;
    }
}
