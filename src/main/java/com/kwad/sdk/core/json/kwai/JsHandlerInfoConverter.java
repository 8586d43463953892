/*
 * Converts a JsDataHandler.Info, which carries one content string, to and from JSON. readFields
 * copies the string and turns a null result into an empty string, while writeFields emits it only
 * when it is non-empty. The read key comes from the first six DATA entries and the write key from
 * the last six, each decoded with a different XOR value.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.components.core.webview.jshandler.JsDataHandler;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class JsHandlerInfoConverter implements JsonConverter {
	private static short[] DATA = {1151, 1130, 1145, 1132, 1134, 1151, 2681, 2668, 2687, 2666, 2664, 2681};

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

	private static void readFields(JsDataHandler.Info info, JSONObject json) {
		if (json == null) {
			return;
		}

		String key = decode(0, 6, 1035);

		String value = json.optString(key);
		// A missing key gives an empty string through optString, which replaces any earlier
		// content.
		info.content = value;

		if (JSONObject.NULL.equals(info.content)) {
			info.content = "";
		}
	}

	private static JSONObject writeFields(JsDataHandler.Info info, JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}
		String value = info.content;
		if (value != null) {
			// Empty content writes no key, and parsing that JSON again gives an empty string, so
			// the value round-trips.
			if (!value.equals("")) {
				String key = decode(6, 12, 2573);
				value = info.content;
				JsonUtils.putValue(json, key, value);
			}
		}
		return json;
	}

	@Override
	public final void parseJson(JsonModel model, JSONObject json) {
		JsDataHandler.Info info = (JsDataHandler.Info)model;
		readFields(info, json);
	}

	@Override
	public final JSONObject toJson(JsonModel model, JSONObject json) {
		JsDataHandler.Info info = (JsDataHandler.Info)model;
		return writeFields(info, json);
	}
}
