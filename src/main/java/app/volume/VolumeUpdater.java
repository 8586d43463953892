package app.volume;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import app.tracking.GlobalState;

/** While sessions run, passes the volume to them every 200 ms from a background thread. */
public class VolumeUpdater {
    public static final VolumeUpdater instance = new VolumeUpdater();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Handler handler;
    public static final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            mainHandler.post(() -> GlobalState.instance.update());
            if (handler != null) {
                handler.postDelayed(this, 200);
            }
        }
    };

    public final List<Object> entries = new ArrayList<>();

    public void start() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("VolumeUpdater");
            thread.start();
            handler = new Handler(thread.getLooper());
            handler.postDelayed(updateRunnable, 200);
        }
    }
}
