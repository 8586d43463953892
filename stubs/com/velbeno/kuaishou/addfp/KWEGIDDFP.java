// Stand-in for the device-fingerprint SDK's egid client (KWEGIDDFP), whose egid server and native
// part are not available here. It answers a fixed egid, or the one set with setEgid.
package com.velbeno.kuaishou.addfp;

import android.content.Context;

import org.json.JSONObject;

public final class KWEGIDDFP {
    public static final String STAND_IN_EGID = "DFP_STAND_IN_EGID";
    private static final KWEGIDDFP INSTANCE = new KWEGIDDFP();
    private static volatile JSONObject policy;
    private volatile Context paramContext;
    private volatile String egid = STAND_IN_EGID;

    public static KWEGIDDFP instance() {
        return INSTANCE;
    }

    public static void handlePolicy(JSONObject json) {
        policy = json;
    }

    public static JSONObject getPolicy() {
        return policy;
    }

    public Context getParamContext() {
        return paramContext;
    }

    public void setParamContext(Context context) {
        paramContext = context == null ? null : context.getApplicationContext();
    }

    public String getEGidLocal(Context context, String dfpId, boolean refresh) {
        setParamContext(context);
        return egid;
    }

    public void getEGidByCallback(Context context, boolean refresh, ResponseDfpCallback callback) {
        setParamContext(context);
        if (callback != null) {
            callback.onSuccess(egid, "");
        }
    }

    public void setEgid(Context context, String egid) {
        if (egid != null && !egid.isEmpty()) {
            this.egid = egid;
        }
    }
}
