package app.license;

public final class AcceptPictureRunnable implements Runnable {
    public IdScanActivity screen;

    public AcceptPictureRunnable(IdScanActivity screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        this.screen.onAcceptPicture(this.screen.findViewById(this.screen.acceptPictureButton.getId()));
    }
}
