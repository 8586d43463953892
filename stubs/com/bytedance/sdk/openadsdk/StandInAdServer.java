package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Pangle ad server, which this build cannot reach: it has a fill for the code ids
 * in {@link #servedSlots} (the ids of the app's settings file) and none for any other. Results come
 * on the main thread, as the SDK delivers them.
 */
public final class StandInAdServer {
    /** The SDK's error for a request without fill. */
    public static final int ERROR_NO_AD = 20001;
    public static final String ERROR_NO_AD_MSG = "no fill";
    /** How long a stand-in video plays before it ends. */
    public static final long PLAY_MILLIS = 300;

    public static final Set<String> servedSlots = new HashSet<>(Arrays.asList(
            "4000000042", "4000000070", "4000000075", "4000000276", "90009001", "90009002"));

    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandInAdServer() {
    }

    static boolean serves(AdSlot slot) {
        return TTAdSdk.isInitSuccess() && servedSlots.contains(slot.getCodeId());
    }

    /** The plain ad: a label on a solid colour. */
    static TextView adView(Context context, String label) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0xaa, 0x55, 0x33));
        view.setMinHeight(120);
        return view;
    }

    /** Plays a full-screen ad: a plain label over the activity for PLAY_MILLIS, then it ends and closes by itself. */
    static void play(Activity activity, String label, Runnable onShow, Runnable onEnd, Runnable onClose) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView view = adView(activity, label);
        view.setClickable(true);
        content.addView(view, new ViewGroup.LayoutParams(-1, -1));
        MAIN.post(onShow);
        MAIN.postDelayed(() -> {
            onEnd.run();
            content.removeView(view);
            onClose.run();
        }, PLAY_MILLIS);
    }
}
