package app.license;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.security.NoSuchAlgorithmException;

/**
 * A width and height pair (a preview size), and the reader of the SDK's encrypted cache files.
 */
public final class FileStore {
    public int offsetX;
    public int offsetY;

    public FileStore(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    /** The key of a cache file: SHA-256 of the package name and device id. */
    public static byte[] keyFor(String packageName, String deviceId) {
        try {
            return CryptoUtils2.sha256((packageName + deviceId).getBytes());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads a cache file written encrypted with the key. Throws FileNotFoundException when there
     * is none.
     */
    public static byte[] readDecrypted(File file, byte[] key) throws IOException {
        if (!file.exists()) {
            throw new FileNotFoundException(file.getPath());
        }
        return new AesCipher(key).decrypt(Files.readAllBytes(file.toPath()));
    }
}
