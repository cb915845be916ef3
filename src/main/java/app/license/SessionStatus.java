package app.license;

/** How a session ended; the activity hands it to its caller as the result. */
public enum SessionStatus {
    USER_CANCELLED,
    TIMEOUT,
    CAMERA_ERROR,
    UNKNOWN_INTERNAL_ERROR,
    CAMERA_PERMISSION_DENIED,
    LOCKED_OUT,
    USER_CANCELLED_VIA_CLICKABLE_READY_SCREEN_SUBTEXT
}
