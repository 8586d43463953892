/*
 * Converts an ExtraDisplayInfo model to and from a JSONObject that holds one array of tag objects.
 * parseJson and toJson cast the model and hand it to readFields and writeFields, which build their
 * JSON key names with decode from slices of the shared DATA table. Reading rebuilds the list from
 * scratch, one ExposeTagInfo per array element, while writing puts the whole list under a single
 * key.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.kwai.AdResponseModel;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ExtraDisplayInfoConverter implements JsonConverter {
	/**
	 * Entries 0 to 16 serve the read key and entries 17 to 33 the write key, and each slice is
	 * decoded with its own XOR value.
	 */
	private static short[] DATA = {4541, 4512, 4520, 4535, 4523, 4541, 4492, 4537, 4543, 4497, 4534, 4542, 4535, 4500, 4529, 4523, 4524, 2702, 2707, 2715, 2692, 2712, 2702, 2751, 2698, 2700, 2722, 2693, 2701, 2692, 2727, 2690, 2712, 2719};

	// XOR-decodes DATA[start, end) with the given key
	private static String decode(int start, int end, int key) {
		// Each output char is DATA[start + i] XOR key cast to char, so the string has end - start
		// chars; decode(0, 17, 4568) gives 17 chars from the first slice. An end beyond
		// DATA.length throws ArrayIndexOutOfBoundsException.
		int length = end - start;
		char[] chars = new char[length];
		int index = 0;
		while (index < end - start) {
			chars[index] = (char)(DATA[start + index] ^ key);
			index++;
		}
		return new String(chars);
	}

	private static void readFields(AdStyleInfo.ExtraDisplayInfo info, JSONObject json) {
		if (json == null) {
			return;
		}

		// The list is replaced before the array lookup, so JSON without the array, or with a
		// non-array value there, still leaves an empty list rather than the previous contents.
		info.exposeTagInfoList = new ArrayList<>();

		String key = decode(0, 17, 4568);

		JSONArray array = json.optJSONArray(key);

		if (array == null) {
			return;
		}

		int i;
		// Visits every index and leaves through the return once i reaches array.length(), so an
		// empty array adds nothing.
		for (i = 0; true; ++i) {
			if (i >= array.length()) {
				return;
			}

			AdResponseModel tagInfo = new AdStyleInfo.ExposeTagInfo();

			// optJSONObject returns null for an element that is not an object, and that null goes
			// straight to parseJson.
			tagInfo.parseJson(array.optJSONObject(i));

			((List) info.exposeTagInfoList).add(tagInfo);
		}
	}

	private static JSONObject writeFields(AdStyleInfo.ExtraDisplayInfo info, JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}

		Object tagInfoList = info.exposeTagInfoList;

		String key = decode(17, 34, 2795);
		// No null or empty check guards this write, so the list goes to putValue exactly as it
		// stands.
		JsonUtils.putValue(json, key, ((List)tagInfoList));

		return json;
	}

	@Override
	public final void parseJson(JsonModel model, JSONObject json) {
		AdStyleInfo.ExtraDisplayInfo info = (AdStyleInfo.ExtraDisplayInfo)model;
		readFields(info, json);
	}

	@Override
	public final JSONObject toJson(JsonModel model, JSONObject json) {
		AdStyleInfo.ExtraDisplayInfo info = (AdStyleInfo.ExtraDisplayInfo)model;
		return writeFields(info, json);
	}
}
