package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.CouponInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class CouponInfoConverter implements JsonConverter {
	
	private static void readCouponInfo(CouponInfo couponinfo, JSONObject jobj) {
		// A null source is ignored and the model keeps its current values.
		if (null == jobj) {
			return ;
		}
		// optString gives an empty string for a missing key, so after reading an object that lacks
		// a key the matching field is empty rather than null.
		couponinfo.displayName = jobj.optString(decode(0,11,1914));
		if (couponinfo.displayName == JSONObject.NULL) {
			couponinfo.displayName = "";
		}
		couponinfo.displayTitle = jobj.optString(decode(11,23,6165));
		if (couponinfo.displayTitle == JSONObject.NULL) {
			couponinfo.displayTitle = "";
		}
		couponinfo.displayValue = jobj.optString(decode(23,35,7371));
		if (couponinfo.displayValue == JSONObject.NULL) {
			couponinfo.displayValue = "";
		}
		couponinfo.displayBase = jobj.optString(decode(35,46,5798));
		if (couponinfo.displayBase == JSONObject.NULL) {
			couponinfo.displayBase = "";
		}
		couponinfo.displayType = jobj.optString(decode(46,57,1678));
		if (couponinfo.displayType == JSONObject.NULL) {
			couponinfo.displayType = "";
		}
		couponinfo.displayActionWords = jobj.optString(decode(57,75,6362));
		if (couponinfo.displayActionWords == JSONObject.NULL) {
			couponinfo.displayActionWords = "";
		}
		couponinfo.displayDiscount = jobj.optString(decode(75,90,5501));
		if (couponinfo.displayDiscount == JSONObject.NULL) {
			couponinfo.displayDiscount = "";
		}
	}
	
	/**
	 * Fields are added to the supplied JSONObject when one is given, or to a new one when it is
	 * null; the target is returned either way.
	 */
	private static JSONObject writeCouponInfo(CouponInfo couponinfo, JSONObject jobj) {
		if (null == jobj) {
			jobj = new JSONObject();
		}
		// Each field passes the same non-null, non-empty test; an empty value produces no key at
		// all rather than an entry holding an empty string.
		if (couponinfo.displayName != null && !couponinfo.displayName.equals("")) {
			JsonUtils.putValue(jobj, decode(90,101,5595), couponinfo.displayName);
		}
		if (couponinfo.displayTitle != null && !couponinfo.displayTitle.equals("")) {
			JsonUtils.putValue(jobj, decode(101,113,6171), couponinfo.displayTitle);
		}
		if (couponinfo.displayValue != null && !couponinfo.displayValue.equals("")) {
			JsonUtils.putValue(jobj, decode(113,125,5749), couponinfo.displayValue);
		}
		if (couponinfo.displayBase != null && !couponinfo.displayBase.equals("")) {
			JsonUtils.putValue(jobj, decode(125,136,4905), couponinfo.displayBase);
		}
		if (couponinfo.displayType != null && !couponinfo.displayType.equals("")) {
			JsonUtils.putValue(jobj, decode(136,147,9286), couponinfo.displayType);
		}
		if (couponinfo.displayActionWords != null && !couponinfo.displayActionWords.equals("")) {
			JsonUtils.putValue(jobj, decode(147,165,7097), couponinfo.displayActionWords);
		}
		if (couponinfo.displayDiscount != null && !couponinfo.displayDiscount.equals("")) {
			// This last write uses the slice ending at index 180, the end of the range the class
			// uses.
			JsonUtils.putValue(jobj, decode(165,180,8799), couponinfo.displayDiscount);
		}
		return jobj;
	}
	
	@Override
	public final void parseJson(JsonModel jsonmodels, JSONObject jobj) {
		readCouponInfo((CouponInfo) jsonmodels, jobj);
	}
	
	@Override
	public final JSONObject toJson(JsonModel jsonmodels, JSONObject jobj) {
		return writeCouponInfo((CouponInfo) jsonmodels, jobj);
	}
	
	// XOR-decodes the slice [start, end) of encodedChars with the given key
	private static String decode(int start, int end, int key) {
		// Length is end minus start; decode(0,11,1914) XORs encodedChars[0] through
		// encodedChars[10] with 1914 to make an 11-char key.
		char[] chars = new char[end - start];
		for (int i = 0; i < end - start; i ++) {
			chars[i] = (char) (encodedChars[start + i] ^ key);
		}
		return new String(chars);
	}

	/**
	 * The seven read slices take indices 0 to 90 and the seven write slices take 90 to 180, each
	 * decoded with its own key.
	 */
	private static short[] encodedChars = new short[]{1822, 1811, 1801, 1802, 1814, 1819, 1795, 1844, 1819, 1815, 1823, 6257, 6268, 6246,
		6245, 6265, 6260, 6252, 6209, 6268, 6241, 6265, 6256, 7343, 7330, 7352, 7355, 7335, 7338, 7346, 7325, 7338,
		7335, 7358, 7342, 5826, 5839, 5845, 5846, 5834, 5831, 5855, 5860, 5831, 5845, 5827, 1770, 1767, 1789, 1790,
		1762, 1775, 1783, 1754, 1783, 1790, 1771, 6334, 6323, 6313, 6314, 6326, 6331, 6307, 6299, 6329, 6318, 6323,
		6325, 6324, 6285, 6325, 6312, 6334, 6313, 5401, 5396, 5390, 5389, 5393, 5404, 5380, 5433, 5396, 5390, 5406,
		5394, 5384, 5395, 5385, 5567, 5554, 5544, 5547, 5559, 5562, 5538, 5525, 5562, 5558, 5566, 6271, 6258, 6248,
		6251, 6263, 6266, 6242, 6223, 6258, 6255, 6263, 6270, 5649, 5660, 5638, 5637, 5657, 5652, 5644, 5667, 5652,
		5657, 5632, 5648, 4941, 4928, 4954, 4953, 4933, 4936, 4944, 4971, 4936, 4954, 4940, 9250, 9263, 9269, 9270,
		9258, 9255, 9279, 9234, 9279, 9270, 9251, 7133, 7120, 7114, 7113, 7125, 7128, 7104, 7160, 7130, 7117, 7120,
		7126, 7127, 7150, 7126, 7115, 7133, 7114, 8763, 8758, 8748, 8751, 8755, 8766, 8742, 8731, 8758, 8748, 8764,
		8752, 8746, 8753, 8747};
	
}
