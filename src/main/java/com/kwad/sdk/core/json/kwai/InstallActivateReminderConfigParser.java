/*
 * Converts an InstallActivateReminderConfig, made of four int settings, to and from JSON. Reading
 * goes through JsonFieldReader.readInt, which takes a decoded string, the source object and a
 * decoded field name. Writing puts all four ints with no zero check. Every string comes from a
 * slice of the encoded table, and reading and writing use different slices.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.config.item.InstallActivateReminderConfigItem;
import com.kwad.sdk.utils.JsonUtils;
import com.kwad.sdk.utils.JsonFieldReader;

import org.json.JSONObject;

public final class InstallActivateReminderConfigParser implements JsonConverter {

    private static short[] encoded = {8407, 9521, 9520, 9515, 9526, 9532, 9530, 9483, 9520, 9515, 9534, 9523, 9500,
            9520, 9514, 9521, 9515, 9753, 7656, 7677, 7658, 7641, 7656, 7656, 7638, 7671, 7660, 7665, 7675, 7677,
            7643, 7671, 7661, 7670, 7660, 1108, 1104, 1109, 1109, 1109, 492, 493, 502, 491, 481, 487, 451, 498,
            498, 487, 483, 496, 470, 491, 495, 487, 7964, 7965, 7942, 7963, 7953, 7959, 7985, 7965, 7964, 7942,
            7963, 7964, 7943, 7959, 7974, 7963, 7967, 7959, 6054, 6055, 6076, 6049, 6059, 6061, 6044, 6055, 6076,
            6057, 6052, 6027, 6055, 6077, 6054, 6076, 5041, 5028, 5043, 4992, 5041, 5041, 5007, 5038, 5045, 5032,
            5026, 5028, 4994, 5038, 5044, 5039, 5045, 5957, 5956, 5983, 5954, 5960, 5966, 5994, 5979, 5979, 5966,
            5962, 5977, 6015, 5954, 5958, 5966, 6372, 6373, 6398, 6371, 6377, 6383, 6345, 6373, 6372, 6398, 6371,
            6372, 6399, 6383, 6366, 6371, 6375, 6383};

    // XOR-decodes the key stored in encoded[startIndex, endIndex)
    private static String decodeString(int startIndex, int endIndex, int key) {
        // Yields endIndex - startIndex characters; the one-character slices (0, 1) and (17, 18)
        // give single-character strings.
        char[] chars = new char[endIndex - startIndex];
        for (int i = 0; i < endIndex - startIndex; ++i) {
            chars[i] = (char) (encoded[i + startIndex] ^ key);
        }
        return new String(chars);
    }

    private static void parseFields(InstallActivateReminderConfigItem.InstallActivateReminderConfig object, JSONObject jsonObject) {
        // A null source leaves the config's four values unchanged.
        if (jsonObject == null) {
            return;
        }
        // The first readInt argument is a one-character string from slice 0..0, and the field name
        // spans 16 characters (1 to 16).
        object.noticeTotalCount = JsonFieldReader.readInt(decodeString(0, 1, 8420), jsonObject, decodeString(1, 17, 9567));
        object.perAppNoticeCount = JsonFieldReader.readInt(decodeString(17, 18, 9771), jsonObject, decodeString(18, 35, 7576));
        // The local variable shares the method's name, but Java keeps variables and methods apart,
        // so the decodeString(...) calls below still invoke the method. This five-character string
        // is the first readInt argument for both time fields.
        String decodeString = decodeString(35, 40, 1125);
        object.noticeAppearTime = JsonFieldReader.readInt(decodeString, jsonObject, decodeString(40, 56, 386));
        object.noticeContinueTime = JsonFieldReader.readInt(decodeString, jsonObject, decodeString(56, 74, 8050));
    }

    private static JSONObject buildJson(InstallActivateReminderConfigItem.InstallActivateReminderConfig object, JSONObject jsonObject) {
        // A null target is replaced by a new JSONObject, which is then returned.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Every field is passed to putValue, including zeros, unlike the parsers that drop default
        // values.
        int noticeTotalCount = object.noticeTotalCount;
        JsonUtils.putValue(jsonObject, decodeString(74, 90, 6088), noticeTotalCount);
        int perAppNoticeCount = object.perAppNoticeCount;
        JsonUtils.putValue(jsonObject, decodeString(90, 107, 5057), perAppNoticeCount);
        int noticeAppearTime = object.noticeAppearTime;
        JsonUtils.putValue(jsonObject, decodeString(107, 123, 5931), noticeAppearTime);
        int noticeContinueTime = object.noticeContinueTime;
        JsonUtils.putValue(jsonObject, decodeString(123, 141, 6282), noticeContinueTime);
        return jsonObject;
    }

    @Override
    public final void parseJson(JsonModel object, JSONObject jsonObject) {
        // Any other JsonModel subtype fails this cast with ClassCastException.
        parseFields((InstallActivateReminderConfigItem.InstallActivateReminderConfig) object, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel object, JSONObject jsonObject) {
        return buildJson((InstallActivateReminderConfigItem.InstallActivateReminderConfig) object, jsonObject);
    }
}
