package app.license;

public final class CameraException2 extends Exception {
    public CameraException2(String message) {
        super(message);
    }

    public CameraException2(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Cause must be non-null; its message becomes this exception's message.
     */
    public CameraException2(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
