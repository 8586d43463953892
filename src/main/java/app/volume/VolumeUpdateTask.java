package app.volume;

import app.tracking.GlobalState;

/** Passes the volume once more (after the updater stopped), on the main thread. */
public class VolumeUpdateTask implements Runnable {
    public final VolumeUpdater updater;

    public VolumeUpdateTask(VolumeUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void run() {
        updater.entries.clear();
        GlobalState.instance.update();
    }
}
