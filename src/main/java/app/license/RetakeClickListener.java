package app.license;

import com.jalvolia.zoom.sdk.ZoomSessionActivity;

public final class RetakeClickListener implements Runnable{
    public ZoomSessionActivity host;

    public RetakeClickListener(ZoomSessionActivity host) {

        this.host = host;
    }

    @Override
    public final void run() {
        this.host.onRetakePicture(this.host.findViewById(this.host.secondButton.getId()));
    }
}
