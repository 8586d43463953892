/*
 * Converts a PhotoInfo.VideoInfo to and from a JSONObject, covering three string fields, a
 * duration, a size, two dimensions and four ratios. parseJson and toJson cast the model and hand
 * off to private workers, which take each JSON key from decode over encodedStrings. Most fields
 * are left out of the output when they hold a default. widthRatio and heightRatio are the
 * exceptions: they are always written, and on input they fall back to a decoded default rather
 * than NaN.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.PhotoInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class VideoInfoJsonConverter implements JsonConverter {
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

    /**
     * Returns early on null input. Otherwise every field is overwritten, so a partial object
     * resets each missing field to its opt default.
     */
    private static void fillFromJson(PhotoInfo.VideoInfo videoInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        videoInfo.videoUrl = json.optString(decode(0, 8, 7719));
        if (videoInfo.videoUrl == JSONObject.NULL) {
            videoInfo.videoUrl = "";
        }
        videoInfo.manifest = json.optString(decode(8, 16, 9870));
        if (videoInfo.manifest == JSONObject.NULL) {
            videoInfo.manifest = "";
        }
        videoInfo.firstFrame = json.optString(decode(16, 26, 7692));
        if (videoInfo.firstFrame == JSONObject.NULL) {
            videoInfo.firstFrame = "";
        }
        // duration is read as a long. size, width and height use optInt, which returns 0 when
        // absent.
        videoInfo.duration = json.optLong(decode(26, 34, 8594));
        videoInfo.size = json.optInt(decode(34, 38, 2781));
        videoInfo.width = json.optInt(decode(38, 43, 3179));
        videoInfo.height = json.optInt(decode(43, 49, 9517));
        // The one-argument optDouble returns NaN, not 0, when the key is missing or not numeric,
        // so leftRatio and topRatio become NaN in that case.
        videoInfo.leftRatio = json.optDouble(decode(49, 58, 3013));
        videoInfo.topRatio = json.optDouble(decode(58, 66, 2068));
        // Both ratios use a fallback Double built from the same slice 66-70, and it is created on
        // every call even when the key is present. new Double(String) throws NumberFormatException
        // on non-numeric text, so that slice has to remain a number.
        videoInfo.widthRatio = json.optDouble(decode(70, 80, 7038), new Double(decode(66, 70, 9856)));
        videoInfo.heightRatio = json.optDouble(decode(80, 91, 5115), new Double(decode(66, 70, 9856)));
    }

    /**
     * Fills and returns the given object, or a new one when json is null.
     */
    private static JSONObject toJson(PhotoInfo.VideoInfo videoInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (videoInfo.videoUrl != null && !videoInfo.videoUrl.equals("")) {
            JsonUtils.putValue(json, decode(91, 99, 8589), videoInfo.videoUrl);
        }
        if (videoInfo.manifest != null && !videoInfo.manifest.equals("")) {
            JsonUtils.putValue(json, decode(99, 107, 4756), videoInfo.manifest);
        }
        if (videoInfo.firstFrame != null && !videoInfo.firstFrame.equals("")) {
            JsonUtils.putValue(json, decode(107, 117, 4129), videoInfo.firstFrame);
        }
        // Numeric fields are skipped when they equal 0. For doubles the test is numeric equality,
        // so both 0.0 and -0.0 are omitted, because -0.0 != 0.0 is false.
        if (videoInfo.duration != 0) {
            JsonUtils.putValue(json, decode(117, 125, 6392), videoInfo.duration);
        }
        if (videoInfo.size != 0) {
            JsonUtils.putValue(json, decode(125, 129, 8896), videoInfo.size);
        }
        if (videoInfo.width != 0) {
            JsonUtils.putValue(json, decode(129, 134, 7442), videoInfo.width);
        }
        if (videoInfo.height != 0) {
            JsonUtils.putValue(json, decode(134, 140, 8994), videoInfo.height);
        }
        if (videoInfo.leftRatio != 0.0d) {
            JsonUtils.putValue(json, decode(140, 149, 9843), videoInfo.leftRatio);
        }
        if (videoInfo.topRatio != 0.0d) {
            JsonUtils.putValue(json, decode(149, 157, 9283), videoInfo.topRatio);
        }
        // Unlike every other field here, the two size ratios are written unconditionally, even
        // when 0.0, so the output always carries both keys.
        JsonUtils.putValue(json, decode(157, 167, 6183), videoInfo.widthRatio);
        JsonUtils.putValue(json, decode(167, 178, 4270), videoInfo.heightRatio);
        return json;
    }

    /**
     * Read keys occupy slices 0-66 and 70-91, slice 66-70 holds the ratio fallback, and write keys
     * occupy 91-178.
     */
    private static short[] encodedStrings = {7761, 7758, 7747, 7746, 7752, 7794, 7765, 7755, 9955, 9967, 9952, 9959, 9960, 9963, 9981, 9978, 7786, 7781, 7806, 7807, 7800, 7754, 7806, 7789, 7777, 7785, 8694, 8679, 8672, 8691, 8678, 8699, 8701, 8700, 2734, 2740, 2727, 2744, 3100, 3074, 3087, 3103, 3075, 9541, 9544, 9540, 9546, 9541, 9561, 2985, 2976, 2979, 2993, 2967, 2980, 2993, 2988, 2986, 2144, 2171, 2148, 2118, 2165, 2144, 2173, 2171, 9905, 9902, 9904, 9958, 6921, 6935, 6938, 6922, 6934, 6956, 6943, 6922, 6935, 6929, 5011, 5022, 5010, 5020, 5011, 5007, 5033, 5018, 5007, 5010, 5012, 8699, 8676, 8681, 8680, 8674, 8664, 8703, 8673, 4857, 4853, 4858, 4861, 4850, 4849, 4839, 4832, 4167, 4168, 4179, 4178, 4181, 4199, 4179, 4160, 4172, 4164, 6300, 6285, 6282, 6297, 6284, 6289, 6295, 6294, 8883, 8873, 8890, 8869, 7525, 7547, 7542, 7526, 7546, 9034, 9031, 9035, 9029, 9034, 9046, 9759, 9750, 9749, 9735, 9761, 9746, 9735, 9754, 9756, 9271, 9260, 9267, 9233, 9250, 9271, 9258, 9260, 6224, 6222, 6211, 6227, 6223, 6261, 6214, 6227, 6222, 6216, 4294, 4299, 4295, 4297, 4294, 4314, 4348, 4303, 4314, 4295, 4289};

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // Throws ClassCastException for any model that is not a PhotoInfo.VideoInfo.
        fillFromJson((PhotoInfo.VideoInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((PhotoInfo.VideoInfo) jsonModel, json);
    }
}
