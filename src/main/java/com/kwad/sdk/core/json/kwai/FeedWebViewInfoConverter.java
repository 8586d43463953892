/*
 * Serialises a FeedWebViewInfo record, made of three strings and one duration in milliseconds, to
 * and from JSON. readFields copies each key into the model with org.json opt getters and turns a
 * null string into an empty one, while writeFields emits only non-empty strings and a nonzero
 * duration. Each key name is rebuilt by decode from its own slice of DATA with its own XOR value,
 * and the read slices are separate from the write slices.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.components.ad.feed.monitor.FeedWebViewInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class FeedWebViewInfoConverter implements JsonConverter {
	private static short[] DATA = {8996, 9015, 8996, 9007, 9013, 4227, 4228, 4250, 7618, 7634, 7636, 7647, 7636, 7662, 7640, 7637, 4814, 4831, 4824, 4811, 4830, 4803, 4805, 4804, 4853, 4807, 4825, 2868, 2855, 2868, 2879, 2853, 1610, 1613, 1619, 5953, 5969, 5975, 5980, 5975, 5997, 5979, 5974, 3404, 3421, 3418, 3401, 3420, 3393, 3399, 3398, 3447, 3397, 3419};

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

	private static void readFields(FeedWebViewInfo info, JSONObject json) {
		if (json == null) {
			return;
		}

		String key = decode(0, 5, 9025);

		// optString returns an empty string for a missing key, so absent fields leave the model
		// holding empty strings, not stale values.
		String value = json.optString(key);
		info.event = value;

		if (JSONObject.NULL.equals(info.event)) {
			info.event = "";
		}

		key = decode(5, 8, 4342);
		value = json.optString(key);

		info.url = value;

		if (JSONObject.NULL.equals(info.url)) {
			info.url = "";
		}

		key = decode(8, 16, 7601);
		value = json.optString(key);

		info.sceneId = value;

		if (JSONObject.NULL.equals(info.sceneId)) {
			info.sceneId = "";
		}

		key = decode(16, 27, 4778);
		// optLong returns 0 when the key is missing or not a number and coerces a numeric string,
		// so a duration of "1500" becomes 1500.
		long duration = json.optLong(key);

		info.durationMs = duration;
	}

	private static JSONObject writeFields(FeedWebViewInfo info, JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}
		// Each string is written only when it is non-null and non-empty, so the output holds no
		// blank keys; parsing that output restores the empty strings through optString's default.
		String value = info.event;
		if (value != null) {
			if (!value.equals("")) {
				String key = decode(27, 32, 2897);
				value = info.event;
				JsonUtils.putValue(json, key, value);
			}
		}

		value = info.url;
		if (value != null) {
			if (!value.equals("")) {
				String key = decode(32, 35, 1599);
				value = info.url;
				JsonUtils.putValue(json, key, value);
			}
		}

		value = info.sceneId;
		if (value != null) {
			if (!value.equals("")) {
				String key = decode(35, 43, 5938);
				value = info.sceneId;
				JsonUtils.putValue(json, key, value);
			}
		}

		long duration = info.durationMs;
		// Zero durations are dropped, which matches the 0 that optLong supplies for the absent key
		// on the next parse.
		if (duration != 0) {
			String key = decode(43, 54, 3368);
			JsonUtils.putValue(json, key, duration);
		}

		return json;
	}

	@Override
	public final void parseJson(JsonModel model, JSONObject json) {
		FeedWebViewInfo info = (FeedWebViewInfo)model;
		readFields(info, json);
	}

	@Override
	public final JSONObject toJson(JsonModel model, JSONObject json) {
		FeedWebViewInfo info = (FeedWebViewInfo)model;
		return writeFields(info, json);
	}
}
