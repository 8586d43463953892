/*
 * Converts a FeedInfo model to and from JSON by nesting its single AdInteractionInfo under one
 * key. Reading creates a fresh AdInteractionInfo and lets it parse the nested object, while
 * writing hands it to JsonUtils.putModel. parseJson and toJson only cast the model and forward it
 * to these helpers.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class FeedInfoConverter implements JsonConverter {
	private static short[] DATA = {473, 478, 452, 469, 450, 465, 467, 452, 473, 479, 478, 505, 478, 470, 479, 1798, 1793, 1819, 1802, 1821, 1806, 1804, 1819, 1798, 1792, 1793, 1830, 1793, 1801, 1792};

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

	private static void readFields(AdMatrixInfo.FeedInfo info, JSONObject json) {
		if (json == null) {
			return;
		}

		// A new instance is assigned on every non-null parse, so fields from an earlier parse
		// never carry over.
		info.interactionInfo = new AdMatrixInfo.AdInteractionInfo();

		String key = decode(0, 15, 432);
		// The json parameter is reassigned to the nested object; optJSONObject gives null when the
		// key is missing or holds a non-object, and that null is what interactionInfo.parseJson
		// receives.
		json = json.optJSONObject(key);

		info.interactionInfo.parseJson(json);
	}

	private static JSONObject writeFields(AdMatrixInfo.FeedInfo info, JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}

		AdMatrixInfo.AdInteractionInfo interactionInfo = info.interactionInfo;

		String key = decode(15, 30, 1903);
		// No null check runs before putModel, so the interaction info is passed exactly as it
		// stands.
		JsonUtils.putModel(json, key, interactionInfo);

		return json;
	}

	@Override
	public final void parseJson(JsonModel model, JSONObject json) {
		AdMatrixInfo.FeedInfo info = (AdMatrixInfo.FeedInfo) model;
		readFields(info, json);
	}

	@Override
	public final JSONObject toJson(JsonModel model, JSONObject json) {
		AdMatrixInfo.FeedInfo info = (AdMatrixInfo.FeedInfo)model;
		return writeFields(info, json);
	}
}
