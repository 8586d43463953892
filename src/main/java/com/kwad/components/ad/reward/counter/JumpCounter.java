package com.kwad.components.ad.reward.counter;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Counts today's jumps out of reward pages (kept per day in preferences).
 */
public final class JumpCounter {
    private static final String PREFS = "ksad_reward_jump";
    private static int count;
    private static String day = "";

    private JumpCounter() {
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public static synchronized int getCount() {
        if (!today().equals(day)) {
            day = today();
            count = 0;
        }
        return count;
    }

    public static synchronized void increment(Context context) {
        getCount();
        count++;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            sp.edit().putInt(day, count).apply();
        }
    }

    /** Reads back today's count saved by an earlier run. */
    public static synchronized void load(Context context) {
        day = today();
        count = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(day, 0);
    }
}
