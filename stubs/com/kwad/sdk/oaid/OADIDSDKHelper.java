// Stand-in for the vendor OAID SDK helper (not served by any registry). It answers the OAID set
// with setStandInOaid; with none set it reports no support.
package com.kwad.sdk.oaid;

import android.content.Context;

public final class OADIDSDKHelper {
    private static volatile String standInOaid;

    public interface OaidCallback {
        void onOaidResult(String oaid);
    }

    public static void setStandInOaid(String oaid) {
        standInOaid = oaid;
    }

    public static boolean isSupport() {
        return standInOaid != null;
    }

    public static void getOAId(Context context, OaidCallback callback) {
        String oaid = standInOaid;
        if (callback != null && oaid != null) {
            callback.onOaidResult(oaid);
        }
    }
}
