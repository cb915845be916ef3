package app.license;

/** Where the pre-session checks are, in the order they are passed. */
public enum DetectionState {
    DETECTING_LIGHT_MODE,
    DETECTING_FACE_EXPRESSION,
    READY_TO_START_ZOOM_SESSION
}
