package app.license;

/**
 * The camera2 preview's frame listener: YuvFrameConverter hands its frames to the owner's session.
 */
public final class PreviewFrameListener implements YuvFrameConverter.FrameReadyListener {
    public Camera2Preview owner;

    public PreviewFrameListener(Camera2Preview owner) {
        this.owner = owner;
    }
}
