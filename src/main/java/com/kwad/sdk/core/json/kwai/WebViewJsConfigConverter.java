package com.kwad.sdk.core.json.kwai;

import com.kwad.components.core.webview.jshandler.WebViewConfigHandler.WebViewJsConfig;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.webview.page.model.WebViewPageConfig;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class WebViewJsConfigConverter implements JsonConverter {
	
	private static void readWebViewJsConfig(WebViewJsConfig webviewjsconfig, JSONObject jobj) {
		// A null source changes nothing, including the nested page config.
		if (null == jobj) {
			return ;
		}
		// optBoolean defaults to false when the key is missing or its value is not a boolean.
		webviewjsconfig.enabled = jobj.optBoolean(decode(0,17,5474));
		webviewjsconfig.pageUrl = jobj.optString(decode(17,27,6937));
		if (webviewjsconfig.pageUrl == JSONObject.NULL) {
			webviewjsconfig.pageUrl = "";
		}
		webviewjsconfig.pageType = jobj.optInt(decode(27,31,8238));
		// A fresh WebViewPageConfig replaces the old one; it receives null from optJSONObject when
		// the sub-object is missing or not an object.
		webviewjsconfig.pageConfig = new WebViewPageConfig();
		webviewjsconfig.pageConfig.parseJson(jobj.optJSONObject(decode(31,39,695)));
	}
	
	private static JSONObject writeWebViewJsConfig(WebViewJsConfig webviewjsconfig, JSONObject jobj) {
		if (null == jobj) {
			jobj = new JSONObject();
		}
		// Only true is written, so false and a missing key mean the same thing.
		if (webviewjsconfig.enabled) {
			JsonUtils.putValue(jobj, decode(39,56,5743), webviewjsconfig.enabled);
		}
		if (webviewjsconfig.pageUrl != null && !webviewjsconfig.pageUrl.equals("")) {
			JsonUtils.putValue(jobj, decode(56,66,5964), webviewjsconfig.pageUrl);
		}
		// A page type of 0 is left out, matching optInt's default.
		if (webviewjsconfig.pageType != 0) {
			JsonUtils.putValue(jobj, decode(66,70,3604), webviewjsconfig.pageType);
		}
		JsonUtils.putJsonModel(jobj, decode(70,78,675), webviewjsconfig.pageConfig);
		return jobj;
	}
	
	@Override
	public final void parseJson(JsonModel jsonmodels, JSONObject jobj) {
		readWebViewJsConfig((WebViewJsConfig) jsonmodels, jobj);
	}
	
	@Override
	public final JSONObject toJson(JsonModel jsonmodels, JSONObject jobj) {
		return writeWebViewJsConfig((WebViewJsConfig) jsonmodels, jobj);
	}
	
	// XOR-decodes the slice [start, end) of encodedChars with the given key
	private static String decode(int start, int end, int key) {
		// decode(27,31,8238) builds a 4-char key from encodedChars[27] through encodedChars[30],
		// each XORed with 8238.
		char[] chars = new char[end - start];
		for (int i = 0; i < end - start; i ++) {
			chars[i] = (char) (encodedChars[start + i] ^ key);
		}
		return new String(chars);
	}

	private static short[] encodedChars = new short[]{5377, 5390, 5387, 5377, 5385, 5411, 5377, 5398, 5387, 5389, 5388, 5408, 5399, 5398,
		5398, 5389, 5388, 7032, 7037, 6989, 7036, 7028, 7017, 7029, 7032, 7021, 7036, 8271, 8284, 8267, 8271, 731,
		728, 720, 743, 726, 709, 726, 730, 5644, 5635, 5638, 5644, 5636, 5678, 5644, 5659, 5638, 5632, 5633, 5677,
		5658, 5659, 5659, 5632, 5633, 5933, 5928, 5912, 5929, 5921, 5948, 5920, 5933, 5944, 5929, 3701, 3686, 3697,
		3701, 719, 716, 708, 755, 706, 721, 706, 718};
	
}
