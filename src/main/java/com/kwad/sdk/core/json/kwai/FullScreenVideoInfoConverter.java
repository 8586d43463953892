/*
 * Maps an AdInfo.FullScreenVideoInfo model, a boolean end-card switch and an integer landing-page
 * setting, to and from JSON. readFields fills both fields with org.json opt getters, and
 * writeFields writes each one only when it differs from its default of false or 0. Key names are
 * built by decode from four slices of DATA, two for reading and two for writing, each with its own
 * XOR value.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class FullScreenVideoInfoConverter implements JsonConverter {
	private static short[] DATA = {885, 870, 895, 895, 832, 880, 865, 886, 886, 893, 854, 893, 887, 848, 882, 865, 887, 832, 868, 890, 871, 880, 891, 9647, 9652, 9651, 9643, 9616, 9661, 9650, 9656, 9653, 9650, 9659, 9612, 9661, 9659, 9657, 9581, 9598, 9575, 9575, 9560, 9576, 9593, 9582, 9582, 9573, 9550, 9573, 9583, 9544, 9578, 9593, 9583, 9560, 9596, 9570, 9599, 9576, 9571, 2889, 2898, 2901, 2893, 2934, 2907, 2900, 2910, 2899, 2900, 2909, 2922, 2907, 2909, 2911};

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

	private static void readFields(AdInfo.FullScreenVideoInfo info, JSONObject json) {
		if (json == null) {
			return;
		}

		String key = decode(0, 23, 787);

		// optBoolean gives false for a missing key and also accepts the strings "true" and "false"
		// in any case.
		info.fullScreenEndCardSwitch = json.optBoolean(key);
		key = decode(23, 38, 9692);
		// optInt returns 0 for a missing key and truncates a fractional number, so 2.7 becomes 2.
		int showLandingPage = json.optInt(key);
		info.showLandingPage = showLandingPage;
	}

	private static JSONObject writeFields(AdInfo.FullScreenVideoInfo info, JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}

		boolean endCardSwitch = info.fullScreenEndCardSwitch;

		// Only true is written; false is omitted and reads back as false through optBoolean's
		// default.
		if (endCardSwitch) {
			String key = decode(38, 61, 9483);
			JsonUtils.putValue(json, key, endCardSwitch);
		}

		int showLandingPage = info.showLandingPage;
		// Zero is omitted in the same way, and any other value, negative ones included, is
		// written.
		if (showLandingPage != 0) {
			String key = decode(61, 76, 2874);
			JsonUtils.putValue(json, key, showLandingPage);
		}

		return json;
	}

	@Override
	public final void parseJson(JsonModel model, JSONObject json) {
		AdInfo.FullScreenVideoInfo info = (AdInfo.FullScreenVideoInfo)model;
		readFields(info, json);
	}

	@Override
	public final JSONObject toJson(JsonModel model, JSONObject json) {
		AdInfo.FullScreenVideoInfo info = (AdInfo.FullScreenVideoInfo)model;
		return writeFields(info, json);
	}
}
