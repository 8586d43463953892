/*
 * Converts an InterstitialCInfo to and from a JSONObject holding one long field and two int
 * fields. parseJson and toJson cast the model and call readFields or writeFields, which read or
 * write each field under a key that decode rebuilds from the shared encodedChars table. Each
 * field's read slice is as long as its write slice: 17, 23 and 27 entries. Declaring decode above
 * the interface methods has no effect on behaviour, because every member is reached through a
 * call.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.components.ad.interstitial.model.InterstitialCInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class InterstitialCInfoParser implements JsonConverter {
	// ******************** 解析json ********************

	private static void readFields(InterstitialCInfo interstitialCInfo, JSONObject json) {

		// A null object returns before any assignment, so all three fields keep their prior
		// values.
		if (json == null) {
			return;
		}

		// Each opt call gives 0 for an absent or non-numeric key, so a partly filled object still
		// parses without exceptions.
		interstitialCInfo.longValue = json.optLong(decode(0, 17, 753));
		interstitialCInfo.firstIntValue = json.optInt(decode(17, 40, 4276));
		interstitialCInfo.secondIntValue = json.optInt(decode(40, 67, 1542));
	}

	// ******************** 生成json  ********************

	private static JSONObject writeFields(InterstitialCInfo interstitialCInfo, JSONObject json) {

		// Null makes a fresh object; otherwise the fields are added to the one the caller passed
		// in, and that same object is returned.
		if (json == null) {
			json = new JSONObject();
		}

		long slongValue = interstitialCInfo.longValue;
		// Each field is written only when it is non-zero, and reading turns the missing key back
		// into 0, so a round trip keeps all three values.
		if (slongValue != 0) {
			JsonUtils.putValue(json, decode(67, 84, 2263), slongValue);
		}
		int sfirstIntValue = interstitialCInfo.firstIntValue;
		if (sfirstIntValue != 0) {
			JsonUtils.putValue(json, decode(84, 107, 1683), sfirstIntValue);
		}
		int ssecondIntValue = interstitialCInfo.secondIntValue;
		if (ssecondIntValue != 0) {
			JsonUtils.putValue(json, decode(107, 134, 6722), ssecondIntValue);
		}
		return json;
	}

	private static short[] encodedChars = {669, 656, 642, 645, 674, 665, 670, 646, 677, 664, 668, 660, 642, 645, 656, 668, 641, 4311, 4289, 4294, 4294, 4305, 4314, 4288, 4336, 4309, 4317, 4312, 4301, 4341, 4304, 4327, 4316, 4315, 4291, 4343, 4315, 4289, 4314, 4288, 1637, 1651, 1652, 1652, 1635, 1640, 1650, 1602, 1639, 1647, 1642, 1663, 1620, 1635, 1650, 1639, 1647, 1640, 1621, 1646, 1641, 1649, 1605, 1641, 1651, 1640, 1650, 2235, 2230, 2212, 2211, 2180, 2239, 2232, 2208, 2179, 2238, 2234, 2226, 2212, 2211, 2230, 2234, 2215, 1776, 1766, 1761, 1761, 1782, 1789, 1767, 1751, 1778, 1786, 1791, 1770, 1746, 1783, 1728, 1787, 1788, 1764, 1744, 1788, 1766, 1789, 1767, 6689, 6711, 6704, 6704, 6695, 6700, 6710, 6662, 6691, 6699, 6702, 6715, 6672, 6695, 6710, 6691, 6699, 6700, 6673, 6698, 6701, 6709, 6657, 6701, 6711, 6700, 6710};

	// 按异或解码 encodedChars 中 [start, end) 的一段
	private static String decode(final int start, final int end, final int key) {
		// The output length is end - start; for example, decode(107, 134, 6722) builds 27
		// characters from encodedChars[107] to [133], each XORed with 6722. Bounds outside the
		// table throw ArrayIndexOutOfBoundsException.
		char[] chars = new char[end - start];
		for (int index = 0; index < end - start; index++) {
			chars[index] = (char) (encodedChars[start + index] ^ key);
		}
		return new String(chars);
	}

	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject json) {
		// Any model other than an InterstitialCInfo makes this cast throw ClassCastException.
		readFields((InterstitialCInfo) jsonModel, json);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
		return writeFields((InterstitialCInfo) jsonModel, json);
	}
}
