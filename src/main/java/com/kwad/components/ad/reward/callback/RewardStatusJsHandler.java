/*
 * Keeps the JsCallback from the latest web call so that native code can reply later. handleJsCall
 * stores the callback without answering. sendDefaultResult wraps a fixed string in a ResultPayload
 * and delivers it through onSuccess. onDestroy drops the callback, after which sends do nothing. A
 * later handleJsCall replaces any earlier callback, so only the newest caller gets the result.
 * Each instance logs under a tag that ends with its hash code.
 */
package com.kwad.components.ad.reward.callback;

import android.text.TextUtils;

import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.core.response.kwai.AdResponseModel;
import com.kwad.sdk.core.webview.kwai.JsCallback;
import com.kwad.sdk.core.webview.kwai.JsHandler;
import com.calralin.json.annotation.KsJson;

public final class RewardStatusJsHandler implements JsHandler {
    private static short[] encodedStrings = {4010, 3991, 3995, 3997, 3982, 4011, 3974, 3982, 3971, 3968, 3976, 4003, 3974, 3996,
            3995, 3978, 3969, 3978, 3997, 5135, 5150, 5129, 5133, 5144, 5129, 5206, 5196, 2091, 2082, 2093, 2087, 2095,
            2086, 2057, 2096, 2048, 2082, 2095, 2095, 2169, 2147, 4630, 4631, 4620, 4625, 4638, 4609, 4668, 4625, 4633,
            4628, 4631, 4639, 4667, 4628, 4631, 4619, 4637, 4674, 4696, 1936, 1951, 1948, 1920, 1942, 19116, 19131,
            19129, 19127, 19117, 19114, 19131, 19116, 19099, 19110, 19114, 19116, 19135, 19098, 19127, 19135, 19122,
            19121, 19129, 19090, 19127, 19117, 19114, 19131, 19120, 19131, 19116, -18594, -18593, -18571, -18604,
            -18622, -18619, -18621, -18594, -18616, -18677, -18671};
    /**
     * Adding hashCode to the tag tells the log lines of different instances apart.
     */
    private String TAG = decode(0, 19, 4079) + hashCode();
    /**
     * Null until the first handleJsCall and again after onDestroy.
     */
    private JsCallback callback;

    // XOR-decodes the slice [start, end) of encodedStrings with the given key.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedStrings[start + index] ^ key);
        }
        return new String(chars);
    }

    public RewardStatusJsHandler() {
        AdLogger.debug(TAG, decode(19, 27, 5228));
    }

    @Override
    public final void handleJsCall(String str, JsCallback jsCallback) {
        AdLogger.debug(TAG, decode(27, 41, 2115).concat(String.valueOf(jsCallback)));
        // Replaces any earlier callback without replying to it.
        this.callback = jsCallback;
    }

    private void sendResult(String str) {
        // An empty or null value is never sent.
        if (TextUtils.isEmpty(str)) {
            return;
        }

        // With no stored callback the value is silently dropped.
        if (this.callback != null) {
            ResultPayload resultPayload = new ResultPayload();
            resultPayload.value = str;
            this.callback.onSuccess(resultPayload);
        }
    }

    public final void sendDefaultResult() {
        AdLogger.debug(TAG, decode(41, 60, 4728));
        // The value sent is a fixed five-character string.
        sendResult(decode(60, 65, 2035));
    }

    @Override
    public final String getKey() {
        // The key spans indices 65 to 92 of the array, 27 characters.
        return decode(65, 92, 19166);
    }

    @Override
    public final void onDestroy() {
        AdLogger.debug(TAG, decode(92, 103, -18639));
        this.callback = null;
    }

    /**
     * Object passed to onSuccess. Its only field holds the string from sendResult.
     */
    @KsJson
    public static class ResultPayload extends AdResponseModel {
        public String value;
    }
}
