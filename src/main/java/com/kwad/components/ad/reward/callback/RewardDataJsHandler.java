/*
 * Parses a JSON string sent from a web page into a RewardInfoModel and passes that model to the
 * RewardResultListener on the UI thread. The listener comes from the constructor and is cleared by
 * onDestroy. The JsCallback is never answered, and malformed JSON is logged and dropped.
 */
package com.kwad.components.ad.reward.callback;

import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.core.webview.kwai.JsCallback;
import com.kwad.sdk.core.webview.kwai.JsHandler;
import com.kwad.sdk.utils.ThreadUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class RewardDataJsHandler implements JsHandler {
    /**
     * The handler key is all 17 of these values, decoded in getKey.
     */
    private static short[] encodedStrings = {26978, 26983, 26995, 26998, 26979, 26994, 26962, 26991, 26979, 26981, 26998, 26949,
            26994, 26976, 26998, 26981, 26995};
    private RewardResultListener listener;

    // XOR-decodes the slice [start, end) of encodedStrings with the given key.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedStrings[start + index] ^ key);
        }
        return new String(chars);
    }

    public RewardDataJsHandler(RewardResultListener rewardResultListener) {
        this.listener = rewardResultListener;
    }

    @Override
    public final void handleJsCall(String str, JsCallback jsCallback) {
        try {
            final RewardInfoModel rewardInfoModel = new RewardInfoModel();
            // Parsing runs on the calling thread, so a JSONException stops the call here and
            // nothing is posted to the UI thread.
            rewardInfoModel.parseJson(new JSONObject(str));
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // The listener is read when the Runnable runs, not when it is posted, so an
                    // onDestroy that lands in between means the result is not delivered.
                    if (getListener(RewardDataJsHandler.this) != null) {
                        getListener(RewardDataJsHandler.this).onResult(rewardInfoModel);
                    }
                }
            });
        } catch (JSONException e) {
            AdLogger.printStackTraceOnly(e);
        }
    }

    @Override
    public final String getKey() {
        // The key spans the whole array, indices 0 to 17.
        return decode(0, 17, 26903);
    }

    @Override
    public final void onDestroy() {
        this.listener = null;
    }

    /**
     * Static accessor the posted Runnable uses to read the current listener at run time.
     */
    public static RewardResultListener getListener(RewardDataJsHandler handler) {
        return handler.listener;
    }
}
