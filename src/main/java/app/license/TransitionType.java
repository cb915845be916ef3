/*
 * Four transition styles. The int given to each one is not stored, and it equals the constant's
 * ordinal.
 */
package app.license;

public enum TransitionType {
    CIRCLE_FADE(0),
    RIPPLE_OUT(1),
    RIPPLE_IN(2),
    NONE(3);

    TransitionType(int value) {}
}
