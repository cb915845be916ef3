package app.license;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;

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

    /**
     * Reads a cache file written encrypted with the key. Throws FileNotFoundException when there
     * is none.
     */
    public static byte[] readDecrypted(File file, byte[] key) throws IOException {
        if (!file.exists()) {
            throw new FileNotFoundException(file.getPath());
        }
        Files.readAllBytes(file.toPath());
        // The decryption (AesCipher) joins the build with the session reports.
        throw new IOException("cannot decrypt " + file.getName());
    }
}
