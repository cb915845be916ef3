package app.license;

public final class TakePictureRunnable implements Runnable {
    public IdScanActivity screen;

    public TakePictureRunnable(IdScanActivity screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        this.screen.onTakeIDPicture(this.screen.findViewById(this.screen.takePictureButton.getId()));
    }
}
