// Stand-in for the fingerprint SDK's native library (addfp.android.Orange), which cannot run here.
// It answers fixed values and returns the data to wrap unchanged.
package com.velbeno.kuaishou.addfp.android;

import android.content.Context;

public final class Orange {
    private static final Orange INSTANCE = new Orange();

    public static Orange getInstance() {
        return INSTANCE;
    }

    public String gSer() {
        return "";
    }

    public String gRdi() {
        return "0";
    }

    public String gProps() {
        return "";
    }

    public String gKpsd() {
        return "";
    }

    public String gManu(Context context, String param) {
        return param == null ? "" : param;
    }

    public byte[] getMagicWrapper(Context context, byte[] data, int mode) {
        return data;
    }
}
