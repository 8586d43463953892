/*
 * Converts an AdStyleInfo model to and from a JSONObject. Five nested sub-models go through their
 * own parseJson on read and through JsonUtils.putJsonModel on write, while a string and a boolean
 * are handled directly. Every key comes from decodeString over a slice of encodedStrings. Reading
 * replaces all five sub-models with fresh instances even when their nested objects are absent.
 * Writing emits the string only when it is non-empty and the boolean only when it is true.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdStyleInfoJsonParser implements JsonConverter {
	// XOR-decodes encodedStrings[start, end) with the given key
	private static String decodeString(int start, int end, int key) {
		// Output length is end minus start, so the bounds must lie within the table with start not
		// above end; decodeString(0, 14, k) yields 14 characters.
		char[] chars = new char[end - start];
		for (int i = 0; i < end - start; i++) {
			chars[i] = ((char)(encodedStrings[(start + i)] ^ key));
		}
		return new String(chars);
	}

	/**
	 * Slices 0 to 90 supply the keys for readFromJson and slices 90 to 180 those for writeToJson.
	 */
	private static short[] encodedStrings = {1232, 1228, 1217, 1241, 1252, 1221, 1236, 1217, 1225, 1228, 1257, 1230, 1222, 1231, 7864, 7844, 7849, 7857, 7821, 7846, 7852, 7809, 7846, 7854, 7847, 2705, 2706, 2706, 2707, 2742, 2707, 2750, 2713, 2705, 2712, 3316, 3313, 3287, 3303, 3322, 3298, 3302, 3312, 3292, 3323, 3315, 3322, 1655, 1642, 1638, 1632, 1651, 1622, 1659, 1633, 1634, 1662, 1651, 1643, 1627, 1660, 1652, 1661, 6227, 6223, 6210, 6234, 6210, 6209, 6223, 6214, 6246, 6235, 6231, 6225, 6210, 6247, 6210, 6231, 6210, 2751, 2720, 2725, 2728, 2729, 2703, 2720, 2725, 2735, 2727, 933, 953, 948, 940, 913, 944, 929, 948, 956, 953, 924, 955, 947, 954, 4718, 4722, 4735, 4711, 4699, 4720, 4730, 4695, 4720, 4728, 4721, 4485, 4486, 4486, 4487, 4514, 4487, 4522, 4493, 4485, 4492, 3331, 3334, 3360, 3344, 3341, 3349, 3345, 3335, 3371, 3340, 3332, 3341, 1970, 1967, 1955, 1957, 1974, 1939, 1982, 1956, 1959, 1979, 1974, 1966, 1950, 1977, 1969, 1976, 8793, 8773, 8776, 8784, 8776, 8779, 8773, 8780, 8812, 8785, 8797, 8795, 8776, 8813, 8776, 8797, 8776, 611, 636, 633, 628, 629, 595, 636, 633, 627, 635};
	@Override
	public final void parseJson(JsonModel model, JSONObject json) {
		// Any model that is not an AdStyleInfo makes this cast throw ClassCastException.
		readFromJson( (AdStyleInfo)model, json);
	}

	private static void readFromJson(AdStyleInfo info, JSONObject json) {
		// A null object keeps the existing sub-models and values; any non-null object replaces all
		// five sub-models.
		if (json == null) {
			return;
		}
		// Each sub-model is newly created before parsing, discarding earlier state; optJSONObject
		// passes null when the key is missing or not an object.
		info.playDetailInfo = new AdStyleInfo.PlayDetailInfo();
		info.playDetailInfo.parseJson(json.optJSONObject(decodeString(0, 14, 1184)));
		info.playEndInfo = new AdStyleInfo.PlayEndInfo();
		info.playEndInfo.parseJson(json.optJSONObject(decodeString(14, 25, 7880)));
		info.feedAdInfo = new AdStyleInfo.FeedAdInfo();
		info.feedAdInfo.parseJson(json.optJSONObject(decodeString(25, 35, 2807)));
		info.adBrowseInfo = new AdStyleInfo.AdBrowseInfo();
		info.adBrowseInfo.parseJson(json.optJSONObject(decodeString(35, 47, 3221)));
		info.extraDisplayInfo = new AdStyleInfo.ExtraDisplayInfo();
		info.extraDisplayInfo.parseJson(json.optJSONObject(decodeString(47, 63, 1554)));
		// optString gives an empty string when the key is missing.
		info.playableExtraData = json.optString(decodeString(63, 80, 6179));
		if (info.playableExtraData == JSONObject.NULL) {
			info.playableExtraData = "";
		}
		// optBoolean gives false when the key is missing or its value is not a boolean.
		info.slideClick = json.optBoolean(decodeString(80, 90, 2764));
	}

	@Override
	public final JSONObject toJson(JsonModel model, JSONObject json) {
		return writeToJson( (AdStyleInfo)model, json);
	}

	private static JSONObject writeToJson(AdStyleInfo info, JSONObject json) {
		if (json == null) {
			// With a null target a new object is built and returned; otherwise entries are added
			// to the caller's object.
			json = new JSONObject();
		}
		// The five sub-models are handed to putJsonModel without any check of their own here,
		// whatever their contents.
		JsonUtils.putJsonModel(json, decodeString(90, 104, 981), info.playDetailInfo);
		JsonUtils.putJsonModel(json, decodeString(104, 115, 4638), info.playEndInfo);
		JsonUtils.putJsonModel(json, decodeString(115, 125, 4579), info.feedAdInfo);
		JsonUtils.putJsonModel(json, decodeString(125, 137, 3426), info.adBrowseInfo);
		JsonUtils.putJsonModel(json, decodeString(137, 153, 2007), info.extraDisplayInfo);
		// Null and empty strings are both omitted.
		if ((info.playableExtraData != null) &&
				(!info.playableExtraData.equals(""))) {
			JsonUtils.putValue(json, decodeString(153, 170, 8745), info.playableExtraData);
		}
		// False is omitted, matching optBoolean's false default, so only true is ever written.
		if (info.slideClick) {
			JsonUtils.putValue(json, decodeString(170, 180, 528), info.slideClick);
		}
		return json;
	}


}
