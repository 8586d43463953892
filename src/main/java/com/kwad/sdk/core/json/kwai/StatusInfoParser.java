/*
 * Converts a StatusInfo to and from JSON, including a nested SplashAdInfo object and an array of
 * TaskStat entries. fillInfo reads the two int statuses, then creates the nested models and lets
 * each one parse its own part through its parseJson. buildJson writes the statuses only when they
 * are non-zero, but always passes the nested object and the list to JsonUtils. All keys come from
 * decode over the static encoded table.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.request.model.StatusInfo;
import com.kwad.sdk.core.request.model.TaskStat;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StatusInfoParser implements JsonConverter {
    private static void fillInfo(StatusInfo statusInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        statusInfo.primaryStatus = jSONObject.optInt(decode(0, 17, 7783));
        statusInfo.secondaryStatus = jSONObject.optInt(decode(17, 38, 214));
        // A new SplashAdInfo is attached before parsing, whether or not the key exists.
        // optJSONObject passes null when the key is absent or not an object, and what happens then
        // is up to SplashAdInfo.parseJson.
        StatusInfo.SplashAdInfo splashAdInfo = new StatusInfo.SplashAdInfo();
        statusInfo.splashAdInfo = splashAdInfo;
        splashAdInfo.parseJson(jSONObject.optJSONObject(decode(38, 50, 2788)));
        // The list is replaced on every parse, so previously held stats are dropped. It is empty
        // rather than null when the array is missing or not an array.
        statusInfo.taskStats = new ArrayList();
        JSONArray optJSONArray = jSONObject.optJSONArray(decode(50, 59, 6319));
        if (optJSONArray != null) {
            // One TaskStat is added per array slot, so the list length always equals the array
            // length. A slot that is not an object reaches TaskStat.parseJson as null.
            for (int i = 0; i < optJSONArray.length(); i++) {
                TaskStat taskStat = new TaskStat();
                taskStat.parseJson(optJSONArray.optJSONObject(i));
                statusInfo.taskStats.add(taskStat);
            }
        }
    }

    private static JSONObject buildJson(StatusInfo statusInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        int i = statusInfo.primaryStatus;
        if (i != 0) {
            JsonUtils.putValue(jSONObject, decode(59, 76, 5858), i);
        }
        int i2 = statusInfo.secondaryStatus;
        if (i2 != 0) {
            JsonUtils.putValue(jSONObject, decode(76, 97, 9862), i2);
        }
        // Unlike the int fields, the nested model and the list are passed on with no zero or null
        // check here.
        JsonUtils.putModel(jSONObject, decode(97, 109, 1386), statusInfo.splashAdInfo);
        JsonUtils.putValue(jSONObject, decode(109, 118, 8890), statusInfo.taskStats);
        return jSONObject;
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        fillInfo((StatusInfo) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return buildJson((StatusInfo) jsonModel, jSONObject);
    }

    // XORs a slice of the encoded table with the given key to obtain a JSON key
    private static String decode(int i, int i2, int i3) {
        // decode(17, 38, 214) gives a 21-character key from encoded[17] through encoded[37], each
        // entry XORed with 214.
        char[] cArr = new char[i2 - i];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (encoded[i + i4] ^ i3);
        }
        return new String(cArr);
    }

    private static short[] encoded = {7703, 7682, 7701, 7700, 7688, 7689, 7686, 7691, 7733, 7682, 7684, 7688, 7690, 7690, 7682, 7689, 7683, 166, 164, 185, 177, 164, 183, 187, 187, 183, 162, 191, 181, 132, 179, 181, 185, 187, 187, 179, 184, 178, 2711, 2708, 2696, 2693, 2711, 2700, 2725, 2688, 2733, 2698, 2690, 2699, 6363, 6350, 6364, 6340, 6396, 6363, 6350, 6363, 6364, 5778, 5767, 5776, 5777, 5773, 5772, 5763, 5774, 5808, 5767, 5761, 5773, 5775, 5775, 5767, 5772, 5766, 9974, 9972, 9961, 9953, 9972, 9959, 9963, 9963, 9959, 9970, 9967, 9957, 9940, 9955, 9957, 9961, 9963, 9963, 9955, 9960, 9954, 1305, 1306, 1286, 1291, 1305, 1282, 1323, 1294, 1315, 1284, 1292, 1285, 8910, 8923, 8905, 8913, 8937, 8910, 8923, 8910, 8905};
}
