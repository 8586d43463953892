/*
 * Maps an HttpDnsInfo.IpInfo to and from a JSONObject holding one string and one int. parseJson
 * and toJson only cast the model and pass it to readFields or writeFields, and each JSON key name
 * is rebuilt by decode every time it is used.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.HttpDnsInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class HttpDnsIpInfoParser implements JsonConverter {
	// ******************** 解析json ********************

	private static void readFields(HttpDnsInfo.IpInfo ipInfo, JSONObject json) {

		// With null input the method returns before touching ipInfo, so both fields keep their
		// earlier values.
		if (json == null) {
			return;
		}

		// 读取属性：ip
		ipInfo.ip = json.optString(decode(0, 2, 6138));
		if (ipInfo.ip == JSONObject.NULL) {
			ipInfo.ip = "";
		}
		// 读取属性：weight
		ipInfo.weight = json.optInt(decode(2, 8, 1130));
	}

	// ******************** 生成json  ********************

	private static JSONObject writeFields(HttpDnsInfo.IpInfo ipInfo, JSONObject json) {

		// Keys are added to the caller's object when one is given, and a fresh object is made only
		// for null.
		if (json == null) {
			json = new JSONObject();
		}

		// 写入 ip
		String sip = ipInfo.ip;
		if (sip != null && !sip.equals("")) {
			JsonUtils.putValue(json, decode(8, 10, 1607), ipInfo.ip);
		}
		// 写入 weight
		int sweight = ipInfo.weight;
		// A weight of 0 is not written, and optInt reads the missing key back as 0, so the value
		// survives a round trip.
		if (sweight != 0) {
			JsonUtils.putValue(json, decode(10, 16, 3892), sweight);
		}
		return json;
	}

	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject json) {
		readFields((HttpDnsInfo.IpInfo) jsonModel, json);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
		return writeFields((HttpDnsInfo.IpInfo) jsonModel, json);
	}

	private static short[] encodedChars = {6035, 6026, 1053, 1039, 1027, 1037, 1026, 1054, 1582, 1591, 3907, 3921, 3933, 3923, 3932, 3904};

	// 按异或解码 encodedChars 中 [start, end) 的一段
	private static String decode(final int start, final int end, final int key) {
		// The result has end - start characters; for example, decode(0, 2, 6138) XORs
		// encodedChars[0] and encodedChars[1] with 6138. start must not exceed end, and end must
		// not exceed the table length.
		char[] chars = new char[end - start];
		for (int index = 0; index < end - start; index++) {
			chars[index] = (char) (encodedChars[start + index] ^ key);
		}
		return new String(chars);
	}
}
