package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class CycleAggregateInfoConverter implements JsonConverter {
	
	private static void readCycleAggregateInfo(AdMatrixInfo.CycleAggregateInfo cycleaggregateinfo, JSONObject jobj) {
		// A null source leaves the model untouched.
		if (null == jobj) {
			return ;
		}
		// A missing key yields an empty string from optString, not null.
		cycleaggregateinfo.cutIconUrl = jobj.optString(decode(0,10,9865));
		if (cycleaggregateinfo.cutIconUrl == JSONObject.NULL) {
			cycleaggregateinfo.cutIconUrl = "";
		}
		cycleaggregateinfo.refreshIconUrl = jobj.optString(decode(10,24,1313));
		if (cycleaggregateinfo.refreshIconUrl == JSONObject.NULL) {
			cycleaggregateinfo.refreshIconUrl = "";
		}
		cycleaggregateinfo.convertIconUrl = jobj.optString(decode(24,38,8015));
		if (cycleaggregateinfo.convertIconUrl == JSONObject.NULL) {
			cycleaggregateinfo.convertIconUrl = "";
		}
	}
	
	/**
	 * Writes into the given object, or into a new one when null is passed, and returns it.
	 */
	private static JSONObject writeCycleAggregateInfo(AdMatrixInfo.CycleAggregateInfo cycleaggregateinfo, JSONObject jobj) {
		if (null == jobj) {
			jobj = new JSONObject();
		}
		// An empty URL and a null URL are both omitted, so neither shows up as a key in the
		// output.
		if (cycleaggregateinfo.cutIconUrl != null && !cycleaggregateinfo.cutIconUrl.equals("")) {
			JsonUtils.putValue(jobj, decode(38,48,2912), cycleaggregateinfo.cutIconUrl);
		}
		if (cycleaggregateinfo.refreshIconUrl != null && !cycleaggregateinfo.refreshIconUrl.equals("")) {
			JsonUtils.putValue(jobj, decode(48,62,7299), cycleaggregateinfo.refreshIconUrl);
		}
		if (cycleaggregateinfo.convertIconUrl != null && !cycleaggregateinfo.convertIconUrl.equals("")) {
			JsonUtils.putValue(jobj, decode(62,76,7007), cycleaggregateinfo.convertIconUrl);
		}
		return jobj;
	}
	
	@Override
	public final void parseJson(JsonModel jsonmodels, JSONObject jobj) {
		readCycleAggregateInfo((AdMatrixInfo.CycleAggregateInfo) jsonmodels, jobj);
	}
	
	@Override
	public final JSONObject toJson(JsonModel jsonmodels, JSONObject jobj) {
		return writeCycleAggregateInfo((AdMatrixInfo.CycleAggregateInfo) jsonmodels, jobj);
	}
	
	// XOR-decodes the slice [start, end) of encodedChars with the given key
	private static String decode(int start, int end, int key) {
		// decode(10,24,1313) makes a 14-char string from encodedChars[10] through
		// encodedChars[23], each XORed with 1313.
		char[] chars = new char[end - start];
		for (int i = 0; i < end - start; i ++) {
			chars[i] = (char) (encodedChars[start + i] ^ key);
		}
		return new String(chars);
	}

	/**
	 * Read slices cover indices 0 to 38 and write slices 38 to 76.
	 */
	private static short[] encodedChars = new short[]{9962, 9980, 9981, 9920, 9962, 9958, 9959, 9948, 9979, 9957, 1363, 1348, 1351, 1363,
		1348, 1362, 1353, 1384, 1346, 1358, 1359, 1396, 1363, 1357, 7980, 7968, 7969, 7993, 7978, 7997, 7995, 7942,
		7980, 7968, 7969, 7962, 7997, 7971, 2819, 2837, 2836, 2857, 2819, 2831, 2830, 2869, 2834, 2828, 7409, 7398,
		7397, 7409, 7398, 7408, 7403, 7370, 7392, 7404, 7405, 7382, 7409, 7407, 6972, 6960, 6961, 6953, 6970, 6957,
		6955, 6934, 6972, 6960, 6961, 6922, 6957, 6963};
	
}
