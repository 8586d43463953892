/*
 * Loads native ads either by sending a scene request or by parsing a JSON response string, and
 * hands the result to a NativeAdListener. Both paths wrap each non-null AdTemplate in a
 * NativeAdWrapper and deliver the outcome to the caller through ThreadUtils.runOnUiThread. Before
 * any other work, each path calls StackHookDetector.checkAndReport with a label rebuilt by
 * decodeString. The scene path passes that result into the request, while the JSON path may stop
 * early because of it. The string tables and both decodeString overloads are static and shared by
 * the two entry points.
 */
package com.kwad.components.ad.nativeload;

import android.text.TextUtils;

import com.kwad.components.ad.KsAdLoadManager;
import com.kwad.components.core.request.AdRequestListener;
import com.kwad.components.core.device.kwai.AdRequestFactory;
import com.kwad.components.core.device.kwai.SceneAdRequest;
import com.kwad.components.core.response.model.AdResultData;
import com.kwad.components.core.ui.StackHookDetector;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.core.network.AdErrorCatalog;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class NativeAdLoader {

    /**
     * Builds an asynchronous request from the scene and the listener. KsAdLoadManager.loadAd later
     * calls back onError or onSuccess, and each callback is re-posted to the UI thread before it
     * reaches adListener.
     */
    public static void loadNativeAd(KsScene ksScene,
                                    final KsLoadManager.NativeAdListener adListener) {
        // The detector result is not acted on here; it is sent along with the request through
        // setCheckResult.
        boolean checkAndReport = StackHookDetector.getInstance().checkAndReport(ksScene, decodeString(0, 12, -32598));
        // The scene object is changed in place, so the caller's KsScene keeps this ad style after
        // the call returns.
        ksScene.setAdStyle(10000);
        KsAdLoadManager.getInstance();
        KsAdLoadManager.loadAd(
                new AdRequestFactory.AdRequestBuilder().setSceneAdRequest(new SceneAdRequest(ksScene)).setCheckResult(checkAndReport).setListener(
                        new AdRequestListener() {
                            @Override
                            public final void onError(final int result, final String errorMsg) {
                                // Logs the code and message, then passes both unchanged to the
                                // caller's listener.
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        AdLogger.debug(decodeString(ON_ERROR_CHARS, 36, 57, -18197), decodeString(ON_ERROR_CHARS, 0, 21, -19147) + String.format(decodeString(ON_ERROR_CHARS, 21, 36, -19562), Integer.valueOf(result), errorMsg));
                                        adListener.onError(result, errorMsg);
                                    }
                                });
                            }

                            @Override
                            public final void onSuccess(AdResultData adResultData) {
                                // Null templates are skipped, so the list can be shorter than the
                                // template list. It can even be empty if every template is null.
                                final List arrayList = new ArrayList();
                                for (AdTemplate adTemplate : adResultData.getAdTemplateList()) {
                                    if (adTemplate != null) {
                                        arrayList.add(new NativeAdWrapper(adTemplate));
                                    }
                                }
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        // The list is registered with the load manager before the
                                        // listener sees it, inside the same UI-thread run.
                                        KsAdLoadManager.getInstance().addLoadedAds(arrayList);
                                        adListener.onNativeAdLoad(arrayList);
                                    }
                                });
                            }
                        }).build());
    }

    /**
     * Parses a response string that is already in hand instead of making a request. An empty
     * string gives DATA_EMPTY. A result other than 1 gives the response's own code and message,
     * and a response with no ads gives DATA_EMPTY. Otherwise the caller gets the wrapped ads, and
     * malformed JSON gives PARSE_ERROR.
     */
    public static void loadNativeAd(String str, final KsLoadManager.NativeAdListener adListener) {
        final AdResultData adResultData;
        // When the detector reports true and its threshold equals 1, the method returns without
        // calling the listener at all. Any other combination goes on to parsing.
        if (!StackHookDetector.getInstance().checkAndReport(null, decodeString(12, 30, -20145)) || StackHookDetector.getInstance().getThreshold() != 1) {
            if (TextUtils.isEmpty(str)) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        AdLogger.error(decodeString(EMPTY_INPUT_CHARS, 0, 21, -20262), decodeString(EMPTY_INPUT_CHARS, 21, 64, -18553));
                        adListener.onError(AdErrorCatalog.DATA_EMPTY.errorCode, AdErrorCatalog.DATA_EMPTY.msg);
                    }
                });
                // Returning here keeps the empty string away from the JSON parser.
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(str);
                adResultData = new AdResultData();
                adResultData.parseJson(jsonObject);
                // Only result 1 counts as success. For example, a result of 0 goes to onError
                // together with the parsed errorMsg.
                if (adResultData.result != 1) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            AdLogger.error(decodeString(RESULT_ERROR_CHARS, 27, 48, -25579), decodeString(RESULT_ERROR_CHARS, 0, 21, -25353) + String.format(decodeString(RESULT_ERROR_CHARS, 21, 27, -17905), Integer.valueOf(adResultData.result), adResultData.errorMsg));
                            adListener.onError(adResultData.result, adResultData.errorMsg);
                        }
                    });
                } else if (adResultData.isAdResultDataEmpty()) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            adListener.onError(AdErrorCatalog.DATA_EMPTY.errorCode, AdErrorCatalog.DATA_EMPTY.msg);
                        }
                    });
                } else {
                    // As in the scene path, null templates are dropped while wrapping.
                    final List arrayList = new ArrayList();
                    for (AdTemplate adTemplate : adResultData.getAdTemplateList()) {
                        if (adTemplate != null) {
                            arrayList.add(new NativeAdWrapper(adTemplate));
                        }
                    }
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            // Here the list goes only to the listener; it is not passed to
                            // KsAdLoadManager.addLoadedAds.
                            adListener.onNativeAdLoad(arrayList);
                        }
                    });
                }
            } catch (JSONException e) {
                AdLogger.printStackTrace(e);
                // This onError runs on the current thread, not through runOnUiThread as every
                // other outcome does.
                adListener.onError(AdErrorCatalog.PARSE_ERROR.errorCode, AdErrorCatalog.PARSE_ERROR.msg);
            }
        }

    }

    /**
     * Each table holds several encoded strings back to back. A caller picks one with a start
     * index, an end index and a mask for that string.
     */
    private static short[] ENCODED_CHARS = {-32570, -32571, -32565, -32562, -32540, -32565, -32546, -32573, -32548, -32561, -32533, -32562, -20189, -20192, -20178, -20181, -20223, -20178, -20165, -20186, -20167, -20182, -20210, -20181, -20211, -20170, -20219, -20164, -20192, -20191};
    private static short[] ON_ERROR_CHARS = {-19111, -19110, -19116, -19119, -19077, -19116, -19135, -19108, -19133, -19120, -19084, -19119, -19179, -19110, -19109, -19088, -19129, -19129, -19110, -19129, -19185, -19467, -19463, -19470, -19469, -19540, -19533, -19483, -19511, -19511, -19461, -19483, -19471, -19540, -19533, -19483, -18272, -18280, -18262, -18289, -18267, -18294, -18273, -18302, -18275, -18290, -18265, -18300, -18294, -18289, -18266, -18294, -18299, -18294, -18292, -18290, -18279};
    private static short[] EMPTY_INPUT_CHARS = {-20335, -20311, -20325, -20290, -20332, -20293, -20306, -20301, -20308, -20289, -20330, -20299, -20293, -20290, -20329, -20293, -20300, -20293, -20291, -20289, -20312, -18454, -18462, -18445, -18449, -18456, -18461, -18521, -18441, -18458, -18443, -18444, -18462, -18483, -18444, -18456, -18455, -18521, -18441, -18458, -18443, -18458, -18454, -18444, -18521, -18451, -18444, -18456, -18455, -18475, -18462, -18444, -18446, -18453, -18445, -18521, -18450, -18444, -18521, -18462, -18454, -18441, -18445, -18434};
    private static short[] RESULT_ERROR_CHARS = {-25445, -25448, -25450, -25453, -25415, -25450, -25469, -25442, -25471, -25454, -25418, -25453, -25385, -25448, -25447, -25422, -25467, -25467, -25448, -25467, -25395, -17878, -17796, -17840, -17840, -17878, -17796, -25506, -25498, -25516, -25487, -25509, -25484, -25503, -25476, -25501, -25488, -25511, -25478, -25484, -25487, -25512, -25484, -25477, -25484, -25486, -25488, -25497};

    /**
     * Reads from ENCODED_CHARS, the table used for the detector labels.
     */
    private static String decodeString(int start, int end, int magic) {
        return decodeString(ENCODED_CHARS, start, end, magic);
    }

    // Decodes an XOR-masked string from the given table.
    private static String decodeString(short[] encoded, int start, int end, int magic) {
        // end is exclusive, so start 21 and end 36 give 15 chars taken from indices 21 through 35.
        // An end below start makes the array size negative and throws NegativeArraySizeException.
        // Indices past the table throw ArrayIndexOutOfBoundsException.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            // Each char comes from one table entry combined with the same mask. The cast keeps the
            // low 16 bits of the result.
            chars[i] = (char) (encoded[start + i] ^ magic);
        }
        return new String(chars);
    }
}
