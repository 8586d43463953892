/*
 * Maps a FeedAdInfo model to and from JSON with two fields, a template config string and a height
 * ratio. parseJson and toJson cast the model and hand it to readFields and writeFields, which
 * build their key names with decode from separate slices of DATA. Writing skips default values, so
 * an empty config or a zero ratio produces no key.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class FeedAdInfoConverter implements JsonConverter {
	private static short[] DATA = {2880, 2897, 2905, 2884, 2904, 2901, 2880, 2897, 2935, 2907, 2906, 2898, 2909, 2899, 9410, 9423, 9411, 9421, 9410, 9438, 9464, 9419, 9438, 9411, 9413, 4491, 4506, 4498, 4495, 4499, 4510, 4491, 4506, 4540, 4496, 4497, 4505, 4502, 4504, 7833, 7828, 7832, 7830, 7833, 7813, 7843, 7824, 7813, 7832, 7838};

	// XOR-decodes DATA[start, end) with the given key
	private static String decode(int start, int end, int key) {
		int length = end - start;
		char[] chars = new char[length];
		int index = 0;
		while (index < end - start) {
			chars[index] = (char)(DATA[start + index] ^ key);
			index++;
		}
		return new String(chars);
	}

	private static void readFields(AdStyleInfo.FeedAdInfo info, JSONObject json) {
		if (json == null) {
			return;
		}

		String key = decode(0, 14, 2868);
		String value = json.optString(key);

		// A null result is turned into an empty string just below, so a parse of non-null JSON
		// never leaves templateConfig null.
		info.templateConfig = value;

		if (JSONObject.NULL.equals(info.templateConfig)) {
			info.templateConfig = "";
		}

		key = decode(14, 25, 9386);
		// optDouble yields NaN when the key is absent or not numeric, so heightRatio becomes NaN,
		// not 0, when the ratio is missing.
		double ratio = json.optDouble(key);

		info.heightRatio = ratio;
	}

	private static JSONObject writeFields(AdStyleInfo.FeedAdInfo info, JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}
		String value = info.templateConfig;
		// Null and empty configs are both left out; on a later parse optString returns an empty
		// string for the missing key, so an empty config survives the round trip.
		if (value != null) {
			if (!value.equals("")) {
				String key = decode(25, 39, 4607);
				value = info.templateConfig;
				JsonUtils.putValue(json, key, value);
			}
		}

		double ratio = info.heightRatio;
		// A ratio of exactly 0, or -0.0, which compares equal to it, writes no key.
		if (ratio != 0) {
			String key = decode(39, 50, 7921);
			JsonUtils.putValue(json, key, ratio);
		}

		return json;
	}

	@Override
	public final void parseJson(JsonModel model, JSONObject json) {
		AdStyleInfo.FeedAdInfo info = (AdStyleInfo.FeedAdInfo)model;
		readFields(info, json);
	}

	@Override
	public final JSONObject toJson(JsonModel model, JSONObject json) {
		AdStyleInfo.FeedAdInfo info = (AdStyleInfo.FeedAdInfo)model;
		return writeFields(info, json);
	}
}
