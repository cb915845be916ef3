/*
 * Three constants: a front side, a back side, or both sides together.
 */
package app.license;

public enum DisplaySide {
    FRONT,
    BACK,
    FRONT_AND_BACK
}
