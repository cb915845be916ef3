/*
 * Empty marker interface, used as the second parameter type of ZoomResultListener's callback.
 */
package app.license;

public interface SessionMarker {
}
