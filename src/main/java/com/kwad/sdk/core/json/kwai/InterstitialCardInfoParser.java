/*
 * Converts an AdMatrixInfo.InterstitialCardInfo to and from a JSONObject. Its two fields are
 * nested models, AdInteractionInfo and CycleAggregateInfo, so reading delegates to their own
 * parseJson and writing goes through JsonUtils.putJsonModel. parseJson and toJson cast the model
 * and call readFields or writeFields, and each key name is rebuilt by decode from encodedChars.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class InterstitialCardInfoParser implements JsonConverter {
	// ******************** 解析json ********************

	private static void readFields(AdMatrixInfo.InterstitialCardInfo interstitialCardInfo, JSONObject json) {

		// Null input returns before the nested objects are replaced, so existing ones stay
		// attached.
		if (json == null) {
			return;
		}

		// 读取属性：interactionInfo
		interstitialCardInfo.interactionInfo = new AdMatrixInfo.AdInteractionInfo();
		// Every parse installs a new AdInteractionInfo even when the key is missing; optJSONObject
		// hands parseJson null when the key is absent or its value is not a JSON object.
		interstitialCardInfo.interactionInfo.parseJson(json.optJSONObject(decode(0, 15, 8022)));
		// 读取属性：cycleAggregateInfo
		interstitialCardInfo.cycleAggregateInfo = new AdMatrixInfo.CycleAggregateInfo();
		// The same replacement happens for cycleAggregateInfo, so a reparse never keeps data from
		// an earlier parse in either nested model.
		interstitialCardInfo.cycleAggregateInfo.parseJson(json.optJSONObject(decode(15, 33, 395)));
	}

	// ******************** 生成json  ********************

	private static JSONObject writeFields(AdMatrixInfo.InterstitialCardInfo interstitialCardInfo, JSONObject json) {

		// A caller-supplied object receives the nested entries; null yields a fresh one.
		if (json == null) {
			json = new JSONObject();
		}

		// 写入 interactionInfo
		AdMatrixInfo.AdInteractionInfo sadInteractionInfo = interstitialCardInfo.interactionInfo;
		// The nested model goes to JsonUtils.putJsonModel unchanged, and whatever is written for a
		// null field is decided inside that helper.
		JsonUtils.putJsonModel(json, decode(33, 48, 7852), sadInteractionInfo);
		// 写入 cycleAggregateInfo
		AdMatrixInfo.CycleAggregateInfo scycleAggregateInfo = interstitialCardInfo.cycleAggregateInfo;
		JsonUtils.putJsonModel(json, decode(48, 66, 10086), scycleAggregateInfo);
		return json;
	}

	/**
	 * The table holds four slices: [0, 15) and [15, 33) serve reading, and [33, 48) and [48, 66)
	 * serve writing.
	 */
	private static short[] encodedChars = {7999, 7992, 7970, 7987, 7972, 7991, 7989, 7970, 7999, 7993, 7992, 7967, 7992, 7984, 7993, 488, 498, 488, 487, 494, 458, 492, 492, 505, 494, 492, 490, 511, 494, 450, 485, 493, 484, 7877, 7874, 7896, 7881, 7902, 7885, 7887, 7896, 7877, 7875, 7874, 7909, 7874, 7882, 7875, 9989, 10015, 9989, 9994, 9987, 10023, 9985, 9985, 10004, 9987, 9985, 9991, 10002, 9987, 10031, 9992, 9984, 9993};

	// 按异或解码 encodedChars 中 [start, end) 的一段
	private static String decode(final int start, final int end, final int key) {
		// One char per entry: a table value XOR key, cut to 16 bits; for example, decode(15, 33,
		// 395) returns 18 characters.
		char[] chars = new char[end - start];
		for (int index = 0; index < end - start; index++) {
			chars[index] = (char) (encodedChars[start + index] ^ key);
		}
		return new String(chars);
	}

	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject json) {
		readFields((AdMatrixInfo.InterstitialCardInfo) jsonModel, json);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
		return writeFields((AdMatrixInfo.InterstitialCardInfo) jsonModel, json);
	}
}
