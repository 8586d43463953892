package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Kuaishou ad server, which this build cannot reach: it has a fill for the slot
 * ids in {@link #servedSlots} (the ids of the app's settings file) and none for any other. Results
 * come on the main thread, as the SDK delivers them.
 */
public final class StandInAdServer {
    /** The SDK's error for a request without fill. */
    public static final int ERROR_NO_AD = 40003;
    public static final String ERROR_NO_AD_MSG = "no ad";
    /** How long a stand-in video or splash plays before it ends. */
    public static final long PLAY_MILLIS = 300;

    public static final Set<Long> servedSlots = new HashSet<>(Arrays.asList(
            4000000042L, 4000000070L, 4000000075L, 4000000276L, 90009001L, 90009002L));

    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandInAdServer() {
    }

    static boolean serves(KsScene scene) {
        return servedSlots.contains(scene.getPosId());
    }

    /**
     * Plays a full-screen ad: a plain label over the activity for PLAY_MILLIS, then it ends and
     * closes by itself.
     */
    static void play(android.app.Activity activity, String label, Runnable onStart, Runnable onEnd, Runnable onClose) {
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        TextView view = adView(activity, label);
        view.setClickable(true);
        content.addView(view, new android.view.ViewGroup.LayoutParams(-1, -1));
        MAIN.post(onStart);
        MAIN.postDelayed(() -> {
            onEnd.run();
            content.removeView(view);
            onClose.run();
        }, PLAY_MILLIS);
    }

    /** The plain ad: a label on a solid colour. */
    static TextView adView(Context context, String label) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x44, 0x77, 0xaa));
        view.setMinHeight(120);
        return view;
    }
}
