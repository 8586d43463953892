/*
 * Converts an InterstitialAInfo to and from a JSONObject holding one long field and one int field.
 * parseJson casts the model and fills it through readFields, and toJson casts it and serializes it
 * through writeFields. Each key name comes from decode, which XORs a slice of encodedChars with a
 * per-call key. Reading and writing take their keys from different slices with different XOR keys,
 * so editing one slice leaves the other unchanged.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.components.ad.interstitial.model.InterstitialAInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class InterstitialAInfoParser implements JsonConverter {
	// ******************** 解析json ********************

	private static void readFields(InterstitialAInfo interstitialAInfo, JSONObject json) {

		// Null input returns at once and leaves both fields with their previous values.
		if (json == null) {
			return;
		}

		// optLong and optInt give 0 when the key is absent or its value is not numeric, so missing
		// data reads as 0.
		interstitialAInfo.longValue = json.optLong(decode(0, 17, 8566));
		interstitialAInfo.intValue = json.optInt(decode(17, 37, 2909));
	}

	// ******************** 生成json  ********************

	private static JSONObject writeFields(InterstitialAInfo interstitialAInfo, JSONObject json) {

		// A caller may pass an existing object to add keys to, and only null makes a new one, so
		// the result is never null.
		if (json == null) {
			json = new JSONObject();
		}

		long slongValue = interstitialAInfo.longValue;
		// Zero values are skipped, and because missing keys read as 0, parsing this output gives
		// back the same numbers.
		if (slongValue != 0) {
			JsonUtils.putValue(json, decode(37, 54, 9002), slongValue);
		}
		int sintValue = interstitialAInfo.intValue;
		if (sintValue != 0) {
			JsonUtils.putValue(json, decode(54, 74, 9549), sintValue);
		}
		return json;
	}

	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject json) {
		// The cast throws ClassCastException when the model is any other class.
		readFields((InterstitialAInfo) jsonModel, json);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
		return writeFields((InterstitialAInfo) jsonModel, json);
	}

	private static short[] encodedChars = {8474, 8471, 8453, 8450, 8485, 8478, 8473, 8449, 8482, 8479, 8475, 8467, 8453, 8450, 8471, 8475, 8454, 2876, 2874, 2874, 2863, 2872, 2874, 2876, 2857, 2872, 2844, 2873, 2830, 2869, 2866, 2858, 2846, 2866, 2856, 2867, 2857, 9030, 9035, 9049, 9054, 9081, 9026, 9029, 9053, 9086, 9027, 9031, 9039, 9049, 9054, 9035, 9031, 9050, 9516, 9514, 9514, 9535, 9512, 9514, 9516, 9529, 9512, 9484, 9513, 9502, 9509, 9506, 9530, 9486, 9506, 9528, 9507, 9529};

	// 按异或解码 encodedChars 中 [start, end) 的一段
	private static String decode(final int start, final int end, final int key) {
		// Each character is the table entry XOR key, cut to 16 bits by the char cast; for example,
		// decode(17, 37, 2909) yields 20 characters.
		char[] chars = new char[end - start];
		for (int index = 0; index < end - start; index++) {
			chars[index] = (char) (encodedChars[start + index] ^ key);
		}
		return new String(chars);
	}
}
