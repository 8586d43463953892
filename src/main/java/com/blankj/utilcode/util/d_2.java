package com.blankj.utilcode.util;

import android.util.Log;

import java.util.Arrays;

/** The shrunk name the code calls for a debug log of its arguments. */
public final class d_2 {

    public static void a(Object... contents) {
        Log.d("d_2", Arrays.deepToString(contents));
    }
}
