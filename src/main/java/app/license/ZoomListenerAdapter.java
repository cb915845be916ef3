/*
 * Gives three SessionListener callbacks final empty bodies, so subclasses cannot override them.
 */
package app.license;

public abstract class ZoomListenerAdapter implements FrameProcessor.SessionListener {
    @Override
    public final void onSessionStart() {}

    @Override
    public final void onSessionEnd() {

    }

    @Override
    public final void onSessionUpdate() {

    }
}
