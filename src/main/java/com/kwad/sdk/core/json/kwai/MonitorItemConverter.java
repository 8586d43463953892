/*
 * Converts a MonitorItem with three string fields, appId, primaryInfo and secondaryInfo, to and
 * from JSON. readFields reads them in that order with optString and turns a null into an empty
 * string, while writeFields writes each one only when it is non-null and non-empty. Key names come
 * from decode over DATA, using entries 0 to 38 for reading and 39 to 77 for writing, with a
 * separate XOR value for each key.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.crash.online.monitor.kwai.MonitorItem;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class MonitorItemConverter implements JsonConverter {
	private static short[] DATA = {3430, 3447, 3447, 3406, 3427, 1078, 1066, 1075, 1057, 1071, 1064, 1034, 1071, 1077, 1074, 1059, 1064, 1059, 1076, 1032, 1063, 1067, 1059, 4387, 4404, 4385, 4414, 4387, 4389, 4380, 4404, 4389, 4409, 4414, 4405, 4383, 4400, 4412, 4404, 3953, 3936, 3936, 3929, 3956, 8393, 8405, 8396, 8414, 8400, 8407, 8437, 8400, 8394, 8397, 8412, 8407, 8412, 8395, 8439, 8408, 8404, 8412, 7660, 7675, 7662, 7665, 7660, 7658, 7635, 7675, 7658, 7670, 7665, 7674, 7632, 7679, 7667, 7675};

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

	private static void readFields(MonitorItem item, JSONObject json) {
		if (json == null) {
			return;
		}

		String key = decode(0, 5, 3335);
		// optString returns an empty string when the key is missing, so each field is overwritten
		// on every parse of non-null JSON.
		String value = json.optString(key);

		item.appId = value;

		if (JSONObject.NULL.equals(item.appId)) {
			item.appId = "";
		}

		key = decode(5, 23, 1094);
		value = json.optString(key);

		item.primaryInfo = value;

		if (JSONObject.NULL.equals(item.primaryInfo)) {
			item.primaryInfo = "";
		}

		key = decode(23, 39, 4433);
		String secondaryValue = json.optString(key);

		item.secondaryInfo = secondaryValue;

		// The last field uses an inverted test with an early return, but the effect matches the
		// two earlier fields: a null becomes an empty string and any other value stays.
		if (!JSONObject.NULL.equals(item.secondaryInfo)) {
			return;
		}

		item.secondaryInfo = "";
	}

	private static JSONObject writeFields(MonitorItem item, JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}
		// Empty and null strings are both omitted, so an item whose fields are all empty
		// serialises to an empty object, or leaves a passed-in object unchanged.
		String value = item.appId;
		if (value != null) {
			if (!value.equals("")) {
				String key = decode(39, 44, 3856);
				value = item.appId;
				JsonUtils.putValue(json, key, value);
			}
		}

		value = item.primaryInfo;
		if (value != null) {
			if (!value.equals("")) {
				String key = decode(44, 62, 8377);
				value = item.primaryInfo;
				JsonUtils.putValue(json, key, value);
			}
		}

		value = item.secondaryInfo;
		if (value != null) {
			if (!value.equals("")) {
				String key = decode(62, 78, 7582);
				value = item.secondaryInfo;
				JsonUtils.putValue(json, key, value);
			}
		}

		// A non-null JSONObject passed in is the one returned, so callers can add fields to a
		// single object, while passing null yields a new one.
		return json;
	}

	@Override
	public final void parseJson(JsonModel model, JSONObject json) {
		MonitorItem item = (MonitorItem)model;
		readFields(item, json);
	}

	@Override
	public final JSONObject toJson(JsonModel model, JSONObject json) {
		MonitorItem item = (MonitorItem)model;
		return writeFields(item, json);
	}
}
