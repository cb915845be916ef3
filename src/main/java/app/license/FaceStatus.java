package app.license;

/**
 * Whether the engine found a face in a processed frame.
 */
public enum FaceStatus {
    FACE_FOUND,
    FACE_NOT_FOUND
}
