/*
 * Holds two mutable capture options: an offset that starts at -1 and a timeout of 120 seconds.
 */
package app.license;

public final class CaptureSettings {
    public int offset = -1;
    public int timeoutSeconds = 120;
}
