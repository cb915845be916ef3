package app.license;

/**
 * The features whose use UsageStore counts.
 */
public enum FeatureType {
    FACE_SESSION,
    ID_SCAN
}
