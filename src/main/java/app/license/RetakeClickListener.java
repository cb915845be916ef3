package app.license;

public final class RetakeClickListener implements Runnable{
    public CaptureActivity host;

    public RetakeClickListener(CaptureActivity host) {

        this.host = host;
    }

    @Override
    public final void run() {
        this.host.onRetakePicture(this.host.findViewById(this.host.retakeButton.getId()));
    }
}
