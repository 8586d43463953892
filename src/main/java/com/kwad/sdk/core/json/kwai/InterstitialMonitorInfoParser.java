/*
 * Converts an InterstitialMonitorInfo to and from a flat JSONObject of 16 fields: seven ints,
 * seven longs and two strings, errorMsg and videoUrl. parseJson casts the model and runs
 * readFields, which pulls every field with optInt, optLong or optString and so tolerates missing
 * keys. toJson casts and runs writeFields, which writes a field only when it holds a non-default
 * value. Every key name comes from decode: readFields uses consecutive slices of encodedChars from
 * 0 to 201, and writeFields uses consecutive slices from 201 to 402. Each field's read slice is as
 * long as its write slice, but each slice has its own XOR key. The order in which fields are read
 * or written has no effect, because each field is handled independently.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.components.ad.interstitial.monitor.InterstitialMonitorInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class InterstitialMonitorInfoParser implements JsonConverter {
	// ******************** 解析json ********************

	private static void readFields(InterstitialMonitorInfo interstitialMonitorInfo, JSONObject json) {

		// A null object leaves every field as it was, and no field is reset.
		if (json == null) {
			return;
		}

		// 读取属性：status
		interstitialMonitorInfo.status = json.optInt(decode(0, 6, 793));
		// 读取属性：type
		interstitialMonitorInfo.type = json.optInt(decode(6, 10, 8857));
		// 读取属性：loadDataTime
		interstitialMonitorInfo.loadDataTime = json.optLong(decode(10, 31, 4493));
		// 读取属性：renderDuration
		interstitialMonitorInfo.renderDuration = json.optLong(decode(31, 49, 6563));
		// 读取属性：renderType
		interstitialMonitorInfo.renderType = json.optInt(decode(49, 60, 495));
		// 读取属性：expectedRenderType
		interstitialMonitorInfo.expectedRenderType = json.optInt(decode(60, 80, 60));
		// 读取属性：materialType
		interstitialMonitorInfo.materialType = json.optInt(decode(80, 93, 2823));
		// 读取属性：downloadDuration
		interstitialMonitorInfo.downloadDuration = json.optLong(decode(93, 113, 7357));
		// 读取属性：downloadType
		interstitialMonitorInfo.downloadType = json.optInt(decode(113, 126, 7246));
		// 读取属性：downloadSize
		interstitialMonitorInfo.downloadSize = json.optLong(decode(126, 139, 6543));
		// 读取属性：errorCode
		interstitialMonitorInfo.errorCode = json.optInt(decode(139, 149, 6391));
		// 读取属性：errorMsg
		interstitialMonitorInfo.errorMsg = json.optString(decode(149, 158, 7668));
		// optString returns an empty string for a missing key, so after a parse errorMsg is empty
		// rather than null when the key is absent.
		if (interstitialMonitorInfo.errorMsg == JSONObject.NULL) {
			interstitialMonitorInfo.errorMsg = "";
		}
		// 读取属性：creativeId
		interstitialMonitorInfo.creativeId = json.optLong(decode(158, 169, 4796));
		// 读取属性：videoUrl
		interstitialMonitorInfo.videoUrl = json.optString(decode(169, 178, 3824));
		// videoUrl follows the same rule, so code reading the parsed object need not null-check
		// either string field when its key was missing.
		if (interstitialMonitorInfo.videoUrl == JSONObject.NULL) {
			interstitialMonitorInfo.videoUrl = "";
		}
		// 读取属性：videoDuration
		interstitialMonitorInfo.videoDuration = json.optLong(decode(178, 195, 5702));
		// 读取属性：posId
		interstitialMonitorInfo.posId = json.optLong(decode(195, 201, 5106));
	}

	// ******************** 生成json  ********************

	private static JSONObject writeFields(InterstitialMonitorInfo interstitialMonitorInfo, JSONObject json) {

		// Passing an existing object merges these keys into it; null makes a new one, so the
		// return value is never null.
		if (json == null) {
			json = new JSONObject();
		}

		// 写入 status
		int sstatus = interstitialMonitorInfo.status;
		// Ints equal to 0 are skipped, and optInt reads the absent key back as 0, so a
		// write-then-read round trip keeps the value.
		if (sstatus != 0) {
			JsonUtils.putValue(json, decode(201, 207, 9633), sstatus);
		}
		// 写入 type
		int stype = interstitialMonitorInfo.type;
		if (stype != 0) {
			JsonUtils.putValue(json, decode(207, 211, 9002), stype);
		}
		// 写入 loadDataTime
		long sloadDataTime = interstitialMonitorInfo.loadDataTime;
		// Longs follow the same zero rule through optLong; for example, a loadDataTime of 0
		// produces no key, and reading gives 0 again.
		if (sloadDataTime != 0) {
			JsonUtils.putValue(json, decode(211, 232, 3209), sloadDataTime);
		}
		// 写入 renderDuration
		long srenderDuration = interstitialMonitorInfo.renderDuration;
		if (srenderDuration != 0) {
			JsonUtils.putValue(json, decode(232, 250, 1894), srenderDuration);
		}
		// 写入 renderType
		int srenderType = interstitialMonitorInfo.renderType;
		if (srenderType != 0) {
			JsonUtils.putValue(json, decode(250, 261, 181), srenderType);
		}
		// 写入 expectedRenderType
		int sexpectedRenderType = interstitialMonitorInfo.expectedRenderType;
		if (sexpectedRenderType != 0) {
			JsonUtils.putValue(json, decode(261, 281, 2146), sexpectedRenderType);
		}
		// 写入 materialType
		int smaterialType = interstitialMonitorInfo.materialType;
		if (smaterialType != 0) {
			JsonUtils.putValue(json, decode(281, 294, 4299), smaterialType);
		}
		// 写入 downloadDuration
		long sdownloadDuration = interstitialMonitorInfo.downloadDuration;
		if (sdownloadDuration != 0) {
			JsonUtils.putValue(json, decode(294, 314, 6298), sdownloadDuration);
		}
		// 写入 downloadType
		int sdownloadType = interstitialMonitorInfo.downloadType;
		if (sdownloadType != 0) {
			JsonUtils.putValue(json, decode(314, 327, 3813), sdownloadType);
		}
		// 写入 downloadSize
		long sdownloadSize = interstitialMonitorInfo.downloadSize;
		if (sdownloadSize != 0) {
			JsonUtils.putValue(json, decode(327, 340, 9279), sdownloadSize);
		}
		// 写入 errorCode
		int serrorCode = interstitialMonitorInfo.errorCode;
		if (serrorCode != 0) {
			JsonUtils.putValue(json, decode(340, 350, 2080), serrorCode);
		}
		// 写入 errorMsg
		String serrorMsg = interstitialMonitorInfo.errorMsg;
		// A string is skipped when it is null or empty; reading the missing key gives an empty
		// string, so null turns into an empty string after a round trip.
		if (serrorMsg != null && !serrorMsg.equals("")) {
			JsonUtils.putValue(json, decode(350, 359, 203), interstitialMonitorInfo.errorMsg);
		}
		// 写入 creativeId
		long screativeId = interstitialMonitorInfo.creativeId;
		if (screativeId != 0) {
			JsonUtils.putValue(json, decode(359, 370, 1594), screativeId);
		}
		// 写入 videoUrl
		String svideoUrl = interstitialMonitorInfo.videoUrl;
		// videoUrl uses the same null-or-empty rule as errorMsg.
		if (svideoUrl != null && !svideoUrl.equals("")) {
			JsonUtils.putValue(json, decode(370, 379, 1834), interstitialMonitorInfo.videoUrl);
		}
		// 写入 videoDuration
		long svideoDuration = interstitialMonitorInfo.videoDuration;
		if (svideoDuration != 0) {
			JsonUtils.putValue(json, decode(379, 396, 7290), svideoDuration);
		}
		// 写入 posId
		long sposId = interstitialMonitorInfo.posId;
		if (sposId != 0) {
			JsonUtils.putValue(json, decode(396, 402, 641), sposId);
		}
		// The returned object is either the one passed in, now holding the extra keys, or the one
		// created above.
		return json;
	}

	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject json) {
		// A model of any other class makes this cast throw ClassCastException.
		readFields((InterstitialMonitorInfo) jsonModel, json);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
		return writeFields((InterstitialMonitorInfo) jsonModel, json);
	}

	/**
	 * Sixteen read slices fill [0, 201) and sixteen write slices fill [201, 402), in field order;
	 * for example, status reads from [0, 6) and writes from [201, 207).
	 */
	private static short[] encodedChars = {874, 877, 888, 877, 876, 874, 8941, 8928, 8937, 8956, 4577, 4578, 4588, 4585, 4562, 4585, 4588, 4601, 4588, 4562, 4585, 4600, 4607, 4588, 4601, 4580, 4578, 4579, 4562, 4576, 4606, 6609, 6598, 6605, 6599, 6598, 6609, 6652, 6599, 6614, 6609, 6594, 6615, 6602, 6604, 6605, 6652, 6606, 6608, 413, 394, 385, 395, 394, 413, 432, 411, 406, 415, 394, 89, 68, 76, 89, 95, 72, 89, 88, 99, 78, 89, 82, 88, 89, 78, 99, 72, 69, 76, 89, 2922, 2918, 2931, 2914, 2933, 2926, 2918, 2923, 2904, 2931, 2942, 2935, 2914, 7385, 7378, 7370, 7379, 7377, 7378, 7388, 7385, 7394, 7385, 7368, 7375, 7388, 7369, 7380, 7378, 7379, 7394, 7376, 7374, 7210, 7201, 7225, 7200, 7202, 7201, 7215, 7210, 7185, 7226, 7223, 7230, 7211, 6635, 6624, 6648, 6625, 6627, 6624, 6638, 6635, 6608, 6652, 6630, 6645, 6634, 6290, 6277, 6277, 6296, 6277, 6312, 6292, 6296, 6291, 6290, 7569, 7558, 7558, 7579, 7558, 7595, 7577, 7559, 7571, 4831, 4814, 4825, 4829, 4808, 4821, 4810, 4825, 4835, 4821, 4824, 3718, 3737, 3732, 3733, 3743, 3759, 3717, 3714, 3740, 5680, 5679, 5666, 5667, 5673, 5657, 5666, 5683, 5684, 5671, 5682, 5679, 5673, 5672, 5657, 5675, 5685, 4994, 5021, 4993, 5037, 5051, 5014, 9682, 9685, 9664, 9685, 9684, 9682, 9054, 9043, 9050, 9039, 3301, 3302, 3304, 3309, 3286, 3309, 3304, 3325, 3304, 3286, 3309, 3324, 3323, 3304, 3325, 3296, 3302, 3303, 3286, 3300, 3322, 1812, 1795, 1800, 1794, 1795, 1812, 1849, 1794, 1811, 1812, 1799, 1810, 1807, 1801, 1800, 1849, 1803, 1813, 199, 208, 219, 209, 208, 199, 234, 193, 204, 197, 208, 2055, 2074, 2066, 2055, 2049, 2070, 2055, 2054, 2109, 2064, 2055, 2060, 2054, 2055, 2064, 2109, 2070, 2075, 2066, 2055, 4262, 4266, 4287, 4270, 4281, 4258, 4266, 4263, 4244, 4287, 4274, 4283, 4270, 6398, 6389, 6381, 6388, 6390, 6389, 6395, 6398, 6341, 6398, 6383, 6376, 6395, 6382, 6387, 6389, 6388, 6341, 6391, 6377, 3713, 3722, 3730, 3723, 3721, 3722, 3716, 3713, 3770, 3729, 3740, 3733, 3712, 9307, 9296, 9288, 9297, 9299, 9296, 9310, 9307, 9312, 9292, 9302, 9285, 9306, 2117, 2130, 2130, 2127, 2130, 2175, 2115, 2127, 2116, 2117, 174, 185, 185, 164, 185, 148, 166, 184, 172, 1625, 1608, 1631, 1627, 1614, 1619, 1612, 1631, 1637, 1619, 1630, 1884, 1859, 1870, 1871, 1861, 1909, 1887, 1880, 1862, 7180, 7187, 7198, 7199, 7189, 7205, 7198, 7183, 7176, 7195, 7182, 7187, 7189, 7188, 7205, 7191, 7177, 753, 750, 754, 734, 712, 741};

	// 按异或解码 encodedChars 中 [start, end) 的一段
	private static String decode(final int start, final int end, final int key) {
		// Each output char is encodedChars[start + index] XOR key, cut to 16 bits; for example,
		// decode(10, 31, 4493) gives 21 characters. start must not exceed end, and end must not
		// exceed the table length.
		char[] chars = new char[end - start];
		for (int index = 0; index < end - start; index++) {
			chars[index] = (char) (encodedChars[start + index] ^ key);
		}
		return new String(chars);
	}
}
