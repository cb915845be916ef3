package app.license;

import java.util.Iterator;

public final class ListenerNotifyTask implements Runnable {
    public FrameProcessor sensorHub;

    public ListenerNotifyTask(FrameProcessor sensorHub) {
        this.sensorHub = sensorHub;
    }

    @Override
    public final void run() {
        // Holds the hub's lock for the whole loop, so code synchronized on the hub cannot change
        // the list mid-iteration. A slow onFrame blocks that code.
        synchronized (this.sensorHub) {
            Iterator it = this.sensorHub.getListeners().iterator();
            while (it.hasNext()) {
                ((FrameProcessor.ScanListener) it.next()).onFrame();
            }
        }
    }
}
