/*
 * Converts a VideoPlayerStatus to and from a JSONObject using two integer fields, a player type
 * and a player behavior. The type is read with optInt and written only when non-zero. The behavior
 * is read through JsonFieldReader.readInt and always written. All keys are rebuilt by decode from
 * encodedStrings on each call.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.VideoPlayerStatus;
import com.kwad.sdk.utils.JsonUtils;

import com.kwad.sdk.utils.JsonFieldReader;

import org.json.JSONObject;

public final class VideoPlayerStatusJsonConverter implements JsonConverter {
    // XOR-decodes encodedStrings[start, end) with the given key
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        int index = 0;
        while (true) {
            int length = end - start;
            if (index < length) {
                chars[index] = (char) (encodedStrings[start + index] ^ key);
                index++;
            } else {
                return new String(chars);
            }
        }
    }

    private static void fillFromJson(VideoPlayerStatus videoPlayerStatus, JSONObject json) {
        if (json == null) {
            return;
        }
        // optInt gives 0 for a missing type, which matches the value toJson leaves out.
        videoPlayerStatus.mVideoPlayerType = json.optInt(decode(0, 16, 2054));
        // readInt receives the one-character slice 16-17, then the object, then the behavior key
        // from slice 17-37.
        videoPlayerStatus.mVideoPlayerBehavior = JsonFieldReader.readInt(decode(16, 17, 7287), json, decode(17, 37, 9310));
    }

    private static JSONObject toJson(VideoPlayerStatus videoPlayerStatus, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (videoPlayerStatus.mVideoPlayerType != 0) {
            JsonUtils.putValue(json, decode(37, 53, 8570), videoPlayerStatus.mVideoPlayerType);
        }
        // Behavior is written even when 0, so serialized output always carries this key.
        JsonUtils.putValue(json, decode(53, 73, 8151), videoPlayerStatus.mVideoPlayerBehavior);
        return json;
    }

    /**
     * Slice 0-16 is the type read key, 16-17 the single character for readInt, 17-37 the behavior
     * read key, and 37-73 the two write keys.
     */
    private static short[] encodedStrings = {2155, 2128, 2159, 2146, 2147, 2153, 2134, 2154, 2151, 2175, 2147, 2164, 2130, 2175, 2166, 2147, 7238, 9267, 9224, 9271, 9274, 9275, 9265, 9230, 9266, 9279, 9255, 9275, 9260, 9244, 9275, 9270, 9279, 9256, 9271, 9265, 9260, 8471, 8492, 8467, 8478, 8479, 8469, 8490, 8470, 8475, 8451, 8479, 8456, 8494, 8451, 8458, 8479, 8122, 8065, 8126, 8115, 8114, 8120, 8071, 8123, 8118, 8110, 8114, 8101, 8085, 8114, 8127, 8118, 8097, 8126, 8120, 8101};

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // Throws ClassCastException for any model that is not a VideoPlayerStatus.
        fillFromJson((VideoPlayerStatus) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((VideoPlayerStatus) jsonModel, json);
    }
}
