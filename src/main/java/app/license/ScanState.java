/*
 * Lists four scan states, from processing to smiling.
 */
package app.license;

public enum ScanState {
    PROCESSING,
    NO_FACE_DETECTED,
    NEUTRAL,
    SMILING
}
