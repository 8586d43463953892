/*
 * Converts an AdMatrixInfo.RotateInfo to and from a JSONObject, including its nested DownloadTexts
 * and the three RotateDegreeInfo members x, y and z. readFields reads the two strings directly and
 * hands each nested JSON object to the parseJson of a freshly created model. writeFields writes
 * the strings when they are non-empty and passes each nested model to JsonUtils.putJsonModel. Keys
 * come from decode over slices of encodedChars, with separate slices for reading and writing.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class RotateInfoConverter
    implements JsonConverter {
    private static short[] encodedChars = new short[]{980, 969, 980, 972, 965, 1396, 1394, 1381, 1363, 1390, 1395, 1387, 1378, 9941, 9950, 9926, 9951, 9949, 9950, 9936, 9941, 9957, 9940, 9929, 9925, 9922, 8710, 6917, 8352, 7142, 7163, 7142, 7166, 7159, 3331, 3333, 3346, 3364, 3353, 3332, 3356, 3349, 7625, 7618, 7642, 7619, 7617, 7618, 7628, 7625, 7673, 7624, 7637, 7641, 7646, 8337, 467, 6647};

    // XORs the entries from start (inclusive) to end (exclusive) with key
    private static String decode(int start, int end, int key) {
        // decode(26, 27, 8830) gives a one-character key, the form used for x, y and z.
        char[] out = new char[end - start];
        for (int i = 0; i < end - start; ++i) {
            out[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(out);
    }

    private static void readFields(AdMatrixInfo.RotateInfo rotateInfo, JSONObject jsonObject) {
        // A null object returns before any nested model is created, so existing nested references
        // stay as they were.
        if (jsonObject == null) {
            return;
        }
        rotateInfo.title = jsonObject.optString(decode(0, 5, 928));
        if (rotateInfo.title == JSONObject.NULL) {
            rotateInfo.title = "";
        }
        rotateInfo.subTitle = jsonObject.optString(decode(5, 13, 1287));
        if (rotateInfo.subTitle == JSONObject.NULL) {
            rotateInfo.subTitle = "";
        }
        // Each nested model is replaced by a new instance on every read, even when its key is
        // absent. In that case optJSONObject returns null, and that null is what parseJson
        // receives.
        rotateInfo.downloadTexts = new AdMatrixInfo.DownloadTexts();
        rotateInfo.downloadTexts.parseJson(jsonObject.optJSONObject(decode(13, 26, 9905)));
        rotateInfo.x = new AdMatrixInfo.RotateDegreeInfo();
        rotateInfo.x.parseJson(jsonObject.optJSONObject(decode(26, 27, 8830)));
        rotateInfo.y = new AdMatrixInfo.RotateDegreeInfo();
        rotateInfo.y.parseJson(jsonObject.optJSONObject(decode(27, 28, 7036)));
        rotateInfo.z = new AdMatrixInfo.RotateDegreeInfo();
        rotateInfo.z.parseJson(jsonObject.optJSONObject(decode(28, 29, 8410)));
    }

    private static JSONObject writeFields(AdMatrixInfo.RotateInfo rotateInfo, JSONObject jsonObject) {
        JSONObject result = jsonObject;
        // The caller's object is filled and returned when one is given; otherwise a new one is.
        if (jsonObject == null) {
            result = new JSONObject();
        }
        String name;
        String value;
        // Null or empty titles and subtitles are not written.
        if (rotateInfo.title != null && !rotateInfo.title.equals("")) {
            name = decode(29, 34, 7058);
            value = rotateInfo.title;
            JsonUtils.putValue(result, name, value);
        }
        if (rotateInfo.subTitle != null && !rotateInfo.subTitle.equals("")) {
            name = decode(34, 42, 3440);
            value = rotateInfo.subTitle;
            JsonUtils.putValue(result, name, value);
        }
        // Nested models are passed on with no null check here; how a null model is treated rests
        // with JsonUtils.putJsonModel.
        JsonUtils.putJsonModel(result, decode(42, 55, 7597), rotateInfo.downloadTexts);
        JsonUtils.putJsonModel(result, decode(55, 56, 8425), rotateInfo.x);
        JsonUtils.putJsonModel(result, decode(56, 57, 426), rotateInfo.y);
        JsonUtils.putJsonModel(result, decode(57, 58, 6541), rotateInfo.z);
        return result;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        // A model of any other type fails the cast with ClassCastException.
        RotateInfoConverter.readFields((AdMatrixInfo.RotateInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return RotateInfoConverter.writeFields((AdMatrixInfo.RotateInfo) jsonModel, jsonObject);
    }
}
