package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.contentalliance.coupon.model.ActivityInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.SdkConfigData;
import com.kwad.sdk.core.response.model.TemplateConfig;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class CouponActiveConfigConverter implements JsonConverter {
	
	private static void readCouponActiveConfig(SdkConfigData.CouponActiveConfig couponactiveconfig, JSONObject jobj) {
		// With a null source the method returns before the nested models are created, so the
		// existing ones stay as they were.
		if (null == jobj) {
			return ;
		}
		// Missing or non-numeric values read as 0.
		couponactiveconfig.popUpShowTimeSeconds = jobj.optInt(decode(0,20,1072));
		// optString returns an empty string rather than null when the key is absent, so each title
		// is non-null after reading an object that lacks it.
		couponactiveconfig.title = jobj.optString(decode(20,25,8247));
		if (couponactiveconfig.title == JSONObject.NULL) {
			couponactiveconfig.title = "";
		}
		couponactiveconfig.secondTitle = jobj.optString(decode(25,36,1407));
		if (couponactiveconfig.secondTitle == JSONObject.NULL) {
			couponactiveconfig.secondTitle = "";
		}
		couponactiveconfig.bottomTitle = jobj.optString(decode(36,47,2856));
		if (couponactiveconfig.bottomTitle == JSONObject.NULL) {
			couponactiveconfig.bottomTitle = "";
		}
		couponactiveconfig.videoThreshold = jobj.optInt(decode(47,61,6197));
		couponactiveconfig.videoSeconds = jobj.optInt(decode(61,73,3953));
		// Every non-null read replaces any previous TemplateConfig with a new one; optJSONObject
		// hands it null when the key is missing or its value is not an object.
		couponactiveconfig.couponOpenConfig = new TemplateConfig();
		couponactiveconfig.couponOpenConfig.parseJson(jobj.optJSONObject(decode(73,89,2470)));
		couponactiveconfig.couponInfoConfig = new TemplateConfig();
		couponactiveconfig.couponInfoConfig.parseJson(jobj.optJSONObject(decode(89,105,9763)));
		// activityInfo is replaced the same way, so data from an earlier read is not merged with
		// the new one.
		couponactiveconfig.activityInfo = new ActivityInfo();
		couponactiveconfig.activityInfo.parseJson(jobj.optJSONObject(decode(105,117,6814)));
	}
	
	/**
	 * A null target gets a new JSONObject; otherwise entries are added to the caller's object,
	 * which is then returned.
	 */
	private static JSONObject writeCouponActiveConfig(SdkConfigData.CouponActiveConfig couponactiveconfig, JSONObject jobj) {
		if (null == jobj) {
			jobj = new JSONObject();
		}
		// Zero counts as unset and is left out, mirroring the reader's default of 0.
		if (couponactiveconfig.popUpShowTimeSeconds != 0) {
			JsonUtils.putValue(jobj, decode(117,137,5697), couponactiveconfig.popUpShowTimeSeconds);
		}
		// Null and empty titles are both skipped, so an empty title produces no key and reads back
		// as the empty-string default.
		if (couponactiveconfig.title != null && !couponactiveconfig.title.equals("")) {
			JsonUtils.putValue(jobj, decode(137,142,7300), couponactiveconfig.title);
		}
		if (couponactiveconfig.secondTitle != null && !couponactiveconfig.secondTitle.equals("")) {
			JsonUtils.putValue(jobj, decode(142,153,6825), couponactiveconfig.secondTitle);
		}
		if (couponactiveconfig.bottomTitle != null && !couponactiveconfig.bottomTitle.equals("")) {
			JsonUtils.putValue(jobj, decode(153,164,1560), couponactiveconfig.bottomTitle);
		}
		if (couponactiveconfig.videoThreshold != 0) {
			JsonUtils.putValue(jobj, decode(164,178,3292), couponactiveconfig.videoThreshold);
		}
		if (couponactiveconfig.videoSeconds != 0) {
			JsonUtils.putValue(jobj, decode(178,190,1258), couponactiveconfig.videoSeconds);
		}
		// The three nested models are handed to JsonUtils.putJsonModel unconditionally; this
		// method makes no null check of its own.
		JsonUtils.putJsonModel(jobj, decode(190,206,136), couponactiveconfig.couponOpenConfig);
		JsonUtils.putJsonModel(jobj, decode(206,222,1295), couponactiveconfig.couponInfoConfig);
		JsonUtils.putJsonModel(jobj, decode(222,234,2391), couponactiveconfig.activityInfo);
		return jobj;
	}
	
	@Override
	public final void parseJson(JsonModel jsonmodels, JSONObject jobj) {
		readCouponActiveConfig((SdkConfigData.CouponActiveConfig) jsonmodels, jobj);
	}
	
	@Override
	public final JSONObject toJson(JsonModel jsonmodels, JSONObject jobj) {
		return writeCouponActiveConfig((SdkConfigData.CouponActiveConfig) jsonmodels, jobj);
	}
	
	// XOR-decodes the slice [start, end) of encodedChars with the given key
	private static String decode(int start, int end, int key) {
		// Builds end minus start chars; decode(20,25,8247) XORs the five entries encodedChars[20]
		// through encodedChars[24] with 8247.
		char[] chars = new char[end - start];
		for (int i = 0; i < end - start; i ++) {
			chars[i] = (char) (encodedChars[start + i] ^ key);
		}
		return new String(chars);
	}

	/**
	 * Reader slices run consecutively from index 0 to 117 and writer slices from 117 to 234, each
	 * call with its own key.
	 */
	private static short[] encodedChars = new short[]{1088, 1119, 1088, 1125, 1088, 1123, 1112, 1119, 1095, 1124, 1113, 1117, 1109, 1123,
		1109, 1107, 1119, 1118, 1108, 1091, 8259, 8286, 8259, 8283, 8274, 1292, 1306, 1308, 1296, 1297, 1307, 1323,
		1302, 1291, 1299, 1306, 2890, 2887, 2908, 2908, 2887, 2885, 2940, 2881, 2908, 2884, 2893, 6211, 6236, 6225,
		6224, 6234, 6241, 6237, 6215, 6224, 6214, 6237, 6234, 6233, 6225, 3847, 3864, 3861, 3860, 3870, 3874, 3860,
		3858, 3870, 3871, 3861, 3842, 2501, 2505, 2515, 2518, 2505, 2504, 2537, 2518, 2499, 2504, 2533, 2505, 2504,
		2496, 2511, 2497, 9792, 9804, 9814, 9811, 9804, 9805, 9834, 9805, 9797, 9804, 9824, 9804, 9805, 9797, 9802,
		9796, 6911, 6909, 6890, 6903, 6888, 6903, 6890, 6887, 6871, 6896, 6904, 6897, 5681, 5678, 5681, 5652, 5681,
		5650, 5673, 5678, 5686, 5653, 5672, 5676, 5668, 5650, 5668, 5666, 5678, 5679, 5669, 5682, 7408, 7405, 7408,
		7400, 7393, 6874, 6860, 6858, 6854, 6855, 6861, 6909, 6848, 6877, 6853, 6860, 1658, 1655, 1644, 1644, 1655,
		1653, 1612, 1649, 1644, 1652, 1661, 3242, 3253, 3256, 3257, 3251, 3208, 3252, 3246, 3257, 3247, 3252, 3251,
		3248, 3256, 1180, 1155, 1166, 1167, 1157, 1209, 1167, 1161, 1157, 1156, 1166, 1177, 235, 231, 253, 248, 231,
		230, 199, 248, 237, 230, 203, 231, 230, 238, 225, 239, 1388, 1376, 1402, 1407, 1376, 1377, 1350, 1377, 1385,
		1376, 1356, 1376, 1377, 1385, 1382, 1384, 2358, 2356, 2339, 2366, 2337, 2366, 2339, 2350, 2334, 2361, 2353,
		2360};
	
}
