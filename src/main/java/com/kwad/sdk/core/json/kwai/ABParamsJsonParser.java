/*
 * Converts an ABParams model to and from a JSONObject: parseJson and toJson cast the generic model
 * and hand it to private static helpers. Each helper looks up or stores a field under a key that
 * decodeString rebuilds at runtime from a slice of the shared encodedStrings table. Reading fills
 * five fields using the optInt and optString defaults. Writing skips any field still at 0 or an
 * empty string, so a model with all fields at those values adds nothing to the object.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.ABParams;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class ABParamsJsonParser implements JsonConverter {
	// XOR-decodes encodedStrings[start, end) with the given key
	private static String decodeString(int start, int end, int key) {
		// The result has end minus start characters, so start must not exceed end and end must not
		// exceed the table length, or allocation or indexing throws; decodeString(0, 19, k) yields
		// 19 characters.
		char[] chars = new char[end - start];
		for (int i = 0; i < end - start; i++) {
			chars[i] = ((char)(encodedStrings[(start + i)] ^ key));
		}
		return new String(chars);
	}

	/**
	 * Slices 0 to 85 supply the keys read by readFromJson and slices 85 to 170 the keys written by
	 * writeToJson; each call site passes its own bounds and key, so editing one entry changes only
	 * the key whose slice contains it.
	 */
	private static short[] encodedStrings = {9598, 9569, 9580, 9581, 9575, 9546, 9572, 9577, 9579, 9571, 9545, 9594, 9581, 9577, 9547, 9572, 9569, 9579, 9571, 4658, 4653, 4640, 4641, 4651, 4614, 4648, 4645, 4647, 4655, 4613, 4662, 4641, 4645, 4618, 4641, 4659, 4631, 4656, 4669, 4648, 4641, 5629, 5611, 5624, 5614, 5592, 5626, 5613, 5616, 5622, 5623, 5595, 5624, 5611, 5581, 5616, 5620, 5628, 5610, 6649, 6626, 6629, 6653, 6620, 6627, 6638, 6639, 6629, 6603, 6654, 6594, 6591, 2758, 2778, 2775, 2767, 2775, 2772, 2778, 2771, 2789, 2754, 2767, 2778, 2771, 808, 823, 826, 827, 817, 796, 818, 831, 829, 821, 799, 812, 827, 831, 797, 818, 823, 829, 821, 4287, 4256, 4269, 4268, 4262, 4235, 4261, 4264, 4266, 4258, 4232, 4283, 4268, 4264, 4231, 4268, 4286, 4250, 4285, 4272, 4261, 4268, 8068, 8082, 8065, 8087, 8097, 8067, 8084, 8073, 8079, 8078, 8098, 8065, 8082, 8116, 8073, 8077, 8069, 8083, 1561, 1538, 1541, 1565, 1596, 1539, 1550, 1551, 1541, 1579, 1566, 1570, 1631, 4374, 4362, 4359, 4383, 4359, 4356, 4362, 4355, 4405, 4370, 4383, 4362, 4355};
	@Override
	public final void parseJson(JsonModel model, JSONObject json) {
		// Passing any JsonModel that is not an ABParams throws ClassCastException here.
		readFromJson( (ABParams)model, json);
	}

	private static void readFromJson(ABParams params, JSONObject json) {
		// A null object leaves every field of params as it was instead of resetting it.
		if (json == null) {
			return;
		}
		// optInt gives 0 when the key is missing or its value cannot be read as a number.
		params.videoBlackAreaClick = json.optInt(decodeString(0, 19, 9480));
		params.videoBlackAreaNewStyle = json.optInt(decodeString(19, 41, 4676));
		// optString gives an empty string when the key is missing.
		params.drawActionBarTimes = json.optString(decodeString(41, 59, 5529));
		if (params.drawActionBarTimes == JSONObject.NULL) {
			params.drawActionBarTimes = "";
		}
		params.showVideoAtH5 = json.optInt(decodeString(59, 72, 6538));
		params.playableStyle = json.optInt(decodeString(72, 85, 2742));
	}

	@Override
	public final JSONObject toJson(JsonModel model, JSONObject json) {
		// The same cast rule as parseJson applies.
		return writeToJson( (ABParams)model, json);
	}

	private static JSONObject writeToJson(ABParams params, JSONObject json) {
		if (json == null) {
			// With a null target a fresh object is built and returned; otherwise fields are added
			// to the caller's object, which is also returned.
			json = new JSONObject();
		}
		// Zero counts as unset and is omitted, matching the 0 that optInt returns for a missing
		// key on read.
		if (params.videoBlackAreaClick != 0) {
			JsonUtils.putValue(json, decodeString(85, 104, 862), params.videoBlackAreaClick);
		}
		if (params.videoBlackAreaNewStyle != 0) {
			JsonUtils.putValue(json, decodeString(104, 126, 4297), params.videoBlackAreaNewStyle);
		}
		// Both null and empty strings are left out of the output.
		if ((params.drawActionBarTimes != null) &&
				(!params.drawActionBarTimes.equals(""))) {
			JsonUtils.putValue(json, decodeString(126, 144, 8160), params.drawActionBarTimes);
		}
		if (params.showVideoAtH5 != 0) {
			JsonUtils.putValue(json, decodeString(144, 157, 1642), params.showVideoAtH5);
		}
		if (params.playableStyle != 0) {
			JsonUtils.putValue(json, decodeString(157, 170, 4454), params.playableStyle);
		}
		return json;
	}


}
