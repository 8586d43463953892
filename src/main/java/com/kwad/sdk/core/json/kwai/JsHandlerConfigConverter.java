/*
 * Converts a JsDataHandler.Config with four integer fields to and from JSON. readFields fills
 * primaryValue, secondaryValue, tertiaryValue and extraValue in that order with optInt, and
 * writeFields writes the same four while skipping zeros. Every key name comes from decode over its
 * own slice of DATA: entries 0 to 43 hold the read keys and entries 44 to 87 the write keys.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.components.core.webview.jshandler.JsDataHandler;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class JsHandlerConfigConverter implements JsonConverter {
	private static short[] DATA = {7056, 7052, 7041, 7065, 7041, 7042, 7052, 7045, 7091, 7058, 7043, 7628, 7638, 7669, 7625, 7620, 7644, 7652, 7618, 7620, 7628, 7627, 7670, 7622, 7616, 7627, 7616, 8065, 8091, 8101, 8065, 8076, 8076, 8068, 8077, 8109, 8070, 8076, 8160, 8165, 8149, 8184, 8177, 8164, 462, 466, 479, 455, 479, 476, 466, 475, 493, 460, 477, 5809, 5803, 5768, 5812, 5817, 5793, 5785, 5823, 5817, 5809, 5814, 5771, 5819, 5821, 5814, 5821, 2105, 2083, 2077, 2105, 2100, 2100, 2108, 2101, 2069, 2110, 2100, 7164, 7161, 7113, 7140, 7149, 7160};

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

	private static void readFields(JsDataHandler.Config config, JSONObject json) {
		if (json == null) {
			return;
		}

		// The key variable is reused for each field and decoded right before its lookup; decode(0,
		// 11, 7136) yields the 11-character key for primaryValue.
		String key = decode(0, 11, 7136);

		// optInt yields 0 when a key is absent or holds a non-numeric value, so a partial JSON
		// resets the missing fields to 0 instead of keeping the old ones.
		int value = json.optInt(key);
		config.primaryValue = value;

		key = decode(11, 27, 7589);
		value = json.optInt(key);
		config.secondaryValue = value;

		key = decode(27, 38, 8168);
		value = json.optInt(key);
		config.tertiaryValue = value;

		key = decode(38, 44, 8065);
		int extraValue = json.optInt(key);
		config.extraValue = extraValue;
	}

	private static JSONObject writeFields(JsDataHandler.Config config, JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}
		// Each key is decoded before its zero test, so the work is done even for fields that end
		// up skipped.
		String key = decode(44, 55, 446);

		int value = config.primaryValue;
		// Zero values are left out; because optInt supplies 0 for missing keys, a config of (3, 0,
		// 0, 5) writes two keys and parses back to (3, 0, 0, 5).
		if (value != 0) {
			JsonUtils.putValue(json, key, value);
		}

		key = decode(55, 71, 5848);
		value = config.secondaryValue;
		if (value != 0) {
			JsonUtils.putValue(json, key, value);
		}

		key = decode(71, 82, 2128);
		value = config.tertiaryValue;
		if (value != 0) {
			JsonUtils.putValue(json, key, value);
		}

		key = decode(82, 88, 7069);
		value = config.extraValue;
		if (value != 0) {
			JsonUtils.putValue(json, key, value);
		}
		return json;
	}

	@Override
	public final void parseJson(JsonModel model, JSONObject json) {
		JsDataHandler.Config config = (JsDataHandler.Config)model;
		readFields(config, json);
	}

	@Override
	public final JSONObject toJson(JsonModel model, JSONObject json) {
		JsDataHandler.Config config = (JsDataHandler.Config)model;
		return writeFields(config, json);
	}
}
