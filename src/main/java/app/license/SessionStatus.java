package app.license;

/** How a session ended; the activity hands it to its caller as the result. */
public enum SessionStatus {
    USER_CANCELLED,
    TIMEOUT,
    CAMERA_ERROR,
    UNKNOWN_INTERNAL_ERROR
}
