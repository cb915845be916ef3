package app.license;

/** How an ID scan ended. */
public enum ScanStatus {
    CAMERA_ERROR,
    SKIPPED,
    TIMED_OUT
}
