/*
 * Checked camera exception; the cause-only constructor calls cause.getMessage(), so the cause must
 * be non-null.
 */
package app.license;

public final class CameraException extends Exception {
    public CameraException(String message) {
        super(message);
    }

    public CameraException(String message, Throwable cause) {
        super(message, cause);
    }

    public CameraException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
