/*
 * Converts a FullScreenInfo model to and from JSON, storing its AdInteractionInfo as one nested
 * object. readFields replaces the interaction info with a new instance and lets it parse the
 * nested object, while writeFields nests it with JsonUtils.putModel. The two public methods only
 * cast the model and forward it.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class FullScreenInfoConverter implements JsonConverter {
	private static short[] DATA = {402, 405, 399, 414, 393, 410, 408, 399, 402, 404, 405, 434, 405, 413, 404, 1234, 1237, 1231, 1246, 1225, 1242, 1240, 1231, 1234, 1236, 1237, 1266, 1237, 1245, 1236};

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

	private static void readFields(AdMatrixInfo.FullScreenInfo info, JSONObject json) {
		if (json == null) {
			return;
		}

		// Assigning before the lookup means that a parse of non-null JSON always leaves a fresh,
		// non-null AdInteractionInfo, even when the nested object is missing.
		info.interactionInfo = new AdMatrixInfo.AdInteractionInfo();

		String key = decode(0, 15, 507);
		// The nested object, or null when the key is absent or not an object, replaces json and is
		// passed on unchanged to parseJson.
		json = json.optJSONObject(key);

		info.interactionInfo.parseJson(json);
	}

	private static JSONObject writeFields(AdMatrixInfo.FullScreenInfo info, JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}

		// The interaction info goes to putModel as it is, whether or not a parse has ever set it.
		AdMatrixInfo.AdInteractionInfo interactionInfo = info.interactionInfo;

		String key = decode(15, 30, 1211);
		JsonUtils.putModel(json, key, interactionInfo);

		return json;
	}


	@Override
	public final void parseJson(JsonModel model, JSONObject json) {
		AdMatrixInfo.FullScreenInfo info = (AdMatrixInfo.FullScreenInfo)model;
		readFields(info, json);
	}

	@Override
	public final JSONObject toJson(JsonModel model, JSONObject json) {
		AdMatrixInfo.FullScreenInfo info = (AdMatrixInfo.FullScreenInfo)model;
		return writeFields(info, json);
	}
}
