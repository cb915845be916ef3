package app.license;

import com.jalvolia.zoom.sdk.ZoomSessionActivity;

/**
 * Creates the {@link LowLightDetector} for the owner's session activity.
 */
public final class SessionStarter implements Runnable {
    public ZoomDialogFragment owner;

    public SessionStarter(ZoomDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Runs on the thread pool. Until session is assigned, the 185 ms start task falls back to
        // face expression.
        owner.lowLightDetector = new LowLightDetector((ZoomSessionActivity) owner.getActivity());
    }
}
