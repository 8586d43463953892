/*
 * Reads an id string from a content provider by calling a provider method through a
 * ContentProviderClient and unpacking the returned Bundle. The URI, the method name and the Bundle
 * keys are decoded from ENCODED slices, each with its own key. The id is taken only when the
 * Bundle's status int is 0, and any exception, including a missing provider, yields "".
 */
package com.kwad.sdk.core.oaid.kwai;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

public final class ProviderBundleClient {
    /**
     * Slices: [0, 36) is the URI, [36, 43) the method name, [43, 47) the status key, [47, 49) the
     * id key and [49, 56) one more string key.
     */
    private static short[] ENCODED = {-10642, -10654, -10653, -10631, -10648, -10653, -10631, -10697, -10718, -10718,
            -10642, -10653, -10717, -10653, -10632, -10641, -10652, -10644, -10717, -10652, -10647, -10648, -10653,
            -10631, -10652, -10631, -10636, -10718, -10652, -10647, -10648, -10653, -10631, -10652, -10631, -10636,
            -1984, -1982, -1965, -1944, -1946, -1938, -1949, -13145, -13141, -13152, -13151, -12965, -12970, -15965,
            -15957, -15939, -15939, -15953, -15959, -15957};

    private Context mContext;

    // Decodes the XOR-masked slice [start, end) of ENCODED.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    public ProviderBundleClient(Context context) {
        mContext = context;
    }

    public String getOAID() {
        String oaid = "";
        try {
            Uri uri = Uri.parse(decode(0, 36, -10739));
            int sdkVersion = Build.VERSION.SDK_INT;
            // Returns null if no provider matches the URI; then client.call and the finally block
            // throw NullPointerException, and the outer catch leaves "".
            ContentProviderClient client = mContext.getContentResolver().acquireContentProviderClient(uri);
            Bundle result;
            try {
                // Passes no argument string and no extras, only the method name.
                result = client.call(decode(36, 43, -2009), null, null);
            } finally {
                // close() exists from API 24 (N); older releases only have release(), so the SDK
                // check picks the one that exists.
                if (sdkVersion >= Build.VERSION_CODES.N) {
                    client.close();
                } else {
                    client.release();
                }
            }

            if (result != null) {
                // Defaults to -1, so a Bundle without the status key counts as failure and leaves
                // "".
                int code = result.getInt(decode(43, 47, -13116), -1);
                if (code==0){
                    oaid=result.getString(decode(47, 49, -13006));
                }
                result.getString(decode(49, 56, -15922));
            }
        } catch (Exception ignored) {
        }
        return oaid;
    }

}
