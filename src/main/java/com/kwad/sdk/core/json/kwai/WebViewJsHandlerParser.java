/*
 * Converts a WebViewJsHandler to and from a JSONObject holding one string field. parseJson and
 * toJson cast the model and delegate to readFields or writeFields, and the key name is rebuilt by
 * decode from encodedChars.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.components.core.webview.jshandler.WebViewDataHandler.WebViewJsHandler;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class WebViewJsHandlerParser implements JsonConverter {
	// ******************** 解析json ********************

	private static void readFields(WebViewJsHandler webViewJsHandler, JSONObject json) {

		// A null object returns at once and leaves stringValue unchanged.
		if (json == null) {
			return;
		}

		// optString yields an empty string when the key is missing, so stringValue is empty, not
		// null, after such a parse.
		webViewJsHandler.stringValue = json.optString(decode(0, 10, 385));
		if (webViewJsHandler.stringValue == JSONObject.NULL) {
			webViewJsHandler.stringValue = "";
		}
	}

	// ******************** 生成json  ********************

	private static JSONObject writeFields(WebViewJsHandler webViewJsHandler, JSONObject json) {

		// Keys go into the caller's object when one is given; null makes a fresh one.
		if (json == null) {
			json = new JSONObject();
		}

		String sstringValue = webViewJsHandler.stringValue;
		// A null or empty string is not written, so reading that output yields an empty string.
		if (sstringValue != null && !sstringValue.equals("")) {
			JsonUtils.putValue(json, decode(10, 20, 4651), webViewJsHandler.stringValue);
		}
		return json;
	}

	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject json) {
		// The cast throws ClassCastException for any model other than WebViewJsHandler.
		readFields((WebViewJsHandler) jsonModel, json);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
		return writeFields((WebViewJsHandler) jsonModel, json);
	}

	/**
	 * Entries [0, 10) supply the read key and [10, 20) the write key, each with its own XOR value.
	 */
	private static short[] encodedChars = {480, 485, 469, 484, 492, 497, 493, 480, 501, 484, 4682, 4687, 4735, 4686, 4678, 4699, 4679, 4682, 4703, 4686};

	// 按异或解码 encodedChars 中 [start, end) 的一段
	private static String decode(final int start, final int end, final int key) {
		// For example, decode(10, 20, 4651) returns 10 characters, each being encodedChars[10 +
		// index] XOR 4651.
		char[] chars = new char[end - start];
		for (int index = 0; index < end - start; index++) {
			chars[index] = (char) (encodedChars[start + index] ^ key);
		}
		return new String(chars);
	}
}
