/*
 * Converts a photo base-info model to and from JSON over fourteen fields. The public parseJson and
 * toJson cast the generic model to PhotoInfo.BaseInfo and delegate to static readFields and
 * writeFields. Both rebuild every key at call time with decodeString from the encodedChars table,
 * and reading and writing use separate slices. Reading uses opt* lookups plus one JsonFieldReader
 * call. Writing omits zero numbers and null or empty strings, except waterMarkPosition, which is
 * always handed to putValue.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.response.model.PhotoInfo;
import com.kwad.sdk.utils.JsonFieldReader;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class PhotoBaseInfoJsonParser implements com.kwad.sdk.core.JsonConverter {
    // JSON keys are stored XOR-encoded; decodeString recovers the slice [start, end) with the given key.
    private static short[] encodedChars = {4579, 4603, 4604, 4583, 4604, 4570, 4599, 1629, 1610, 1605, 1643, 1622, 1626, 1628, 1615, 1642, 1615, 1626, 1615, 5768, 5781, 5768, 5776, 5785, 4499, 4488, 4481, 4498, 4485, 4533, 4498, 4492, 9948, 8987, 8973, 8984, 8969, 8990, 8993, 8973, 8990, 8967, 9020, 8963, 8991, 8965, 8984, 8965, 8963, 8962, 4476, 4459, 4461, 4449, 4427, 4470, 4474, 3728, 3733, 3735, 3737, 3775, 3731, 3721, 3730, 3720, 1474, 1486, 1484, 1484, 1476, 1487, 1493, 1506, 1486, 1492, 1487, 1493, 755, 748, 736, 754, 710, 746, 752, 747, 753, 8464, 8449, 8470, 8466, 8455, 8470, 8487, 8474, 8478, 8470, 2725, 2746, 2743, 2742, 2748, 2711, 2742, 2720, 2736, 6470, 6490, 6487, 6479, 6498, 6495, 6491, 6483, 6469, 6850, 6877, 6864, 6865, 6875, 6881, 6854, 6872, 6903, 6869, 6871, 6876, 6865, 6880, 6877, 6873, 6865, 6317, 6305, 6304, 6330, 6315, 6304, 6330, 6301, 6305, 6331, 6332, 6317, 6315, 6298, 6327, 6334, 6315, 8738, 8762, 8765, 8742, 8765, 8731, 8758, 474, 461, 450, 492, 465, 477, 475, 456, 493, 456, 477, 456, 9603, 9630, 9603, 9627, 9618, 2188, 2199, 2206, 2189, 2202, 2218, 2189, 2195, 6446, 6456, 6445, 6460, 6443, 6420, 6456, 6443, 6450, 6409, 6454, 6442, 6448, 6445, 6448, 6454, 6455, 1800, 1823, 1817, 1813, 1855, 1794, 1806, 4246, 4243, 4241, 4255, 4281, 4245, 4239, 4244, 4238, 7415, 7419, 7417, 7417, 7409, 7418, 7392, 7383, 7419, 7393, 7418, 7392, 4508, 4483, 4495, 4509, 4521, 4485, 4511, 4484, 4510, 9400, 9385, 9406, 9402, 9391, 9406, 9359, 9394, 9398, 9406, 4060, 4035, 4046, 4047, 4037, 4078, 4047, 4057, 4041, 8261, 8281, 8276, 8268, 8289, 8284, 8280, 8272, 8262, 1627, 1604, 1609, 1608, 1602, 1656, 1631, 1601, 1646, 1612, 1614, 1605, 1608, 1657, 1604, 1600, 1608, 5201, 5213, 5212, 5190, 5207, 5212, 5190, 5217, 5213, 5191, 5184, 5201, 5207, 5222, 5195, 5186, 5207}; private static String decodeString(int start, int end, int key) { char[] chars = new char[end - start]; for (int index = 0; index < end - start; index++) { chars[index] = (char) (encodedChars[start + index] ^ key); } return new String(chars); }private static void readFields(PhotoInfo.BaseInfo baseInfo, JSONObject jSONObject) {
        // A null source returns at once, leaving all fourteen fields as they were.
        if (jSONObject == null) {
            return;
        }
        // photoId and the counters below are longs read with optLong, which returns 0 for a
        // missing key, so an absent id reads as 0.
        baseInfo.photoId = jSONObject.optLong(decodeString(0, 7, 4499));
        // optString returns "" for a missing key, so sdkExtraData, title, shareUrl, recoExt and
        // videoDesc end up as empty strings rather than null when absent.
        baseInfo.sdkExtraData = jSONObject.optString(decodeString(7, 19, 1582));
        if (baseInfo.sdkExtraData == JSONObject.NULL) {
            baseInfo.sdkExtraData = "";
        }
        baseInfo.title = jSONObject.optString(decodeString(19, 24, 5884));
        if (baseInfo.title == JSONObject.NULL) {
            baseInfo.title = "";
        }
        baseInfo.shareUrl = jSONObject.optString(decodeString(24, 32, 4576));
        if (baseInfo.shareUrl == JSONObject.NULL) {
            baseInfo.shareUrl = "";
        }
        // Read through JsonFieldReader rather than plain optInt. It takes a one-char first
        // argument from [32, 33) and the 17-char key [33, 50).
        baseInfo.waterMarkPosition = JsonFieldReader.readInt(decodeString(32, 33, 9965), jSONObject, decodeString(33, 50, 9068));
        baseInfo.recoExt = jSONObject.optString(decodeString(50, 57, 4366));
        if (baseInfo.recoExt == JSONObject.NULL) {
            baseInfo.recoExt = "";
        }
        // likeCount, commentCount and viewCount are longs, so a count above the int range such as
        // 3000000000 is read whole by optLong.
        baseInfo.likeCount = jSONObject.optLong(decodeString(57, 66, 3836));
        baseInfo.commentCount = jSONObject.optLong(decodeString(66, 78, 1441));
        baseInfo.viewCount = jSONObject.optLong(decodeString(78, 87, 645));
        baseInfo.createTime = jSONObject.optLong(decodeString(87, 97, 8563));
        baseInfo.videoDesc = jSONObject.optString(decodeString(97, 106, 2771));
        if (baseInfo.videoDesc == JSONObject.NULL) {
            baseInfo.videoDesc = "";
        }
        // playTimes and videoUrlCacheTime are read as longs like the counters, while
        // contentSourceType below uses optInt, so a value above the int range would not be kept
        // whole for that last field.
        baseInfo.playTimes = jSONObject.optLong(decodeString(106, 115, 6454));
        baseInfo.videoUrlCacheTime = jSONObject.optLong(decodeString(115, 132, 6836));
        baseInfo.contentSourceType = jSONObject.optInt(decodeString(132, 149, 6350));
    }

    private static JSONObject writeFields(PhotoInfo.BaseInfo baseInfo, JSONObject jSONObject) {
        // A null target is replaced by a new JSONObject; otherwise fields are merged into the
        // caller's object, which is returned either way.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Zero means unset for every long and int field here except waterMarkPosition; a likeCount
        // of 0, for example, adds no key.
        if (baseInfo.photoId != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(149, 156, 8786), baseInfo.photoId);
        }
        // Strings are written only when non-null and non-empty, so a title of "" leaves no entry.
        if (baseInfo.sdkExtraData != null && !baseInfo.sdkExtraData.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(156, 168, 425), baseInfo.sdkExtraData);
        }
        if (baseInfo.title != null && !baseInfo.title.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(168, 173, 9719), baseInfo.title);
        }
        if (baseInfo.shareUrl != null && !baseInfo.shareUrl.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(173, 181, 2303), baseInfo.shareUrl);
        }
        // waterMarkPosition has no zero check, so a position of 0 is still passed to putValue.
        com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(181, 198, 6489), baseInfo.waterMarkPosition);
        if (baseInfo.recoExt != null && !baseInfo.recoExt.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(198, 205, 1914), baseInfo.recoExt);
        }
        if (baseInfo.likeCount != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(205, 214, 4346), baseInfo.likeCount);
        }
        if (baseInfo.commentCount != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(214, 226, 7316), baseInfo.commentCount);
        }
        if (baseInfo.viewCount != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(226, 235, 4586), baseInfo.viewCount);
        }
        if (baseInfo.createTime != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(235, 245, 9435), baseInfo.createTime);
        }
        if (baseInfo.videoDesc != null && !baseInfo.videoDesc.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(245, 254, 4010), baseInfo.videoDesc);
        }
        if (baseInfo.playTimes != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(254, 263, 8245), baseInfo.playTimes);
        }
        if (baseInfo.videoUrlCacheTime != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(263, 280, 1581), baseInfo.videoUrlCacheTime);
        }
        // contentSourceType is left out at 0, the same value optInt returns when its key is
        // missing on read.
        if (baseInfo.contentSourceType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(280, 297, 5170), baseInfo.contentSourceType);
        }
        return jSONObject;
    }

    /**
     * Casts to PhotoInfo.BaseInfo; a different JsonModel type throws ClassCastException before
     * readFields runs.
     */
    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        readFields((PhotoInfo.BaseInfo) jsonModel, jSONObject);
    }

    /**
     * Returns the object writeFields filled, which is the caller's own instance when one is
     * passed.
     */
    @Override
    public final JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((PhotoInfo.BaseInfo) jsonModel, jSONObject);
    }
}
