/*
 * Reads and writes the four integer display settings of an AdInfo.ComplianceInfo against a
 * JSONObject whose keys are rebuilt at run time by decode from slices of encodedChars. parseJson
 * and toJson only cast the JsonModel and hand it to the static reader or writer, so passing any
 * other model type fails with ClassCastException.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class ComplianceInfoConverter implements JsonConverter {
	
	private static void readComplianceInfo(AdInfo.ComplianceInfo complianceinfo, JSONObject jobj) {
		// A null source returns at once and leaves every field of the model as it was, rather than
		// resetting it.
		if (null == jobj) {
			return ;
		}
		// optInt yields 0 for a missing or non-numeric key, so absent settings read as 0.
		complianceinfo.materialJumpType = jobj.optInt(decode(0,16,105));
		complianceinfo.actionBarType = jobj.optInt(decode(16,29,6715));
		complianceinfo.describeBarType = jobj.optInt(decode(29,44,2870));
		complianceinfo.titleBarTextSwitch = jobj.optInt(decode(44,62,9877));
	}
	
	/**
	 * With a null target a new JSONObject is created; otherwise keys are added to the caller's
	 * object and that same instance is returned.
	 */
	private static JSONObject writeComplianceInfo(AdInfo.ComplianceInfo complianceinfo, JSONObject jobj) {
		if (null == jobj) {
			jobj = new JSONObject();
		}
		// Zero is treated as unset and is not emitted, which matches the reader's default of 0.
		if (complianceinfo.materialJumpType != 0) {
			JsonUtils.putValue(jobj, decode(62,78,1626), complianceinfo.materialJumpType);
		}
		if (complianceinfo.actionBarType != 0) {
			JsonUtils.putValue(jobj, decode(78,91,6106), complianceinfo.actionBarType);
		}
		if (complianceinfo.describeBarType != 0) {
			JsonUtils.putValue(jobj, decode(91,106,67), complianceinfo.describeBarType);
		}
		if (complianceinfo.titleBarTextSwitch != 0) {
			JsonUtils.putValue(jobj, decode(106,124,5590), complianceinfo.titleBarTextSwitch);
		}
		return jobj;
	}
	
	@Override
	public final void parseJson(JsonModel jsonmodels, JSONObject jobj) {
		readComplianceInfo((AdInfo.ComplianceInfo) jsonmodels, jobj);
	}
	
	@Override
	public final JSONObject toJson(JsonModel jsonmodels, JSONObject jobj) {
		return writeComplianceInfo((AdInfo.ComplianceInfo) jsonmodels, jobj);
	}
	
	// XOR-decodes the slice [start, end) of encodedChars with the given key
	private static String decode(int start, int end, int key) {
		// The result has end minus start chars; decode(0,16,105) XORs encodedChars[0] through
		// encodedChars[15] with 105, one char each, and a new String is built on every call.
		char[] chars = new char[end - start];
		for (int i = 0; i < end - start; i ++) {
			chars[i] = (char) (encodedChars[start + i] ^ key);
		}
		return new String(chars);
	}

	/**
	 * The calls in this class take consecutive slices from index 0 up to 124, with the read keys
	 * first and the write keys after.
	 */
	private static short[] encodedChars = new short[]{4, 8, 29, 12, 27, 0, 8, 5, 35, 28, 4, 25, 61, 16, 25, 12, 6746, 6744, 6735, 6738, 6740,
		6741, 6777, 6746, 6729, 6767, 6722, 6731, 6750, 2898, 2899, 2885, 2901, 2884, 2911, 2900, 2899, 2932, 2903,
		2884, 2914, 2895, 2886, 2899, 9953, 9980, 9953, 9977, 9968, 9943, 9972, 9959, 9921, 9968, 9965, 9953, 9926,
		9954, 9980, 9953, 9974, 9981, 1591, 1595, 1582, 1599, 1576, 1587, 1595, 1590, 1552, 1583, 1591, 1578, 1550,
		1571, 1578, 1599, 6075, 6073, 6062, 6067, 6069, 6068, 6040, 6075, 6056, 6030, 6051, 6058, 6079, 39, 38, 48,
		32, 49, 42, 33, 38, 1, 34, 49, 23, 58, 51, 38, 5538, 5567, 5538, 5562, 5555, 5524, 5559, 5540, 5506, 5555,
		5550, 5538, 5509, 5537, 5567, 5538, 5557, 5566};
	
}
