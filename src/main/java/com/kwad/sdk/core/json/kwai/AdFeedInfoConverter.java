/*
 * Copies two integer video settings between an AdInfo.AdFeedInfo model and a JSONObject, in both
 * directions. The JSON key strings are built at run time by decode from slices of ENCODED, and
 * reading and writing use separate slices. A zero setting is left out when writing; optInt returns
 * 0 for a missing key, so it comes back as 0 when read.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdFeedInfoConverter implements JsonConverter {
	private static void parseAdFeedInfo(AdInfo.AdFeedInfo adFeedInfo, JSONObject json) {
		if (json == null) {
			return;
		}
		// optInt gives 0 when the key is absent or not numeric, so missing keys reset these fields
		// to 0 rather than keeping their old values.
		adFeedInfo.videoSoundType = json.optInt(decode(0, 14, 6959));
		adFeedInfo.videoAutoPlayType = json.optInt(decode(14, 31, 294));
	}

	private static JSONObject toAdFeedJson(AdInfo.AdFeedInfo adFeedInfo, JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}
		int videoSoundType = adFeedInfo.videoSoundType;
		// Zero is skipped, so a model with both fields 0 yields the given or new object with
		// neither key added.
		if (videoSoundType != 0) {
			JsonUtils.putValue(json, decode(31, 45, 7072), videoSoundType);
		}
		int videoAutoPlayType = adFeedInfo.videoAutoPlayType;
		if (videoAutoPlayType != 0) {
			JsonUtils.putValue(json, decode(45, 62, 8406), videoAutoPlayType);
		}
		return json;
	}

	// XORs the slice [start, end) of ENCODED with key to build a string
	private static String decode(int start, int end, int key) {
		// The result length is end - start; decode(0, 14, 6959) gives a 14-character string, and
		// the cast to char keeps the low 16 bits of each XOR.
		char[] chars = new char[end - start];
		for (int i = 0; i < end - start; i++) {
			chars[i] = (char) (ENCODED[start + i] ^ key);
		}
		return new String(chars);
	}

	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject json) {
		// The cast throws ClassCastException for any model that is not an AdInfo.AdFeedInfo.
		parseAdFeedInfo((AdInfo.AdFeedInfo) jsonModel,
				json
		);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
		return toAdFeedJson((AdInfo.AdFeedInfo) jsonModel, json
		);
	}

	private static short[] ENCODED = {7001, 6982, 6987, 6986, 6976, 7036, 6976, 7002, 6977, 6987, 7035, 6998, 7007, 6986, 336, 335, 322, 323, 329, 359, 339, 338, 329, 374, 330, 327, 351, 370, 351, 342, 323, 7126, 7113, 7108, 7109, 7119, 7155, 7119, 7125, 7118, 7108, 7156, 7129, 7120, 7109, 8352, 8383, 8370, 8371, 8377, 8343, 8355, 8354, 8377, 8326, 8378, 8375, 8367, 8322, 8367, 8358, 8371};
}
