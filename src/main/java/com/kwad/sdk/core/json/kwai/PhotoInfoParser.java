/*
 * Maps a PhotoInfo to and from a JSONObject: one string field plus two nested models, baseInfo and
 * videoInfo. This class only picks each nested model's sub-object out by key, and the model's own
 * parseJson reads it. Key names are XOR-decoded from encodedChars on each call, with reading keys
 * at indices 0 to 31 and writing keys at 31 to 62.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.PhotoInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class PhotoInfoParser implements JsonConverter {
	private static short[] encodedChars = { 2057, 2091, 2070, 2061, 2051, 2061, 2058, 2094, 2103, 2064, 2070, 2061,
			2058, 2051, 8532, 8535, 8517, 8531, 8575, 8536, 8528, 8537, 2822, 2841, 2836, 2837, 2847, 2873, 2846, 2838,
			2847, 7387, 7417, 7364, 7391, 7377, 7391, 7384, 7420, 7397, 7362, 7364, 7391, 7384, 7377, 8490, 8489, 8507,
			8493, 8449, 8486, 8494, 8487, 9557, 9546, 9543, 9542, 9548, 9578, 9549, 9541, 9548 };

	// Decodes encodedChars[offset, length) with the given XOR key.
	private static String decrypt(int offset, int length, int xorKey) {
		char[] out = new char[length - offset];
		for (int i = 0; i < length - offset; i++)
			out[i] = ((char) (encodedChars[(offset + i)] ^ xorKey));
		return new String(out);
	}

	private static void parseJson(PhotoInfo photoInfo, JSONObject json) {
		if (json == null) {
			return;
		}
		photoInfo.mOriginJString = json.optString(decrypt(0, 14, 2148));
		if (photoInfo.mOriginJString == JSONObject.NULL) {
			photoInfo.mOriginJString = "";
		}
		// Both nested models are replaced with fresh instances on every non-null parse, even when
		// their sub-object is absent. In that case optJSONObject passes them null, and any earlier
		// nested values are lost.
		photoInfo.baseInfo = new PhotoInfo.BaseInfo();
		photoInfo.baseInfo.parseJson(json.optJSONObject(decrypt(14, 22, 8502)));
		photoInfo.videoInfo = new PhotoInfo.VideoInfo();
		photoInfo.videoInfo.parseJson(json.optJSONObject(decrypt(22, 31, 2928)));
	}

	private static JSONObject toJson(PhotoInfo photoInfo, JSONObject json) {
		JSONObject result = json;
		if (json == null) {
			result = new JSONObject();
		}
		// The string is written only when non-empty. The two nested models are passed to
		// putJsonModel unconditionally, so any null handling falls to JsonUtils.
		if ((photoInfo.mOriginJString != null) && (!photoInfo.mOriginJString.equals(""))) {
			JsonUtils.putValue(result, decrypt(31, 45, 7350), photoInfo.mOriginJString);
		}
		JsonUtils.putJsonModel(result, decrypt(45, 53, 8520), photoInfo.baseInfo);
		JsonUtils.putJsonModel(result, decrypt(53, 62, 9507), photoInfo.videoInfo);
		return result;
	}

	@Override
	public final void parseJson(JsonModel model, JSONObject json) {
		parseJson((PhotoInfo) model, json);
	}

	@Override
	public final JSONObject toJson(JsonModel model, JSONObject json) {
		return toJson((PhotoInfo) model, json);
	}
}
