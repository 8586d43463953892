/*
 * Reads and writes the boolean field flag of a WebStateFlag through a JSONObject. A sixteen-char
 * key name is decoded from encodedChars indices 0 to 16 for reading, and another from 16 to 32 for
 * writing.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.components.core.webview.bridge.model.WebStateFlag;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class WebStateFlagParser implements JsonConverter {
	private static short[] encodedChars = { 20, 14, 45, 17, 28, 4, 60, 26, 28, 20, 19, 46, 30, 24, 19, 24, 6081, 6107,
			6136, 6084, 6089, 6097, 6121, 6095, 6089, 6081, 6086, 6139, 6091, 6093, 6086, 6093 };

	// Decodes encodedChars[offset, length) with the given XOR key.
	private static String decrypt(int offset, int length, int xorKey) {
		char[] out = new char[length - offset];
		for (int i = 0; i < length - offset; i++)
			out[i] = ((char) (encodedChars[(offset + i)] ^ xorKey));
		return new String(out);
	}

	private static void parseJson(WebStateFlag stateFlag, JSONObject json) {
		if (json == null) {
			return;
		}
		// optBoolean returns false for a missing or non-boolean value, so absence and false are
		// indistinguishable here.
		stateFlag.flag = json.optBoolean(decrypt(0, 16, 125));
	}

	private static JSONObject toJson(WebStateFlag stateFlag, JSONObject json) {
		JSONObject result = json;
		if (json == null) {
			result = new JSONObject();
		}
		// Only a true flag is written. When flag is false, nothing is added and any existing key
		// in a caller-supplied object stays as it was.
		if (stateFlag.flag) {
			JsonUtils.putValue(result, decrypt(16, 32, 6056), stateFlag.flag);
		}
		return result;
	}

	@Override
	public final void parseJson(JsonModel model, JSONObject json) {
		parseJson((WebStateFlag) model, json);
	}

	@Override
	public final JSONObject toJson(JsonModel model, JSONObject json) {
		return toJson((WebStateFlag) model, json);
	}
}
