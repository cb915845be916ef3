package app.license;

public final class IdScanTypeClickListener implements Runnable {
    public CaptureActivity owner;

    public IdScanTypeClickListener(CaptureActivity activity) {
        super();
        this.owner = activity;
    }

    public void run() {
        // Looks the button up again by its id, so the handler receives the view in the current
        // layout.
        this.owner.onIDScanTypePressed(this.owner.findViewById(this.owner.idScanTypeButton.getId()));
    }
}
