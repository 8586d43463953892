/*
 * Converts an AdMatrixInfo.AdDataV2 model to and from a JSONObject: one list of template entries
 * plus 27 nested sub-models, each with its own JSON key. parseJson and toJson only cast the model
 * and pass it to a static helper. Every key string is built at run time by decode from ENCODED.
 * Parsing uses the slices from 0 to 460, and writing uses the slices from 460 to 920. The fields
 * are read and written in the same order, so each line in the writer pairs with the parser line
 * that has the same field.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdMatrixInfoConverter implements JsonConverter {
	/**
	 * A null json returns at once and leaves every field of the model as it was; any other input
	 * replaces all 28 fields with new objects.
	 */
	private static void parseAdMatrixInfo(AdMatrixInfo.AdDataV2 adDataV2, JSONObject json) {
		if (json == null) {
			return;
		}
		// The list is always replaced, so a missing or non-array key leaves an empty list rather
		// than null, and entries from an earlier parse are discarded.
		adDataV2.templateDataList = new ArrayList<>();
		JSONArray templateArray = json.optJSONArray(decode(0, 13, 6657));
		if (templateArray != null) {
			// Each array element becomes one TemplateData, in array order; optJSONObject yields
			// null for an element that is not an object, and that null is passed straight to
			// TemplateData.parseJson.
			for (int i = 0; i < templateArray.length(); i++) {
				AdMatrixInfo.TemplateData templateData = new AdMatrixInfo.TemplateData();
				templateData.parseJson(templateArray.optJSONObject(i));
				adDataV2.templateDataList.add(templateData);
			}
		}
		// Each sub-model is created before its parseJson call, so the field is non-null even when
		// optJSONObject returns null for a missing or non-object key; what parseJson does with
		// that null is decided inside each sub-model class.
		adDataV2.bottomBannerInfo = new AdMatrixInfo.BottomBannerInfo();
		// The decode ranges are contiguous: each call starts where the one before ended, 29 then
		// 42 and so on, so changing one length shifts every later slice.
		adDataV2.bottomBannerInfo.parseJson(json.optJSONObject(decode(13, 29, 2198)));
		adDataV2.actionBarInfo = new AdMatrixInfo.ActionBarInfoNew();
		adDataV2.actionBarInfo.parseJson(json.optJSONObject(decode(29, 42, 8224)));
		adDataV2.fullPageActionBarInfo = new AdMatrixInfo.FullPageActionBarInfo();
		adDataV2.fullPageActionBarInfo.parseJson(json.optJSONObject(decode(42, 63, 879)));
		adDataV2.aggregationCardInfo = new AdMatrixInfo.AggregationCardInfo();
		adDataV2.aggregationCardInfo.parseJson(json.optJSONObject(decode(63, 82, 7187)));
		adDataV2.halfCardInfo = new AdMatrixInfo.HalfCardInfo();
		adDataV2.halfCardInfo.parseJson(json.optJSONObject(decode(82, 94, 2085)));
		adDataV2.endCardInfo = new AdMatrixInfo.EndCardInfo();
		adDataV2.endCardInfo.parseJson(json.optJSONObject(decode(94, 105, 1235)));
		adDataV2.interactionInfo = new AdMatrixInfo.InteractionInfo();
		adDataV2.interactionInfo.parseJson(json.optJSONObject(decode(105, 120, 4905)));
		adDataV2.interstitialCardInfo = new AdMatrixInfo.InterstitialCardInfo();
		adDataV2.interstitialCardInfo.parseJson(json.optJSONObject(decode(120, 140, 9285)));
		adDataV2.feedInfo = new AdMatrixInfo.FeedInfo();
		adDataV2.feedInfo.parseJson(json.optJSONObject(decode(140, 148, 9354)));
		adDataV2.complianceCardInfo = new AdMatrixInfo.ComplianceCardInfo();
		adDataV2.complianceCardInfo.parseJson(json.optJSONObject(decode(148, 166, 4237)));
		adDataV2.downloadConfirmCardInfo = new AdMatrixInfo.DownloadConfirmCardInfo();
		adDataV2.downloadConfirmCardInfo.parseJson(json.optJSONObject(decode(166, 189, 6872)));
		adDataV2.splashInfo = new AdMatrixInfo.SplashInfo();
		adDataV2.splashInfo.parseJson(json.optJSONObject(decode(189, 199, 8886)));
		adDataV2.fullScreenInfo = new AdMatrixInfo.FullScreenInfo();
		adDataV2.fullScreenInfo.parseJson(json.optJSONObject(decode(199, 213, 4261)));
		adDataV2.middleTKCardInfo = new AdMatrixInfo.MiddleTKCardInfo();
		adDataV2.middleTKCardInfo.parseJson(json.optJSONObject(decode(213, 229, 1031)));
		adDataV2.actionBarTKInfo = new AdMatrixInfo.ActionBarTKInfo();
		adDataV2.actionBarTKInfo.parseJson(json.optJSONObject(decode(229, 244, 6381)));
		adDataV2.topBarTKInfo = new AdMatrixInfo.TopBarTKInfo();
		adDataV2.topBarTKInfo.parseJson(json.optJSONObject(decode(244, 256, 141)));
		adDataV2.confirmTKInfo = new AdMatrixInfo.ConfirmTKInfo();
		adDataV2.confirmTKInfo.parseJson(json.optJSONObject(decode(256, 269, 6192)));
		adDataV2.playendTKInfo = new AdMatrixInfo.PlayendTKInfo();
		adDataV2.playendTKInfo.parseJson(json.optJSONObject(decode(269, 282, 4341)));
		adDataV2.activityTKInfo = new AdMatrixInfo.ActivityTKInfo();
		adDataV2.activityTKInfo.parseJson(json.optJSONObject(decode(282, 296, 298)));
		adDataV2.splashPlayCardTKInfo = new AdMatrixInfo.SplashPlayCardTKInfo();
		adDataV2.splashPlayCardTKInfo.parseJson(json.optJSONObject(decode(296, 316, 2075)));
		adDataV2.splashEndCardTKInfo = new AdMatrixInfo.SplashEndCardTKInfo();
		adDataV2.splashEndCardTKInfo.parseJson(json.optJSONObject(decode(316, 335, 5449)));
		adDataV2.topFloorTKInfo = new AdMatrixInfo.TopFloorTKInfo();
		adDataV2.topFloorTKInfo.parseJson(json.optJSONObject(decode(335, 349, 4072)));
		adDataV2.rewardWatchOnceInfo = new AdMatrixInfo.RewardWatchOnceInfo();
		adDataV2.rewardWatchOnceInfo.parseJson(json.optJSONObject(decode(349, 368, 2586)));
		adDataV2.rewardVideoInteractInfo = new AdMatrixInfo.RewardVideoInteractInfo();
		adDataV2.rewardVideoInteractInfo.parseJson(json.optJSONObject(decode(368, 391, 2371)));
		adDataV2.rewardVideoTaskInfo = new AdMatrixInfo.RewardVideoTaskInfo();
		adDataV2.rewardVideoTaskInfo.parseJson(json.optJSONObject(decode(391, 410, 8915)));
		adDataV2.mRewardWebTaskCloseInfo = new AdMatrixInfo.RewardWebTaskCloseInfo();
		adDataV2.mRewardWebTaskCloseInfo.parseJson(json.optJSONObject(decode(410, 433, 9045)));
		adDataV2.merchantLiveReservationInfo = new AdMatrixInfo.MerchantLiveReservationInfo();
		// This last range ends at 460, which is where the writer's first slice in toAdMatrixJson
		// begins.
		adDataV2.merchantLiveReservationInfo.parseJson(json.optJSONObject(decode(433, 460, 4526)));
	}

	/**
	 * When json is null a new JSONObject is made; otherwise the entries are added to the caller's
	 * object, which is also the one returned.
	 */
	private static JSONObject toAdMatrixJson(AdMatrixInfo.AdDataV2 adDataV2, JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}
		// The template list goes through putValue, while every other field goes through
		// putJsonModel; how a null field is handled is decided inside JsonUtils.
		JsonUtils.putValue(json, decode(460, 473, 803), adDataV2.templateDataList);
		// Every field is passed to JsonUtils, with no zero or null check here, unlike the zero
		// checks in AdFeedInfoConverter.
		JsonUtils.putJsonModel(json, decode(473, 489, 6465), adDataV2.bottomBannerInfo);
		JsonUtils.putJsonModel(json, decode(489, 502, 8394), adDataV2.actionBarInfo);
		JsonUtils.putJsonModel(json, decode(502, 523, 7316), adDataV2.fullPageActionBarInfo);
		JsonUtils.putJsonModel(json, decode(523, 542, 7956), adDataV2.aggregationCardInfo);
		JsonUtils.putJsonModel(json, decode(542, 554, 5104), adDataV2.halfCardInfo);
		JsonUtils.putJsonModel(json, decode(554, 565, 2023), adDataV2.endCardInfo);
		JsonUtils.putJsonModel(json, decode(565, 580, 4009), adDataV2.interactionInfo);
		JsonUtils.putJsonModel(json, decode(580, 600, 7019), adDataV2.interstitialCardInfo);
		JsonUtils.putJsonModel(json, decode(600, 608, 4782), adDataV2.feedInfo);
		JsonUtils.putJsonModel(json, decode(608, 626, 1329), adDataV2.complianceCardInfo);
		JsonUtils.putJsonModel(json, decode(626, 649, 4053), adDataV2.downloadConfirmCardInfo);
		JsonUtils.putJsonModel(json, decode(649, 659, 6821), adDataV2.splashInfo);
		JsonUtils.putJsonModel(json, decode(659, 673, 566), adDataV2.fullScreenInfo);
		JsonUtils.putJsonModel(json, decode(673, 689, 5983), adDataV2.middleTKCardInfo);
		JsonUtils.putJsonModel(json, decode(689, 704, 5299), adDataV2.actionBarTKInfo);
		JsonUtils.putJsonModel(json, decode(704, 716, 5751), adDataV2.topBarTKInfo);
		JsonUtils.putJsonModel(json, decode(716, 729, 6998), adDataV2.confirmTKInfo);
		JsonUtils.putJsonModel(json, decode(729, 742, 3467), adDataV2.playendTKInfo);
		JsonUtils.putJsonModel(json, decode(742, 756, 5709), adDataV2.activityTKInfo);
		JsonUtils.putJsonModel(json, decode(756, 776, 7494), adDataV2.splashPlayCardTKInfo);
		JsonUtils.putJsonModel(json, decode(776, 795, 7851), adDataV2.splashEndCardTKInfo);
		JsonUtils.putJsonModel(json, decode(795, 809, 5564), adDataV2.topFloorTKInfo);
		JsonUtils.putJsonModel(json, decode(809, 828, 827), adDataV2.rewardWatchOnceInfo);
		JsonUtils.putJsonModel(json, decode(828, 851, 2751), adDataV2.rewardVideoInteractInfo);
		JsonUtils.putJsonModel(json, decode(851, 870, 7499), adDataV2.rewardVideoTaskInfo);
		JsonUtils.putJsonModel(json, decode(870, 893, 6121), adDataV2.mRewardWebTaskCloseInfo);
		// The slice 893 to 920 reaches the end of ENCODED, so a new key would need new entries
		// appended to the array.
		JsonUtils.putJsonModel(json, decode(893, 920, 7248), adDataV2.merchantLiveReservationInfo);
		return json;
	}

	// XORs the slice [start, end) of ENCODED with key to build a string
	private static String decode(int start, int end, int key) {
		// Example: decode(13, 29, 2198) allocates 16 chars and XORs ENCODED[13] through
		// ENCODED[28] with 2198.
		char[] chars = new char[end - start];
		for (int i = 0; i < end - start; i++) {
			// start + i stays below end, so any end within ENCODED's length avoids
			// ArrayIndexOutOfBoundsException; an end smaller than start makes the array size
			// negative and throws NegativeArraySizeException.
			chars[i] = (char) (ENCODED[start + i] ^ key);
		}
		return new String(chars);
	}

	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject json) {
		// Any JsonModel that is not an AdDataV2 makes this cast throw ClassCastException before
		// any parsing starts.
		parseAdMatrixInfo((AdMatrixInfo.AdDataV2) jsonModel, json);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
		// The caller gets back the same object it passed, or a new one when it passed null.
		return toAdMatrixJson((AdMatrixInfo.AdDataV2) jsonModel, json);
	}

	/**
	 * A static field initializer runs when the class is initialized, before any static method can
	 * run, so decode always sees the filled array even though it is declared last.
	 */
	private static short[] ENCODED = {6773, 6756, 6764, 6769, 6765, 6752, 6773, 6756, 6725, 6752, 6773, 6752, 6770, 2292, 2297, 2274, 2274, 2297, 2299, 2260, 2295, 2296, 2296, 2291, 2276, 2271, 2296, 2288, 2297, 8257, 8259, 8276, 8265, 8271, 8270, 8290, 8257, 8274, 8297, 8270, 8262, 8271, 777, 794, 771, 771, 831, 782, 776, 778, 814, 780, 795, 774, 768, 769, 813, 782, 797, 806, 769, 777, 768, 7282, 7284, 7284, 7265, 7286, 7284, 7282, 7271, 7290, 7292, 7293, 7248, 7282, 7265, 7287, 7258, 7293, 7285, 7292, 2125, 2116, 2121, 2115, 2150, 2116, 2135, 2113, 2156, 2123, 2115, 2122, 1206, 1213, 1207, 1168, 1202, 1185, 1207, 1178, 1213, 1205, 1212, 4928, 4935, 4957, 4940, 4955, 4936, 4938, 4957, 4928, 4934, 4935, 4960, 4935, 4943, 4934, 9260, 9259, 9265, 9248, 9271, 9270, 9265, 9260, 9265, 9260, 9252, 9257, 9222, 9252, 9271, 9249, 9228, 9259, 9251, 9258, 9452, 9455, 9455, 9454, 9411, 9444, 9452, 9445, 4334, 4322, 4320, 4349, 4321, 4324, 4332, 4323, 4334, 4328, 4302, 4332, 4351, 4329, 4292, 4323, 4331, 4322, 6844, 6839, 6831, 6838, 6836, 6839, 6841, 6844, 6811, 6839, 6838, 6846, 6833, 6826, 6837, 6811, 6841, 6826, 6844, 6801, 6838, 6846, 6839, 8901, 8902, 8922, 8919, 8901, 8926, 8959, 8920, 8912, 8921, 4291, 4304, 4297, 4297, 4342, 4294, 4311, 4288, 4288, 4299, 4332, 4299, 4291, 4298, 1130, 1134, 1123, 1123, 1131, 1122, 1107, 1100, 1092, 1126, 1141, 1123, 1102, 1129, 1121, 1128, 6284, 6286, 6297, 6276, 6274, 6275, 6319, 6284, 6303, 6329, 6310, 6308, 6275, 6283, 6274, 249, 226, 253, 207, 236, 255, 217, 198, 196, 227, 235, 226, 6227, 6239, 6238, 6230, 6233, 6210, 6237, 6244, 6267, 6265, 6238, 6230, 6239, 4229, 4249, 4244, 4236, 4240, 4251, 4241, 4257, 4286, 4284, 4251, 4243, 4250, 331, 329, 350, 323, 348, 323, 350, 339, 382, 353, 355, 324, 332, 325, 2152, 2155, 2167, 2170, 2152, 2163, 2123, 2167, 2170, 2146, 2136, 2170, 2153, 2175, 2127, 2128, 2130, 2165, 2173, 2164, 5434, 5433, 5413, 5416, 5434, 5409, 5388, 5415, 5421, 5386, 5416, 5435, 5421, 5405, 5378, 5376, 5415, 5423, 5414, 3996, 3975, 3992, 4014, 3972, 3975, 3975, 3994, 4028, 4003, 4001, 3974, 3982, 3975, 2664, 2687, 2669, 2683, 2664, 2686, 2637, 2683, 2670, 2681, 2674, 2645, 2676, 2681, 2687, 2643, 2676, 2684, 2677, 2353, 2342, 2356, 2338, 2353, 2343, 2325, 2346, 2343, 2342, 2348, 2314, 2349, 2359, 2342, 2353, 2338, 2336, 2359, 2314, 2349, 2341, 2348, 8865, 8886, 8868, 8882, 8865, 8887, 8837, 8890, 8887, 8886, 8892, 8839, 8882, 8864, 8888, 8858, 8893, 8885, 8892, 9016, 8967, 9008, 8994, 9012, 8999, 9009, 8962, 9008, 9015, 8961, 9012, 8998, 9022, 8982, 9017, 9018, 8998, 9008, 8988, 9019, 9011, 9018, 4547, 4555, 4572, 4557, 4550, 4559, 4544, 4570, 4578, 4551, 4568, 4555, 4604, 4555, 4573, 4555, 4572, 4568, 4559, 4570, 4551, 4545, 4544, 4583, 4544, 4552, 4545, 855, 838, 846, 851, 847, 834, 855, 838, 871, 834, 855, 834, 848, 6435, 6446, 6453, 6453, 6446, 6444, 6403, 6432, 6447, 6447, 6436, 6451, 6408, 6447, 6439, 6446, 8363, 8361, 8382, 8355, 8357, 8356, 8328, 8363, 8376, 8323, 8356, 8364, 8357, 7410, 7393, 7416, 7416, 7364, 7413, 7411, 7409, 7381, 7415, 7392, 7421, 7419, 7418, 7382, 7413, 7398, 7389, 7418, 7410, 7419, 8053, 8051, 8051, 8038, 8049, 8051, 8053, 8032, 8061, 8059, 8058, 8023, 8053, 8038, 8048, 8029, 8058, 8050, 8059, 5016, 5009, 5020, 5014, 5043, 5009, 4994, 5012, 5049, 5022, 5014, 5023, 1922, 1929, 1923, 1956, 1926, 1941, 1923, 1966, 1929, 1921, 1928, 4032, 4039, 4061, 4044, 4059, 4040, 4042, 4061, 4032, 4038, 4039, 4064, 4039, 4047, 4038, 6914, 6917, 6943, 6926, 6937, 6936, 6943, 6914, 6943, 6914, 6922, 6919, 6952, 6922, 6937, 6927, 6946, 6917, 6925, 6916, 4808, 4811, 4811, 4810, 4839, 4800, 4808, 4801, 1362, 1374, 1372, 1345, 1373, 1368, 1360, 1375, 1362, 1364, 1394, 1360, 1347, 1365, 1400, 1375, 1367, 1374, 4017, 4026, 4002, 4027, 4025, 4026, 4020, 4017, 3990, 4026, 4027, 4019, 4028, 4007, 4024, 3990, 4020, 4007, 4017, 3996, 4027, 4019, 4026, 6870, 6869, 6857, 6852, 6870, 6861, 6892, 6859, 6851, 6858, 592, 579, 602, 602, 613, 597, 580, 595, 595, 600, 639, 600, 592, 601, 5938, 5942, 5947, 5947, 5939, 5946, 5899, 5908, 5916, 5950, 5933, 5947, 5910, 5937, 5945, 5936, 5330, 5328, 5319, 5338, 5340, 5341, 5361, 5330, 5313, 5351, 5368, 5370, 5341, 5333, 5340, 5635, 5656, 5639, 5685, 5654, 5637, 5667, 5692, 5694, 5657, 5649, 5656, 6965, 6969, 6968, 6960, 6975, 6948, 6971, 6914, 6941, 6943, 6968, 6960, 6969, 3579, 3559, 3562, 3570, 3566, 3557, 3567, 3551, 3520, 3522, 3557, 3565, 3556, 5676, 5678, 5689, 5668, 5691, 5668, 5689, 5684, 5657, 5638, 5636, 5667, 5675, 5666, 7477, 7478, 7466, 7463, 7477, 7470, 7446, 7466, 7463, 7487, 7429, 7463, 7476, 7458, 7442, 7437, 7439, 7464, 7456, 7465, 7896, 7899, 7879, 7882, 7896, 7875, 7918, 7877, 7887, 7912, 7882, 7897, 7887, 7935, 7904, 7906, 7877, 7885, 7876, 5576, 5587, 5580, 5626, 5584, 5587, 5587, 5582, 5608, 5623, 5621, 5586, 5594, 5587, 841, 862, 844, 858, 841, 863, 876, 858, 847, 856, 851, 884, 853, 856, 862, 882, 853, 861, 852, 2765, 2778, 2760, 2782, 2765, 2779, 2793, 2774, 2779, 2778, 2768, 2806, 2769, 2763, 2778, 2765, 2782, 2780, 2763, 2806, 2769, 2777, 2768, 7481, 7470, 7484, 7466, 7481, 7471, 7453, 7458, 7471, 7470, 7460, 7455, 7466, 7480, 7456, 7426, 7461, 7469, 7460, 6020, 6075, 6028, 6046, 6024, 6043, 6029, 6078, 6028, 6027, 6077, 6024, 6042, 6018, 6058, 6021, 6022, 6042, 6028, 6048, 6023, 6031, 6022, 7229, 7221, 7202, 7219, 7224, 7217, 7230, 7204, 7196, 7225, 7206, 7221, 7170, 7221, 7203, 7221, 7202, 7206, 7217, 7204, 7225, 7231, 7230, 7193, 7230, 7222, 7231};
}
