/*
 * Serializes an InterstitialBInfo to a JSONObject and back, covering one long and one int. The two
 * interface methods cast the model and hand it to readFields or writeFields. Key names are rebuilt
 * by decode from slices of encodedChars: [0, 21) and [21, 34) for reading, and [34, 55) and [55,
 * 68) for writing.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.components.ad.interstitial.data.InterstitialBInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class InterstitialBInfoParser implements JsonConverter {
	// ******************** 解析json ********************

	private static void readFields(InterstitialBInfo interstitialBInfo, JSONObject json) {

		// A null object returns without changes, so earlier field values stay in place.
		if (json == null) {
			return;
		}

		// A missing or non-numeric key makes optLong and optInt return 0.
		interstitialBInfo.longValue = json.optLong(decode(0, 21, 1080));
		interstitialBInfo.intValue = json.optInt(decode(21, 34, 903));
	}

	// ******************** 生成json  ********************

	private static JSONObject writeFields(InterstitialBInfo interstitialBInfo, JSONObject json) {

		// Reusing the caller's object lets these keys merge into JSON built elsewhere, and null
		// starts a new object.
		if (json == null) {
			json = new JSONObject();
		}

		long slongValue = interstitialBInfo.longValue;
		// A value of 0 is left out, which is safe because reading treats an absent key as 0.
		if (slongValue != 0) {
			JsonUtils.putValue(json, decode(34, 55, 3988), slongValue);
		}
		int sintValue = interstitialBInfo.intValue;
		if (sintValue != 0) {
			JsonUtils.putValue(json, decode(55, 68, 5361), sintValue);
		}
		return json;
	}

	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject json) {
		// A model that is not an InterstitialBInfo fails the cast with ClassCastException.
		readFields((InterstitialBInfo) jsonModel, json);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
		return writeFields((InterstitialBInfo) jsonModel, json);
	}

	private static short[] encodedChars = {1108, 1113, 1099, 1100, 1131, 1104, 1111, 1103, 1147, 1113, 1098, 1116, 1132, 1105, 1109, 1117, 1131, 1100, 1113, 1109, 1096, 996, 998, 1013, 995, 980, 1007, 1000, 1008, 964, 1000, 1010, 1001, 1011, 4088, 4085, 4071, 4064, 4039, 4092, 4091, 4067, 4055, 4085, 4070, 4080, 4032, 4093, 4089, 4081, 4039, 4064, 4085, 4089, 4068, 5266, 5264, 5251, 5269, 5282, 5273, 5278, 5254, 5298, 5278, 5252, 5279, 5253};

	// 按异或解码 encodedChars 中 [start, end) 的一段
	private static String decode(final int start, final int end, final int key) {
		// Builds one char per table entry in [start, end); for example, decode(21, 34, 903) gives
		// 13 characters, each entry XOR 903.
		char[] chars = new char[end - start];
		for (int index = 0; index < end - start; index++) {
			chars[index] = (char) (encodedChars[start + index] ^ key);
		}
		return new String(chars);
	}
}
