/*
 * Converts an AdStyleInfo.PlayDetailInfo.PatchEcInfo to and from a JSONObject. The two public
 * JsonConverter methods at the bottom cast the generic model and forward to the private static
 * overloads. Every JSON key name is built at call time by XOR-decoding a slice of encodedChars:
 * reading keys come from the first half of the table and writing keys from the second half.
 * Reading fills nine String fields and one int field. Writing emits only non-empty strings and a
 * non-zero int, so default values never appear in the output.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class PatchEcInfoParser implements JsonConverter {
	/**
	 * Key-name table shared by both directions. parseJson decodes slices from indices 0 to 198 and
	 * toJson decodes slices from 198 to 396, and each slice has its own XOR key. Changing a key
	 * name therefore means changing the slice contents, its end index and its XOR key together.
	 */
	private static short[] encodedChars = { 1494, 1489, 1495, 1482, 1483, 1474, 1526, 1489, 1500, 1481, 1472, 1516,
			1489, 1472, 1480, 1516, 1473, 3578, 3581, 3579, 3558, 3559, 3566, 3546, 3581, 3568, 3557, 3564, 3545,
			3552, 3562, 3548, 3579, 3557, 5094, 5089, 5095, 5114, 5115, 5106, 5062, 5089, 5100, 5113, 5104, 5084,
			5089, 5104, 5112, 5056, 5095, 5113, 8374, 8369, 8375, 8362, 8363, 8354, 8342, 8369, 8380, 8361, 8352, 8332,
			8369, 8352, 8360, 8341, 8375, 8364, 8358, 8352, 2185, 2190, 2184, 2197, 2196, 2205, 2217, 2190, 2179, 2198,
			2207, 2218, 2184, 2195, 2201, 2207, 2235, 2204, 2190, 2207, 2184, 2233, 2197, 2199, 2199, 3318, 3313, 3319,
			3306, 3307, 3298, 3286, 3313, 3324, 3305, 3296, 3280, 3318, 3296, 3319, 3270, 3306, 3304, 3304, 3268, 3304,
			3306, 3312, 3307, 3313, 3271, 3312, 3324, 3308, 3307, 3298, 6801, 6806, 6800, 6797, 6796, 6789, 6833, 6806,
			6811, 6798, 6791, 6839, 6801, 6791, 6800, 6817, 6797, 6799, 6799, 6819, 6799, 6797, 6807, 6796, 6806, 6833,
			6794, 6787, 6800, 6795, 6796, 6789, 6382, 6373, 6370, 6389, 6380, 6369, 6347, 6391, 6369, 6377, 6348, 6377,
			6382, 6379, 9856, 9861, 9858, 9863, 9903, 9859, 9864, 9865, 2064, 2060, 2049, 2068, 2054, 2063, 2066, 2061,
			2100, 2073, 2064, 2053, 2083, 2063, 2052, 2053, 5654, 5649, 5655, 5642, 5643, 5634, 5686, 5649, 5660, 5641,
			5632, 5676, 5649, 5632, 5640, 5676, 5633, 4570, 4573, 4571, 4550, 4551, 4558, 4602, 4573, 4560, 4549, 4556,
			4601, 4544, 4554, 4604, 4571, 4549, 5398, 5393, 5399, 5386, 5387, 5378, 5430, 5393, 5404, 5385, 5376, 5420,
			5393, 5376, 5384, 5424, 5399, 5385, 6044, 6043, 6045, 6016, 6017, 6024, 6076, 6043, 6038, 6019, 6026, 6054,
			6043, 6026, 6018, 6079, 6045, 6022, 6028, 6026, 4170, 4173, 4171, 4182, 4183, 4190, 4202, 4173, 4160, 4181,
			4188, 4201, 4171, 4176, 4186, 4188, 4216, 4191, 4173, 4188, 4171, 4218, 4182, 4180, 4180, 9389, 9386, 9388,
			9393, 9392, 9401, 9357, 9386, 9383, 9394, 9403, 9355, 9389, 9403, 9388, 9373, 9393, 9395, 9395, 9375, 9395,
			9393, 9387, 9392, 9386, 9372, 9387, 9383, 9399, 9392, 9401, 762, 765, 763, 742, 743, 750, 730, 765, 752,
			741, 748, 732, 762, 748, 763, 714, 742, 740, 740, 712, 740, 742, 764, 743, 765, 730, 737, 744,
			763, 736, 743, 750, 6434, 6441, 6446, 6457, 6432, 6445, 6407, 6459, 6445, 6437, 6400, 6437, 6434, 6439, 6918,
			6915, 6916, 6913, 6953, 6917, 6926, 6927, 1559, 1547, 1542, 1555, 1537, 1544, 1557, 1546, 1587, 1566, 1559,
			1538, 1572, 1544, 1539, 1538 };

	// Decodes encodedChars[offset, length) with the given XOR key.
	private static String decrypt(int offset, int length, int xorKey) {
		// The second argument is an exclusive end index, not a count: decrypt(17, 34, 3465) yields
		// 34 - 17 = 17 chars. A value below offset gives a negative array size, and new char[]
		// throws NegativeArraySizeException.
		char[] out = new char[length - offset];
		for (int i = 0; i < length - offset; i++)
			out[i] = ((char) (encodedChars[(offset + i)] ^ xorKey));
		return new String(out);
	}

	/**
	 * A null object returns early and leaves every field of info as it was, so null input does not
	 * reset the model.
	 */
	private static void parseJson(AdStyleInfo.PlayDetailInfo.PatchEcInfo info, JSONObject json) {
		if (json == null) {
			return;
		}
		// optString yields an empty string when the key is absent, so a missing key leaves the
		// field as "" rather than null.
		info.strongStyleItemId = json.optString(decrypt(0, 17, 1445));
		if (info.strongStyleItemId == JSONObject.NULL) {
			info.strongStyleItemId = "";
		}
		info.strongStylePicUrl = json.optString(decrypt(17, 34, 3465));
		if (info.strongStylePicUrl == JSONObject.NULL) {
			info.strongStylePicUrl = "";
		}
		info.strongStyleItemUrl = json.optString(decrypt(34, 52, 5013));
		if (info.strongStyleItemUrl == JSONObject.NULL) {
			info.strongStyleItemUrl = "";
		}
		info.strongStyleItemPrice = json.optString(decrypt(52, 72, 8389));
		if (info.strongStyleItemPrice == JSONObject.NULL) {
			info.strongStyleItemPrice = "";
		}
		info.strongStylePriceAfterComm = json.optString(decrypt(72, 97, 2298));
		if (info.strongStylePriceAfterComm == JSONObject.NULL) {
			info.strongStylePriceAfterComm = "";
		}
		info.strongStyleUserCommAmountBuying = json.optString(decrypt(97, 128, 3205));
		if (info.strongStyleUserCommAmountBuying == JSONObject.NULL) {
			info.strongStyleUserCommAmountBuying = "";
		}
		info.strongStyleUserCommAmountSharing = json.optString(decrypt(128, 160, 6882));
		if (info.strongStyleUserCommAmountSharing == JSONObject.NULL) {
			info.strongStyleUserCommAmountSharing = "";
		}
		info.nebulaKwaiLink = json.optString(decrypt(160, 174, 6272));
		if (info.nebulaKwaiLink == JSONObject.NULL) {
			info.nebulaKwaiLink = "";
		}
		info.linkCode = json.optString(decrypt(174, 182, 9964));
		if (info.linkCode == JSONObject.NULL) {
			info.linkCode = "";
		}
		// optInt falls back to 0 when the key is missing or not numeric, which is the same value
		// toJson treats as unset.
		info.platformTypeCode = json.optInt(decrypt(182, 198, 2144));
	}

	private static JSONObject toJson(AdStyleInfo.PlayDetailInfo.PatchEcInfo info,
			JSONObject json) {
		// The caller's object is filled and returned as is. A new object is created only when null
		// is passed.
		JSONObject result = json;
		if (json == null) {
			result = new JSONObject();
		}
		// Null and empty strings are both skipped, so a field parsed from a missing key (read as
		// "") is left out again on the way back instead of being written as an empty value.
		if ((info.strongStyleItemId != null) && (!info.strongStyleItemId.equals(""))) {
			JsonUtils.putValue(result, decrypt(198, 215, 5733), info.strongStyleItemId);
		}
		if ((info.strongStylePicUrl != null) && (!info.strongStylePicUrl.equals(""))) {
			JsonUtils.putValue(result, decrypt(215, 232, 4521), info.strongStylePicUrl);
		}
		if ((info.strongStyleItemUrl != null) && (!info.strongStyleItemUrl.equals(""))) {
			JsonUtils.putValue(result, decrypt(232, 250, 5477), info.strongStyleItemUrl);
		}
		if ((info.strongStyleItemPrice != null) && (!info.strongStyleItemPrice.equals(""))) {
			JsonUtils.putValue(result, decrypt(250, 270, 6127), info.strongStyleItemPrice);
		}
		if ((info.strongStylePriceAfterComm != null)
				&& (!info.strongStylePriceAfterComm.equals(""))) {
			JsonUtils.putValue(result, decrypt(270, 295, 4153), info.strongStylePriceAfterComm);
		}
		if ((info.strongStyleUserCommAmountBuying != null)
				&& (!info.strongStyleUserCommAmountBuying.equals(""))) {
			JsonUtils.putValue(result, decrypt(295, 326, 9438),
					info.strongStyleUserCommAmountBuying);
		}
		if ((info.strongStyleUserCommAmountSharing != null)
				&& (!info.strongStyleUserCommAmountSharing.equals(""))) {
			JsonUtils.putValue(result, decrypt(326, 358, 649),
					info.strongStyleUserCommAmountSharing);
		}
		if ((info.nebulaKwaiLink != null) && (!info.nebulaKwaiLink.equals(""))) {
			JsonUtils.putValue(result, decrypt(358, 372, 6476), info.nebulaKwaiLink);
		}
		if ((info.linkCode != null) && (!info.linkCode.equals(""))) {
			JsonUtils.putValue(result, decrypt(372, 380, 7018), info.linkCode);
		}
		// Zero counts as unset and is omitted, so after a round trip an explicit 0 cannot be told
		// apart from a missing value.
		if (info.platformTypeCode != 0) {
			JsonUtils.putValue(result, decrypt(380, 396, 1639), info.platformTypeCode);
		}
		return result;
	}

	/**
	 * The cast selects the private overload because its parameter type is more specific. A model
	 * of any other class fails here with ClassCastException.
	 */
	@Override
	public final void parseJson(JsonModel model, JSONObject json) {
		parseJson((AdStyleInfo.PlayDetailInfo.PatchEcInfo) model, json);
	}

	@Override
	public final JSONObject toJson(JsonModel model, JSONObject json) {
		return toJson((AdStyleInfo.PlayDetailInfo.PatchEcInfo) model, json);
	}
}
