/*
 * Names four capture steps: a selection screen, choosing an ID card or a passport, and skipping.
 */
package app.license;

public enum CaptureStep {
    SELECTION_SCREEN,

    SELECT_ID_CARD,

    SELECT_PASSPORT,

    SKIP
}
