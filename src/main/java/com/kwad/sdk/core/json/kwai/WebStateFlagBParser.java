/*
 * Reads and writes the single boolean field enabled of a WebStateSwitch. The read key and the
 * write key are each XOR-decoded from their own five-char slice of encodedChars.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.components.core.webview.bridge.model.WebStateSwitch;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class WebStateFlagBParser implements JsonConverter {
	private static short[] encodedChars = { 7124, 7118, 7160, 7123, 7129, 8192, 8218, 8236, 8199, 8205 };

	// Decodes encodedChars[offset, length) with the given XOR key.
	private static String decrypt(int offset, int length, int xorKey) {
		char[] out = new char[length - offset];
		for (int i = 0; i < length - offset; i++)
			out[i] = ((char) (encodedChars[(offset + i)] ^ xorKey));
		return new String(out);
	}

	private static void parseJson(WebStateSwitch stateSwitch, JSONObject json) {
		if (json == null) {
			return;
		}
		// optBoolean returns false when the key is missing or not a boolean, so an absent key and
		// an explicit false look the same.
		stateSwitch.enabled = json.optBoolean(decrypt(0, 5, 7101));
	}

	private static JSONObject toJson(WebStateSwitch stateSwitch, JSONObject json) {
		JSONObject result = json;
		if (json == null) {
			result = new JSONObject();
		}
		// Only true is written. A false value leaves the output untouched, including any key
		// already present in a supplied object, and parseJson reads the missing key back as false.
		if (stateSwitch.enabled) {
			JsonUtils.putValue(result, decrypt(5, 10, 8297), stateSwitch.enabled);
		}
		return result;
	}

	@Override
	public final void parseJson(JsonModel model, JSONObject json) {
		parseJson((WebStateSwitch) model, json);
	}

	@Override
	public final JSONObject toJson(JsonModel model, JSONObject json) {
		return toJson((WebStateSwitch) model, json);
	}
}
