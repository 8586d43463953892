/*
 * Converts AdStyleInfo.PlayDetailInfo to and from a JSONObject; the object holds an int type and
 * six nested models. Parsing creates each nested model and passes its sub-object to that model's
 * own parseJson. Writing hands each nested model to JsonUtils.putJsonModel under its key. Key
 * names come from XOR-decoding slices of encodedChars, with indices 0 to 91 for reading and 91 to
 * 182 for writing, in the same field order.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class PlayDetailInfoParser implements JsonConverter {
	private static short[] encodedChars = { 5416, 5413, 5420, 5433, 4371, 4370, 4355, 4374, 4382, 4379, 4384, 4370,
			4373, 4404, 4374, 4357, 4371, 4414, 4377, 4369, 4376, 5860, 5861, 5876, 5857, 5865, 5868, 5844, 5871, 5872,
			5844, 5871, 5871, 5868, 5826, 5857, 5874, 5833, 5870, 5862, 5871, 4973, 4975, 4984, 4965, 4963, 4962, 4942,
			4973, 4990, 4933, 4962, 4970, 4963, 9636, 9653, 9632, 9655, 9660, 9621, 9648, 9629, 9658, 9650, 9659, 2003,
			2002, 1987, 2006, 2014, 2011, 2036, 2008, 2010, 2010, 2008, 2009, 2046, 2009, 2001, 2008, 8050, 8036, 8055,
			8033, 8023, 8050, 8031, 8056, 8048, 8057, 529, 540, 533, 512, 1881, 1880, 1865, 1884, 1876, 1873, 1898,
			1880, 1887, 1918, 1884, 1871, 1881, 1908, 1875, 1883, 1874, 7166, 7167, 7150, 7163, 7155, 7158, 7118, 7157,
			7146, 7118, 7157, 7157, 7158, 7128, 7163, 7144, 7123, 7156, 7164, 7157, 5126, 5124, 5139, 5134, 5128, 5129,
			5157, 5126, 5141, 5166, 5129, 5121, 5128, 7631, 7646, 7627, 7644, 7639, 7678, 7643, 7670, 7633, 7641, 7632,
			5785, 5784, 5769, 5788, 5780, 5777, 5822, 5778, 5776, 5776, 5778, 5779, 5812, 5779, 5787, 5778, 8903, 8913,
			8898, 8916, 8930, 8903, 8938, 8909, 8901, 8908 };

	// Decodes encodedChars[offset, length) with the given XOR key.
	private static String decrypt(int offset, int length, int xorKey) {
		char[] out = new char[length - offset];
		for (int i = 0; i < length - offset; i++)
			out[i] = ((char) (encodedChars[(offset + i)] ^ xorKey));
		return new String(out);
	}

	private static void parseJson(AdStyleInfo.PlayDetailInfo info, JSONObject json) {
		if (json == null) {
			return;
		}
		// optInt gives 0 for a missing or non-numeric type, which matches the value toJson leaves
		// out.
		info.type = json.optInt(decrypt(0, 4, 5468));
		// Every nested model is recreated on each non-null parse, so values from an earlier parse
		// never survive. An absent sub-object reaches the nested parseJson as null from
		// optJSONObject.
		info.detailWebCardInfo = new AdStyleInfo.PlayDetailInfo.DetailWebCardInfo();
		info.detailWebCardInfo
				.parseJson(json.optJSONObject(decrypt(4, 21, 4471)));
		info.detailTopToolBarInfo = new AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo();
		info.detailTopToolBarInfo
				.parseJson(json.optJSONObject(decrypt(21, 41, 5760)));
		info.actionBarInfo = new AdStyleInfo.PlayDetailInfo.ActionBarInfo();
		info.actionBarInfo
				.parseJson(json.optJSONObject(decrypt(41, 54, 4876)));
		info.patchAdInfo = new AdStyleInfo.PlayDetailInfo.PatchAdInfo();
		info.patchAdInfo
				.parseJson(json.optJSONObject(decrypt(54, 65, 9684)));
		info.detailCommonInfo = new AdStyleInfo.PlayDetailInfo.DetailCommonInfo();
		info.detailCommonInfo
				.parseJson(json.optJSONObject(decrypt(65, 81, 1975)));
		info.drawAdInfo = new AdStyleInfo.PlayDetailInfo.DrawAdInfo();
		info.drawAdInfo
				.parseJson(json.optJSONObject(decrypt(81, 91, 7958)));
	}

	private static JSONObject toJson(AdStyleInfo.PlayDetailInfo info, JSONObject json) {
		JSONObject result = json;
		if (json == null) {
			result = new JSONObject();
		}
		// A type of 0 is omitted, so after a round trip an explicit 0 and a missing type both read
		// back as 0.
		if (info.type != 0) {
			JsonUtils.putValue(result, decrypt(91, 95, 613), info.type);
		}
		// Unlike type, the nested models are written without a null or emptiness check, so
		// whatever putJsonModel does with a null model applies to all six.
		JsonUtils.putJsonModel(result, decrypt(95, 112, 1853),
				info.detailWebCardInfo);
		JsonUtils.putJsonModel(result, decrypt(112, 132, 7066),
				info.detailTopToolBarInfo);
		JsonUtils.putJsonModel(result, decrypt(132, 145, 5223),
				info.actionBarInfo);
		JsonUtils.putJsonModel(result, decrypt(145, 156, 7615),
				info.patchAdInfo);
		JsonUtils.putJsonModel(result, decrypt(156, 172, 5885),
				info.detailCommonInfo);
		JsonUtils.putJsonModel(result, decrypt(172, 182, 8867),
				info.drawAdInfo);
		return result;
	}

	/**
	 * Casting to PlayDetailInfo routes the call to the private overload; any other JsonModel type
	 * throws ClassCastException.
	 */
	@Override
	public final void parseJson(JsonModel model, JSONObject json) {
		parseJson((AdStyleInfo.PlayDetailInfo) model, json);
	}

	@Override
	public final JSONObject toJson(JsonModel model, JSONObject json) {
		return toJson((AdStyleInfo.PlayDetailInfo) model, json);
	}
}
