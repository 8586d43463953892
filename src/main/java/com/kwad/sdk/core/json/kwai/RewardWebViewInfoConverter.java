/*
 * Maps a RewardWebViewInfo model to and from an org.json JSONObject. parseJson and toJson cast the
 * generic model and pass it to readFields and writeFields. Those two methods get each JSON key by
 * passing a fixed slice of the encodedChars table and an integer to decode. Reading fills every
 * field and falls back to the org.json defaults; writing adds only the fields that hold a
 * non-default value. No state is kept between calls apart from the constant table.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.components.ad.reward.monitor.RewardWebViewInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class RewardWebViewInfoConverter implements JsonConverter {
    /**
     * Shared table of encoded key characters, where each key takes a contiguous slice. Reads and
     * writes use separate slices: event, for example, is read with entries 0–5 and written with
     * entries 48–53.
     */
    private static short[] encodedChars = new short[]{8936, 8955, 8936, 8931, 8953, 6027, 6028, 6041, 6028, 6029, 6027, 5033, 5038, 5040, 4011, 4023, 4013, 4010, 4027, 4029, 3248, 3232, 3238, 3245, 3238, 3228, 3242, 3239, 8144, 8129, 8135, 8133, 8191, 8148, 8153, 8144, 8133, 369, 352, 359, 372, 353, 380, 378, 379, 330, 376, 358, 6546, 6529, 6546, 6553, 6531, 9391, 9384, 9405, 9384, 9385, 9391, 9129, 9134, 9136, 9720, 9700, 9726, 9721, 9704, 9710, 2451, 2435, 2437, 2446, 2437, 2495, 2441, 2436, 4108, 4125, 4123, 4121, 4131, 4104, 4101, 4108, 4121, 4746, 4763, 4764, 4751, 4762, 4743, 4737, 4736, 4785, 4739, 4765};

    // XORs the entries from start (inclusive) to end (exclusive) with key
    private static String decode(int start, int end, int key) {
        // Output length is end − start, so decode(0, 5, 8845) yields a five-character string; an
        // end below start would make the array size negative and throw.
        char[] out = new char[end - start];
        for (int i = 0; i < end - start; ++i) {
            // The int result of the XOR is narrowed to char, which keeps its low 16 bits. The
            // slice is decoded again on every call, and nothing is cached.
            out[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(out);
    }

    private static void readFields(RewardWebViewInfo rewardWebViewInfo, JSONObject jsonObject) {
        // A null object leaves the model's current field values untouched rather than resetting
        // them.
        if (jsonObject == null) {
            return;
        }
        rewardWebViewInfo.event = jsonObject.optString(decode(0, 5, 8845));
        if (rewardWebViewInfo.event == JSONObject.NULL) {
            rewardWebViewInfo.event = "";
        }
        // optInt gives 0 when the key is absent or its value cannot be read as a number, which is
        // the same value writeFields treats as unset.
        rewardWebViewInfo.status = jsonObject.optInt(decode(5, 11, 6136));
        rewardWebViewInfo.url = jsonObject.optString(decode(11, 14, 5084));
        if (rewardWebViewInfo.url == JSONObject.NULL) {
            rewardWebViewInfo.url = "";
        }
        rewardWebViewInfo.source = jsonObject.optString(decode(14, 20, 4056));
        if (rewardWebViewInfo.source == JSONObject.NULL) {
            rewardWebViewInfo.source = "";
        }
        rewardWebViewInfo.sceneId = jsonObject.optString(decode(20, 28, 3267));
        if (rewardWebViewInfo.sceneId == JSONObject.NULL) {
            rewardWebViewInfo.sceneId = "";
        }
        rewardWebViewInfo.pageType = jsonObject.optString(decode(28, 37, 8096));
        if (rewardWebViewInfo.pageType == JSONObject.NULL) {
            rewardWebViewInfo.pageType = "";
        }
        // optLong likewise falls back to 0L for a missing or non-numeric duration.
        rewardWebViewInfo.durationMs = jsonObject.optLong(decode(37, 48, 277));
    }

    private static JSONObject writeFields(RewardWebViewInfo rewardWebViewInfo, JSONObject jsonObject) {
        JSONObject result = jsonObject;
        // When the caller supplies a target object, fields are added to it and it is returned, so
        // several models can be merged into one object.
        if (jsonObject == null) {
            result = new JSONObject();
        }
        String name;
        String value;
        // Null and empty strings are both skipped, so no key is added; optString on a missing key
        // yields "", the same value the reader would produce.
        if (rewardWebViewInfo.event != null && !rewardWebViewInfo.event.equals("")) {
            name = decode(48, 53, 6647);
            value = rewardWebViewInfo.event;
            JsonUtils.putValue(result, name, value);
        }
        // A zero status is omitted; optInt returns 0 for a missing key, so the absence still reads
        // as 0.
        if (rewardWebViewInfo.status != 0) {
            JsonUtils.putValue(result, decode(53, 59, 9436), rewardWebViewInfo.status);
        }
        if (rewardWebViewInfo.url != null && !rewardWebViewInfo.url.equals("")) {
            name = decode(59, 62, 9180);
            value = rewardWebViewInfo.url;
            JsonUtils.putValue(result, name, value);
        }
        if (rewardWebViewInfo.source != null && !rewardWebViewInfo.source.equals("")) {
            name = decode(62, 68, 9611);
            value = rewardWebViewInfo.source;
            JsonUtils.putValue(result, name, value);
        }
        if (rewardWebViewInfo.sceneId != null && !rewardWebViewInfo.sceneId.equals("")) {
            name = decode(68, 76, 2528);
            value = rewardWebViewInfo.sceneId;
            JsonUtils.putValue(result, name, value);
        }
        if (rewardWebViewInfo.pageType != null && !rewardWebViewInfo.pageType.equals("")) {
            name = decode(76, 85, 4220);
            value = rewardWebViewInfo.pageType;
            JsonUtils.putValue(result, name, value);
        }
        // The long duration follows the same rule: zero is left out.
        if (rewardWebViewInfo.durationMs != 0L) {
            JsonUtils.putValue(result, decode(85, 96, 4846), rewardWebViewInfo.durationMs);
        }
        return result;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        // The cast throws ClassCastException if the model is not a RewardWebViewInfo.
        RewardWebViewInfoConverter.readFields((RewardWebViewInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return RewardWebViewInfoConverter.writeFields((RewardWebViewInfo) jsonModel, jsonObject);
    }
}
