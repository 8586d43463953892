/*
 * Converts a WebViewActions.WebViewDownloadStatus to and from JSON with two integer fields,
 * decoding each key from ENCODED by XOR at call time. parseJson and toJson cast the model and
 * delegate to readParams and writeParams.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.components.core.webview.bridge.WebViewActions;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class DownloadStatusJson implements JsonConverter {
    private static short[] ENCODED = {1335, 1328, 1317, 1328, 1329, 1335, 9000, 9002, 9015, 9023, 9002, 9021, 9003, 9003, 6599, 6592, 6613, 6592, 6593, 6599, 8539, 8537, 8516, 8524, 8537, 8526, 8536, 8536};

    // XOR-decodes the characters ENCODED[i, i2) with the key i3
    private static String decode(int i, int i2, int i3) {
        char[] cArr = new char[i2 - i];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (ENCODED[i + i4] ^ i3);
        }
        return new String(cArr);
    }

    private static void readParams(WebViewActions.WebViewDownloadStatus webViewDownloadStatus, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optInt yields 0 for an absent or non-numeric value; a null JSON object leaves both
        // fields unchanged.
        webViewDownloadStatus.status = jSONObject.optInt(decode(0, 6, 1348));
        webViewDownloadStatus.progress = jSONObject.optInt(decode(6, 14, 9048));
    }

    private static JSONObject writeParams(WebViewActions.WebViewDownloadStatus webViewDownloadStatus, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A value of 0 is not written, and it reads back as 0 through optInt anyway. The passed
        // object is filled when non-null; otherwise a new one is created.
        if (webViewDownloadStatus.status != 0) {
            JsonUtils.putValue(jSONObject, decode(14, 20, 6580), webViewDownloadStatus.status);
        }
        if (webViewDownloadStatus.progress != 0) {
            JsonUtils.putValue(jSONObject, decode(20, 28, 8491), webViewDownloadStatus.progress);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readParams((WebViewActions.WebViewDownloadStatus) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeParams((WebViewActions.WebViewDownloadStatus) jsonModel, jSONObject);
    }
}
