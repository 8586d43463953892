package com.kwad.sdk.core.json.kwai;

import com.kwad.components.core.webview.handler.model.WebViewStateConfig;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class WebViewStateConfigConverter implements JsonConverter {
	
	private static void readWebViewStateConfig(WebViewStateConfig webviewstateconfig, JSONObject jobj) {
		if (null == jobj) {
			return ;
		}
		// optInt returns 0 when the key is missing; a null source returns early and leaves state
		// unchanged.
		webviewstateconfig.state = jobj.optInt(decode(0,13,9813));
	}
	
	private static JSONObject writeWebViewStateConfig(WebViewStateConfig webviewstateconfig, JSONObject jobj) {
		if (null == jobj) {
			jobj = new JSONObject();
		}
		// 0 matches the reader's default and is not written; the object is returned either way,
		// newly created if null was passed in.
		if (webviewstateconfig.state != 0) {
			JsonUtils.putValue(jobj, decode(13,26,1249), webviewstateconfig.state);
		}
		return jobj;
	}
	
	@Override
	public final void parseJson(JsonModel jsonmodels, JSONObject jobj) {
		readWebViewStateConfig((WebViewStateConfig) jsonmodels, jobj);
	}
	
	@Override
	public final JSONObject toJson(JsonModel jsonmodels, JSONObject jobj) {
		return writeWebViewStateConfig((WebViewStateConfig) jsonmodels, jobj);
	}
	
	// XOR-decodes the slice [start, end) of encodedChars with the given key
	private static String decode(int start, int end, int key) {
		// decode(0,13,9813) XORs the 13 entries encodedChars[0] through encodedChars[12] with
		// 9813.
		char[] chars = new char[end - start];
		for (int i = 0; i < end - start; i ++) {
			chars[i] = (char) (encodedChars[start + i] ^ key);
		}
		return new String(chars);
	}

	private static short[] encodedChars = new short[]{9789, 9780, 9766, 9745, 9776, 9776, 9765, 9735, 9776, 9762, 9780, 9767, 9777, 1161,
		1152, 1170, 1189, 1156, 1156, 1169, 1203, 1156, 1174, 1152, 1171, 1157};
	
}
