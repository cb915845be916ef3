/*
 * Single callback that receives a scan result together with a session marker.
 */
package app.license;

public interface ZoomResultListener {
    void processZoomSessionResultWhileZoomWaits(ScanResult scanResult, SessionMarker sessionMarker);
}
