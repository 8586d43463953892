package com.ss.android.downloadlib.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadad.api.info.AdInfo;
import com.ss.android.downloadlib.AdDownloadTracker;
import com.ss.android.downloadlib.TaskExecutor;
import com.ss.android.downloadlib.activity.JumpKllkActivity;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.AppDownloadConfig;
import com.ss.android.downloadlib.addownload.model.AdModelCache;
import com.ss.android.downloadlib.addownload.model.AdModelBundle;
import com.ss.android.downloadlib.addownload.model.DownloadOpenResult;
import com.ss.android.downloadlib.event.DownloadEventReporter;
import com.ss.android.downloadlib.dispatch.AdDownloadDispatcher;
import com.ss.android.downloadlib.dispatch.InstallDelayHelper;
import com.ss.android.download.api.util.MarketUriUtils;
import com.ss.android.downloadlib.log.ExceptionLogger;
import com.ss.android.downloadlib.remote.aidl.DownloadRequest;
import com.ss.android.downloadlib.remote.aidl.RemoteServiceManager;
import com.ss.android.socialbase.appdownloader.config.ParamResolver;
import com.ss.android.socialbase.appdownloader.config.RomUtils;
import com.ss.android.socialbase.appdownloader.config.SwitchChecker;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import outline.FieldWriter;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens deep links, launch intents and app-market pages for download entries. Every opener reports
 * its outcome as a DownloadOpenResult type: 1 or 2 for deep links, 3 or 4 for launching an app, 5
 * or 6 for URI and market intents, and 7 when the work is handed to another component or a
 * background task.
 */
public class DeepLinkOpener {
    // XOR-encoded string table, read through decode()
    private static short[] encodedStrings = {631, 635, 616, 625, 639, 622, 544, 565, 565, 638, 639, 622, 635, 627, 630, 617, 549,
            627, 638, 551, 9441, 9449, 394, 9602, 9615, 677, 681, 698, 675, 685, 700, 754, 743, 743, 684, 685, 700, 681,
            673, 676, 699, 759, 673, 684, 757, 6489, 6480, 1849, 1845, 1847, 1908, 1842, 1855, 1827, 1838, 1851, 1834,
            1908, 1848, 1832, 1845, 1837, 1833, 1855, 1832, 5852, 5840, 5842, 5777, 5854, 5841, 5851, 5837, 5840, 5846,
            5851, 5777, 5853, 5837, 5840, 5832, 5836, 5850, 5837, 1153, 1165, 1167, 1228, 1153, 1165, 1166, 1165, 1168,
            1165, 1169, 1228, 1152, 1168, 1165, 1173, 1169, 1159, 1168, 5137, 5142, 5123, 5136, 5142, 5181, 5133, 5132,
            5134, 5147, 5181, 5124, 5133, 5136, 5181, 5123, 5132, 5126, 5136, 5133, 5131, 5126, 4420, 4424, 4474, 4430,
            4425, 4425, 4430, 4374, 5108, 5025, 5030, 5048, 5053, 5052, 5011, 5012, 5051, 5012, 5019, 5013, 5090, 5110,
            5012, 5030, 5675, 5657, 6160, 6213, 6210, 6236, 6233, 6232, 2664, 2631, 1400, 1391, 1378, 1403, 1387, 7729,
            7742, 7732, 7714, 7743, 7737, 7732, 7806, 7737, 7742, 7716, 7733, 7742, 7716, 7806, 7729, 7731, 7716, 7737,
            7743, 7742, 7806, 7686, 7705, 7701, 7687, 6564, 6563, 6582, 6565, 6563, 6536, 6584, 6585, 6587, 6574, 6536,
            6577, 6584, 6565, 6536, 6582, 6585, 6579, 6565, 6584, 6590, 6579, 439, 432, 421, 438, 432, 484, 396, 393,
            502, 4228, 4235, 4225, 4247, 4234, 4236, 4225, 4299, 4236, 4235, 4241, 4224, 4235, 4241, 4299, 4228, 4230,
            4241, 4236, 4234, 4235, 4299, 4275, 4268, 4256, 4274, 9022, 8993, 9012, 9023, 8974, 8996, 8995, 9021, 7388,
            7387, 7374, 7389, 7387, 7408, 7360, 7361, 7363, 7382, 7408, 7369, 7360, 7389, 7408, 7374, 7361, 7371, 7389,
            7360, 7366, 7371, 5014, 5021, 5021, 5020, 5031, 5019, 5015, 5013, 5013, 5021, 5014, 5004, 9953, 9965, 9982,
            9959, 9961, 9976, 9910, 9891, 9891, 9960, 9961, 9976, 9965, 9957, 9952, 9983, 9907, 9957, 9960, 9905, 5839,
            5843, 5843, 5847, 5844, 5789, 5768, 5768, 5840, 5840, 5840, 5769, 5844, 5830, 5834, 5844, 5842, 5833, 5824,
            5830, 5847, 5847, 5844, 5769, 5828, 5832, 5834, 5768, 5830, 5847, 5847, 5846, 5842, 5826, 5845, 5854, 5768,
            5830, 5847, 5847, 5859, 5826, 5843, 5830, 5838, 5835, 5769, 5830, 5844, 5784, 5830, 5847, 5847, 5870, 5827,
            5786, 288, 300, 302, 365, 304, 294, 288, 365, 290, 301, 295, 305, 300, 298, 295, 365, 290, 307, 307, 365,
            304, 290, 302, 304, 310, 301, 292, 290, 307, 307, 304, 2169, 2165, 2167, 2100, 2153, 2175, 2169, 2100, 2171,
            2164, 2174, 2152, 2165, 2163, 2174, 2100, 2171, 2154, 2154, 2100, 2153, 2171, 2167, 2153, 2159, 2164, 2173,
            2171, 2154, 2154, 2153, 2100, 2135, 2171, 2163, 2164, 8002, 8005, 8016, 8003, 8005, 8046, 8030, 8031, 8029,
            8008, 8046, 8023, 8030, 8003, 8046, 8016, 8031, 8021, 8003, 8030, 8024, 8021, 2434, 177, 188, 2985, 2990,
            3003, 2984, 2990, 2949, 2997, 2996, 2998, 2979, 2949, 3004, 2997, 2984, 2949, 3003, 2996, 3006, 2984, 2997,
            2995, 3006, 9104, 9116, 9134, 9114, 9117, 9117, 9114, 9155, 3667, 3679, 3660, 3669, 3675, 3658, 3588, 3601,
            3601, 3674, 3675, 3658, 3679, 3671, 3666, 3661, 3585, 3671, 3674, 3587, 7678, 7673, 7660, 7679, 7673, 7634,
            7650, 7651, 7649, 7668, 7634, 7659, 7650, 7679, 7634, 7660, 7651, 7657, 7679, 7650, 7652, 7657, 8832, 8847,
            8837, 8851, 8846, 8840, 8837, 8911, 8840, 8847, 8853, 8836, 8847, 8853, 8911, 8832, 8834, 8853, 8840, 8846,
            8847, 8911, 8887, 8872, 8868, 8886, 9318, 9337, 9324, 9319, 9302, 9340, 9339, 9317, 4526, 4521, 4540, 4527,
            4521, 4482, 4530, 4531, 4529, 4516, 4482, 4539, 4530, 4527, 4482, 4540, 4531, 4537, 4527, 4530, 4532, 4537,
            4672, 4687, 4702, 4729, 4679, 4694, 4694, 4729, 4682, 4687, 4680, 4685, 4729, 4672, 4682, 4679, 4673, 6804,
            6795, 6814, 6805, 6820, 6798, 6793, 6807, 6820, 6806, 6804, 6815, 6814, 5856, 8587, 8595, 5042, 5040, 6417,
            6416, 3615, 3614, 3606, 3591, 3591, 3611, 3614, 3609, 3612, 7389, 7377, 7379, 7312, 7382, 7371, 7391, 7369,
            7387, 7383, 7312, 7391, 7374, 7374, 7379, 7391, 7372, 7381, 7387, 7370, 3677, 3665, 3650, 3675, 3669, 3652,
            3594, 3615, 3615, 3668, 3669, 3652, 3665, 3673, 3676, 3651, 3599, 3673, 3668, 3597, 1848, 1844, 1798, 1841,
            1835, 9094, 9098, 9113, 9088, 9102, 9119, 9169, 9156, 9156, 9103, 9102, 9119, 9098, 9090, 9095, 9112, 9172,
            9090, 9103, 9174, 6023, 6027, 6040, 6017, 6031, 6046, 6096, 6085, 6085, 6030, 6031, 6046, 6027, 6019, 6022,
            6041, 6101, 6019, 6030, 6103, 3867, 3867, 3851, 3840, 3864, 3841, 3843, 3840, 3854, 3851, 3850, 3869, 3888,
            3867, 3862, 3871, 3850, 7995, 5773, 5786, 5786, 5767, 5786, 5815, 5771, 5767, 5772, 5773, 3032, 3032, 3016,
            3011, 3035, 3010, 3008, 3011, 3021, 3016, 3017, 3038, 3059, 3032, 3029, 3036, 3017, 9388, 9395, 9387, 8956,
            8944, 8898, 8943, 8952, 8942, 8936, 8945, 8937, 8665, 8662, 8668, 8650, 8663, 8657, 8668, 8598, 8657, 8662,
            8652, 8669, 8662, 8652, 8598, 8665, 8667, 8652, 8657, 8663, 8662, 8598, 8686, 8689, 8701, 8687, 2617, 2622,
            2603, 2616, 2622, 2581, 2597, 2596, 2598, 2611, 2581, 2604, 2597, 2616, 2581, 2603, 2596, 2606, 2616, 2597,
            2595, 2606, 7077, 7074, 7095, 7076, 7074, 7158, 7070, 7067, 7143, 7870, 7858, 7841, 7864, 7862, 7847, 7797,
            7802, 7792, 7782, 7803, 7805, 7792, 7738, 7805, 7802, 7776, 7793, 7802, 7776, 7738, 7797, 7799, 7776, 7805,
            7803, 7802, 7738, 7746, 7773, 7761, 7747, 2205, 2194, 2179, 2212, 2193, 2190, 2198, 2187, 2212, 2198, 2202,
            2185, 2192, 2206, 2191, 1983, 1966, 1976, 1983, 1940, 1953, 1982, 1958, 1979, 1940, 1958, 1962, 1977, 1952,
            1966, 1983, 1940, 1965, 1962, 1954, 1959, 1966, 1967, 1233, 1230, 1238, 1227, 1179, 1238, 1242, 1225, 1232,
            1246, 1231, 1179, 1246, 1225, 1225, 1236, 1225, 76, 75, 94, 77, 75, 96, 80, 81, 83, 70, 96, 89, 80, 77, 96,
            94, 81, 91, 77, 80, 86, 91, 8833, 8846, 8836, 8850, 8847, 8841, 8836, 8910, 8841, 8846, 8852, 8837, 8846,
            8852, 8910, 8833, 8835, 8852, 8841, 8847, 8846, 8910, 8886, 8873, 8869, 8887, 2904, 2889, 2911, 2904, 2931,
            2886, 2905, 2881, 2908, 2931, 2881, 2893, 2910, 2887, 2889, 2904, 2931, 2890, 2893, 2885, 2880, 2889, 2888,
            1807, 1804, 1792, 1794, 1807, 1852, 1815, 1798, 1808, 1815, 4724, 4715, 4723, 4718, 4670, 4723, 4735, 4716,
            4725, 4731, 4714, 4670, 4731, 4716, 4716, 4721, 4716, 9597, 9594, 9583, 9596, 9594, 9553, 9569, 9568, 9570,
            9591, 9553, 9576, 9569, 9596, 9553, 9583, 9568, 9578, 9596, 9569, 9575, 9578, 9462, 9466, 9449, 9456, 9470,
            9455, 9412, 9457, 9454, 9462, 9451, 9412, 9471, 9470, 9463, 9466, 9442, 2419, 2431, 2429, 2366, 2403, 2421,
            2419, 2366, 2417, 2430, 2420, 2402, 2431, 2425, 2420, 2366, 2417, 2400, 2400, 2366, 2403, 2417, 2429, 2403,
            2405, 2430, 2423, 2417, 2400, 2400, 2403, 3197, 3185, 3170, 3195, 3189, 3172, 3114, 3135, 3135, 3188, 3189,
            3172, 3185, 3193, 3196, 3171, 3119, 3193, 3188, 3117, 3679, 3667, 3681, 3662, 3666, 3679, 3664, 3661, 1351,
            1355, 1401, 1301, 6085, 6089, 6139, 6038, 2683, 2679, 2629, 2679, 2600, 88, 84, 102, 12, 9899, 9895, 9877,
            9916, 9979, 246, 250, 200, 160, 627, 639, 589, 554, 6478, 6466, 6464, 6403, 6479, 6479, 6470, 6403, 6476,
            6493, 6493, 6494, 6489, 6466, 6495, 6472, 4419, 4437, 4428, 4437, 4425, 4437, 4427, 5748, 5752, 5706, 5731,
            5671, 8039, 8043, 8025, 7999, 4630, 4634, 4648, 4639, 4613, 6714, 6710, 6660, 6762, 6763, 9114, 9110, 9124,
            9107, 9097, 9161, 4426, 4422, 4420, 4359, 4442, 4428, 4426, 4359, 4424, 4423, 4429, 4443, 4422, 4416, 4429,
            4359, 4424, 4441, 4441, 4359, 4442, 4424, 4420, 4442, 4444, 4423, 4430, 4424, 4441, 4441, 4442, 7584, 7596,
            7615, 7590, 7592, 7609, 7671, 7650, 7650, 7593, 7592, 7609, 7596, 7588, 7585, 7614, 7666, 7588, 7593, 7664,
            1910, 1897, 1916, 1911, 1862, 1897, 1912, 1914, 1906, 1912, 1918, 1916, 1862, 1908, 1910, 1917, 1916, 5383,
            5376, 5397, 5382, 5376, 5419, 5403, 5402, 5400, 5389, 5419, 5394, 5403, 5382, 5419, 5397, 5402, 5392, 5382,
            5403, 5405, 5392, 517, 5963, 5961, 8929, 8929, 8329, 8325, 8342, 8335, 8321, 8336, 8414, 8395, 8395, 8320,
            8321, 8336, 8325, 8333, 8328, 8343, 8411, 8333, 8320, 8409, 1991, 4907, 7514, 7510, 7524, 7507, 7497, 7433,
            2459, 1253, 1265, 5116, 5104, 5091, 5114, 5108, 5093, 9205, 9204, 9189, 9200, 9208, 9213, 9186, 222, 211,
            9177, 9173, 9158, 9183, 9169, 9152, 9102, 9115, 9115, 9168, 9169, 9152, 9173, 9181, 9176, 9159, 9099, 9181,
            9168, 9097, 9278, 9266, 9216, 9257, 9325, 9031, 9035, 9048, 9025, 9039, 9054, 8976, 8965, 8965, 9038, 9039,
            9054, 9035, 9027, 9030, 9049, 8981, 9027, 9038, 8983, 4716, 7873, 7876, 1385, 1381, 1367, 1406, 1337, 103,
            1090, 1106, 3157, 3140, 3176, 3078, 8958, 8943, 8899, 8878, 411, 394, 422, 458, 8561, 8551, 67, 84, 204,
            208, 208, 212, 215, 158, 139, 139, 9864, 9863, 9869, 9883, 9862, 9856, 9869, 9927, 9856, 9863, 9885, 9868,
            9863, 9885, 9927, 9864, 9866, 9885, 9856, 9862, 9863, 9927, 9919, 9888, 9900, 9918, 2436, 2463, 2451, 2505,
            4671, 4733, 4725, 4644, 4717, 4715, 4716, 4732, 1487, 1479, 5825, 5830, 5843, 5824, 5830, 5869, 5853, 5852,
            5854, 5835, 5869, 5844, 5853, 5824, 5869, 5843, 5852, 5846, 5824, 5853, 5851, 5846, 9807, 9808, 9808, 9807,
            9855, 9794, 9810, 9807, 9815, 9811, 9797, 9810, 9855, 9802, 9813, 9805, 9808, 9855, 9796, 9797, 9804, 9793,
            9817, 8522, 8518, 8564, 8512, 8519, 8519, 8512, 8472, 7432, 7428, 7447, 7438, 7424, 7441, 7519, 7498, 7498,
            7425, 7424, 7441, 7428, 7436, 7433, 7446, 7514, 7436, 7425, 7512, 6578, 1678, 1678, 3814, 3812, 5871, 5864,
            7067, 7060, 7070, 7048, 7061, 7059, 7070, 7124, 7059, 7060, 7054, 7071, 7060, 7054, 7124, 7067, 7065, 7054,
            7059, 7061, 7060, 7124, 7084, 7091, 7103, 7085, 342, 338, 8006, 8013, 1788, 1779, 3864, 3871, 3850, 3865,
            3871, 3892, 3844, 3845, 3847, 3858, 3892, 3853, 3844, 3865, 3892, 3850, 3845, 3855, 3865, 3844, 3842, 3855,
            3029, 3033, 3051, 3039, 3032, 3032, 3039, 2950, 544, 556, 575, 550, 552, 569, 631, 610, 610, 553, 552, 569,
            556, 548, 545, 574, 626, 548, 553, 624, 1631, 1616, 1626, 1612, 1617, 1623, 1626, 1552, 1623, 1616, 1610,
            1627, 1616, 1610, 1552, 1631, 1629, 1610, 1623, 1617, 1616, 1552, 1640, 1655, 1659, 1641, 418, 421, 432,
            419, 421, 398, 446, 447, 445, 424, 398, 439, 446, 419, 398, 432, 447, 437, 419, 446, 440, 437, 7113, 7118,
            7131, 7112, 7118, 7066, 7116, 7048, 2844, 2835, 2841, 2831, 2834, 2836, 2841, 2899, 2836, 2835, 2825, 2840,
            2835, 2825, 2899, 2844, 2846, 2825, 2836, 2834, 2835, 2899, 2859, 2868, 2872, 2858, 5671, 5675, 5688, 5665,
            5679, 5694, 5744, 5733, 5733, 5678, 5679, 5694, 5675, 5667, 5670, 5689, 5749, 5667, 5678, 5751, 1323, 1324,
            1337, 1322, 1324, 1287, 1335, 1334, 1332, 1313, 1287, 1342, 1335, 1322, 1287, 1337, 1334, 1340, 1322, 1335,
            1329, 1340, 122, 107, 120, 107, 103, 3880, 3887, 3898, 3881, 3887, 3963, 3885, 3946, 3360, 3371, 3379, 3370,
            3368, 3371, 3365, 3360, 3355, 3383, 3367, 3361, 3370, 3361, 6630, 6634, 6649, 6624, 6638, 6655, 6612, 6632,
            6631, 6626, 6632, 6624, 6612, 6628, 6651, 6638, 6629, 4594, 4589, 4600, 4595, 4546, 4592, 4604, 4591, 4598,
            4600, 4585, 1464, 1455, 1455, 1458, 1455, 1410, 1470, 1458, 1465, 1464, 6561, 6573, 6590, 6567, 6569, 6584,
            6547, 6563, 6588, 6569, 6562, 6547, 6570, 6573, 6565, 6560, 6569, 6568};

    /**
     * Returns the characters at indices [start, end) of encodedStrings, each XORed with key and
     * cast to char. The result is end - start characters long, so decode(0, 20, k) always gives 20
     * characters. An end below start throws NegativeArraySizeException.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Hands the package to the market delegate activity. If that throws, the method opens the
     * plain market URI instead and reports it with codes 13 and 10.
     */
    private static void openDelegate(Context context, AdModelBundle downloadInfo2, String str) {
        JSONObject jSONObject = new JSONObject();
        try {
            TTDelegateActivity.startOpenWithLong(str, downloadInfo2.id);
        } catch (Exception e) {
            String prefix = decode(0, 20, 538);
            AdDownloadDispatcher.logTypeEvent(openUriIntent(context, Uri.parse(prefix + str)), downloadInfo2, true);
            reportResult(downloadInfo2, jSONObject, 13, 10, prefix + str);
        }
    }

    /**
     * Starts JumpKllkActivity with the market package to target. It returns type 7 only when that
     * activity could be started; otherwise it opens the plain market URI.
     */
    private static DownloadOpenResult openOppoAutoDownload(Context context, AdModelBundle downloadInfo2, String str) {
        Intent intent = new Intent(context, JumpKllkActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is always set, because the context may not be an Activity.
        intent.addFlags(268435456);
        intent.putExtra(decode(20, 22, 9349), true);
        intent.putExtra(decode(22, 23, 506), str);
        intent.putExtra(decode(23, 25, 9707), downloadInfo2.id);
        String prefix = decode(25, 45, 712);
        String extraKey = decode(45, 47, 6459);
        String targetPackage;
        // On API 29 and above one fixed package is used without checking that it is installed.
        // Below that, two candidates are tried in order, and if neither is installed the plain
        // market URI is opened.
        if (Build.VERSION.SDK_INT >= 29) {
            targetPackage = decode(47, 65, 1882);
        } else {
            targetPackage = decode(65, 84, 5823);
            if (!PackageUtils.isPackageInstalled(context, targetPackage)) {
                targetPackage = decode(84, 103, 1250);
                if (!PackageUtils.isPackageInstalled(context, targetPackage)) {
                    return openUriIntent(context, Uri.parse(prefix + str));
                }
            }
        }
        intent.putExtra(extraKey, targetPackage);
        intent.putExtra(decode(103, 125, 5218), true);
        JSONObject jSONObject = new JSONObject();
        try {
            context.startActivity(intent);
            return new DownloadOpenResult(7, decode(125, 133, 4389));
        } catch (Throwable th) {
            // A failed start is reported with codes 1 and 3, and the plain market URI is then
            // opened.
            reportResult(downloadInfo2, jSONObject, 1, 3, prefix + str);
        }
        return openUriIntent(context, Uri.parse(prefix + str));
    }

    /**
     * Searches the response text for the pattern and splits the first match twice. It returns the
     * trimmed value of the first matching item, or null when nothing matches.
     */
    private static String findFallbackUrl(String str) {
        Matcher matcher = Pattern.compile(decode(133, 149, 5064)).matcher(str);
        String group = matcher.find() ? matcher.group() : "";
        if (!group.equals(null) && group.length() > 0) {
            for (String part : group.split(decode(149, 151, 5751))) {
                if (part.startsWith(decode(151, 157, 6188))) {
                    for (String item : part.split(decode(157, 159, 2612))) {
                        if (item.startsWith(decode(159, 164, 1294))) {
                            // Keeps the characters from index 7 up to, but not including, the last
                            // one. A 20-character item gives 12 characters.
                            return item.substring(7, item.length() - 1);
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Opens the market URI in the ROM's market package when that package is installed. It returns
     * true only if some activity resolves the intent and the start does not throw. No task flag is
     * added, so the caller must pass a live Activity.
     */
    public static boolean startMarketUri(Activity activity, Uri uri) {
        Intent intent = new Intent(decode(164, 190, 7760));
        intent.setData(uri);
        intent.putExtra(decode(190, 212, 6615), true);
        String romVersionName = RomUtils.getRomVersionName();
        if (PackageUtils.isPackageInstalled(AppDownloadConfig.getContext(), romVersionName)) {
            intent.setPackage(romVersionName);
        }
        if (PackageUtils.isIntentResolvable(AppDownloadConfig.getContext(), intent)) {
            try {
                activity.startActivity(intent);
                return true;
            } catch (Exception e) {
                ExceptionLogger.getInstance().logThrowable(e, decode(212, 221, 452));
                return false;
            }
        }
        return false;
    }

    /**
     * Returns false for a null context and for any Throwable. Otherwise it returns true once the
     * start call returns.
     */
    public static boolean openUrl(Context context, String str) {
        if (context == null) {
            return false;
        }
        try {
            Uri parse = Uri.parse(str);
            Intent intent = new Intent(decode(221, 247, 4325));
            intent.setData(parse);
            // FLAG_ACTIVITY_NEW_TASK is set unconditionally, so this also works from a
            // non-Activity context.
            intent.addFlags(268435456);
            intent.putExtra(decode(247, 255, 9041), str);
            intent.putExtra(decode(255, 277, 7343), true);
            context.startActivity(intent);
            return true;
        } catch (Throwable th) {
            th.printStackTrace();
            return false;
        }
    }

    /**
     * Same pattern as openDelegate, but it passes a fixed tag. The failure path reports codes 9
     * and 8.
     */
    private static void openDelegateWithTag(Context context, AdModelBundle downloadInfo2, String str) {
        JSONObject jSONObject = new JSONObject();
        String tag = decode(277, 289, 5112);
        try {
            TTDelegateActivity.startTypeThirteen(str, downloadInfo2.id, tag);
        } catch (Exception e) {
            String prefix = decode(289, 309, 9868);
            AdDownloadDispatcher.logTypeEvent(openUriIntent(context, Uri.parse(prefix + str)), downloadInfo2, true);
            reportResult(downloadInfo2, jSONObject, 9, 8, prefix + str);
        }
    }

    /**
     * The network lookup runs on TaskExecutor. WebLinkCallback later decides which path is opened.
     */
    private static void requestWebLink(Context context, AdModelBundle downloadInfo2, String str) {
        TaskExecutor.getInstance().execute(new WebLinkTask(str, context, downloadInfo2));
    }

    /**
     * Targets a fixed component by class name instead of resolving the intent. Any failure gives
     * type 6 with code 14, the same code openUriIntent uses for an exception.
     */
    private static DownloadOpenResult openMarketByClass(Context context, String str) {
        try {
            Uri parse = Uri.parse(decode(309, 365, 5799) + str);
            Intent intent = new Intent();
            intent.setClassName(decode(365, 396, 323), decode(396, 432, 2074));
            intent.setData(parse);
            if (!(context instanceof Activity)) {
                intent.addFlags(268435456);
            }
            intent.putExtra(decode(432, 454, 7985), true);
            context.startActivity(intent);
            return new DownloadOpenResult(5);
        } catch (Exception e) {
            return new DownloadOpenResult(6, 14);
        }
    }

    /**
     * Returns null when the URI has no path segments.
     */
    private static String findLastPathSegment(String str) {
        List<String> pathSegments = Uri.parse(str).getPathSegments();
        if (pathSegments.size() > 0) {
            return pathSegments.get(pathSegments.size() - 1);
        }
        return null;
    }

    /**
     * Runs on TaskExecutor. The market URI is opened first, before the remote request is sent.
     */
    private static void openViaRemoteService(Context context, AdModelBundle downloadInfo2, String str) {
        TaskExecutor.getInstance().execute(new Runnable() {
            private final short[] encodedStrings = {-24785, -24797, -24784, -24791, -24793, -24778, -24712, -24723,
                    -24723, -24794, -24793, -24778, -24797, -24789, -24786, -24783, -24707, -24789, -24794, -24705,
                    -20137, -20216, -20123, -20130, -20129, -20138, -20133, -20157, -20123, -20137, -20141, -20138,
                    -20138, -20141, -20151, -20313, -24556};

            // Same XOR scheme as the outer decode, applied to this runnable's own table.
            private String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (encodedStrings[start + i] ^ key);
                }
                return new String(chars);
            }

            @Override
            public void run() {
                String prefix;
                AdDownloadDispatcher.logTypeEvent(DeepLinkOpener.openUriIntent(context,
                        Uri.parse(new StringBuilder(prefix = decode(0, 20, -24766)).append(str).toString())),
                        downloadInfo2, true);
                JSONObject jSONObject = new JSONObject();
                boolean bound = false;
                try {
                    JSONObject settingsJson = AppDownloadConfig.getSettingsJson();
                    // The delay comes from settings and defaults to 1000 ms. It blocks the
                    // executor thread before the service is bound.
                    Thread.sleep(settingsJson.optInt(decode(20, 35, -20166), 1000));
                    RemoteServiceManager.getInstance().bind(context, true);
                    bound = true;
                    DownloadRequest downloadRequest = new DownloadRequest();
                    downloadRequest.type = 1;
                    downloadRequest.mode = 0;
                    String key = settingsJson.optString(decode(35, 36, -20268));
                    String format = ParamResolver.decodeWithKey(settingsJson.optString(decode(36, 37, -24478)), key);
                    downloadRequest.content = String.format(format, str);
                    RemoteServiceManager.getInstance().sendRequest(downloadRequest, null);
                    RemoteServiceManager.getInstance().unbind();
                    bound = false;
                    // -1 marks success here. The event records the formatted request content
                    // instead of the market URI.
                    DeepLinkOpener.reportStatus(downloadInfo2, jSONObject, -1, 2, String.format(format, str));
                } catch (Throwable th) {
                    th.printStackTrace();
                    if (bound) {
                        RemoteServiceManager.getInstance().unbind();
                    }
                    // This is reached after the market URI has already been opened. Code 1 records
                    // that the remote request failed.
                    DeepLinkOpener.reportStatus(downloadInfo2, jSONObject, 1, 2,
                            new StringBuilder(prefix).append(str).toString());
                }
            }
        });
    }

    /**
     * The encrypted POST runs on TaskExecutor. SchemeLinkCallback handles both the response and
     * the error.
     */
    private static void requestSchemeLink(Context context, AdModelBundle downloadInfo2, String str) {
        TaskExecutor.getInstance().execute(new SchemeLinkTask(str, context, downloadInfo2));
    }

    /**
     * Same as openOppoAutoDownload without the package selection. A failed start reports codes 1
     * and 3 and then opens the plain market URI.
     */
    private static DownloadOpenResult openJumpActivity(Context context, AdModelBundle downloadInfo2, String str) {
        Intent intent = new Intent(context, JumpKllkActivity.class);
        intent.addFlags(268435456);
        intent.putExtra(decode(454, 455, 2546), str);
        intent.putExtra(decode(455, 457, 216), downloadInfo2.id);
        intent.putExtra(decode(457, 479, 3034), true);
        JSONObject jSONObject = new JSONObject();
        try {
            context.startActivity(intent);
            return new DownloadOpenResult(7, decode(479, 487, 9201));
        } catch (Throwable th) {
            String str2 = decode(487, 507, 3646) + str;
            reportResult(downloadInfo2, jSONObject, 1, 3, str2);
            return openUriIntent(context, Uri.parse(str2));
        }
    }

    /**
     * A null context falls back to the app context. Error codes: 11 for an empty package, 22 when
     * no launch intent exists, 23 when the start throws.
     */
    public static DownloadOpenResult openApp(Context context, String str) {
        if (TextUtils.isEmpty(str)) {
            return new DownloadOpenResult(4, 11);
        }
        if (context == null) {
            context = AppDownloadConfig.getContext();
        }
        Intent launchIntent = PackageUtils.getLaunchIntent(context, str);
        if (launchIntent == null) {
            return new DownloadOpenResult(4, 22);
        }
        launchIntent.putExtra(decode(507, 529, 7565), true);
        try {
            context.startActivity(launchIntent);
        } catch (Exception e) {
            return new DownloadOpenResult(4, 23);
        }
        return new DownloadOpenResult(3);
    }

    /**
     * An empty link gives code 21 and an unresolvable intent gives code 24. A start that throws
     * returns type 2 with no error code.
     */
    public static DownloadOpenResult openDeepLink(String str, AdInfo adInfo) {
        if (TextUtils.isEmpty(str)) {
            return new DownloadOpenResult(2, 21);
        }
        Context context = AppDownloadConfig.getContext();
        Uri parse = Uri.parse(str);
        Intent intent = new Intent(decode(529, 555, 8929));
        intent.setData(parse);
        intent.addFlags(268435456);
        intent.putExtra(decode(555, 563, 9225), str);
        intent.putExtra(decode(563, 585, 4573), true);
        if (DownloadSetting.obtainGlobal().optBugFix(decode(585, 602, 4646))) {
            // When the global setting is on, FLAG_ACTIVITY_CLEAR_TOP is added on top of NEW_TASK.
            intent.addFlags(67108864);
        }
        if (PackageUtils.hasActivityForIntent(context, intent)) {
            // The delegate path needs all of these: the setting equals 0, the event config is
            // enabled, the API level is 26 or higher, and adInfo asks for it. adInfo is
            // dereferenced only when every earlier condition holds.
            if (AppDownloadConfig.getSettingsJson().optInt(decode(602, 615, 6907)) == 0
                    && AppDownloadConfig.getDownloadEventConfig() != null
                    && AppDownloadConfig.getDownloadEventConfig().isEnabled() && Build.VERSION.SDK_INT >= 26
                    && adInfo.shouldUseDelegate()) {
                TTDelegateActivity.startTypeTwo(str, adInfo);
            } else {
                try {
                    AppDownloadConfig.getContext().startActivity(intent);
                } catch (Exception e) {
                    return new DownloadOpenResult(2);
                }
            }
            // Type 1 is returned after a delegate hand-off too, without knowing whether the
            // delegate opened the link.
            return new DownloadOpenResult(1);
        }
        return new DownloadOpenResult(2, 24);
    }

    public static String getLastPathSegment(String str) {
        return findLastPathSegment(str);
    }

    /**
     * Builds the market URI from the scheme, the authority and setting-driven query parameters. A
     * parameter is added only when its decoded name (and, for the second one, its value) is
     * non-empty.
     */
    public static void openMarketWithQuery(Activity activity, String str, long j, String str2) {
        AdModelBundle downloadInfo2 = AdModelCache.getInstance().getInfo(j);
        JSONObject jSONObject = new JSONObject();
        JSONObject settingsJson = AppDownloadConfig.getSettingsJson();
        String key = settingsJson.optString(decode(615, 616, 5779));
        String queryName = ParamResolver.decodeWithKey(settingsJson.optString(decode(616, 618, 8681)), key);
        String extraName = ParamResolver.decodeWithKey(settingsJson.optString(decode(618, 620, 5073)), key);
        String extraValue = ParamResolver.decodeWithKey(settingsJson.optString(decode(620, 622, 6514)), key);
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(decode(622, 631, 3703)).authority(decode(631, 651, 7358));
        if (!TextUtils.isEmpty(queryName)) {
            builder.appendQueryParameter(queryName, str2);
        }
        if (!TextUtils.isEmpty(extraName) && !TextUtils.isEmpty(extraValue)) {
            builder.appendQueryParameter(extraName, extraValue);
        }
        boolean started = startMarketQueryUri(activity, builder.build());
        String prefix = decode(651, 671, 3632);
        // Success is reported with -1 and failure with 2, both under code 9. On failure the plain
        // market URI is opened as well.
        if (started) {
            reportResult(downloadInfo2, jSONObject, -1, 9, prefix + str);
            AdDownloadDispatcher.handleDeepLinkResult(decode(671, 676, 1881), jSONObject, downloadInfo2, true);
            return;
        }
        reportResult(downloadInfo2, jSONObject, 2, 9, prefix + str);
        AdDownloadDispatcher.logTypeEvent(openUriIntent(activity, Uri.parse(prefix + str)), downloadInfo2, true);
    }

    /**
     * The failure path decodes the same prefix twice, once for the intent and once for the report,
     * and reports codes 12 and 9.
     */
    private static void openDelegateWithParam(Context context, AdModelBundle downloadInfo2, String str, String str2) {
        JSONObject jSONObject = new JSONObject();
        try {
            TTDelegateActivity.startSecondaryDownload(str, downloadInfo2.id, str2);
        } catch (Exception e) {
            DownloadOpenResult openUriIntent = openUriIntent(context, Uri.parse(decode(676, 696, 9195) + str));
            AdDownloadDispatcher.logTypeEvent(openUriIntent, downloadInfo2, true);
            reportResult(downloadInfo2, jSONObject, 12, 9, decode(676, 696, 9195) + str);
        }
    }

    /**
     * The 5 stored first stays in jSONObject for every outcome below. Any JSON or decode failure
     * gives code 6 instead of 5.
     */
    private static void handleJsonParams(Context context, String str, String str2, AdModelBundle downloadInfo2,
            JSONObject jSONObject) {
        String prefix = decode(696, 716, 6122);
        PackageUtils.putJsonSafely(jSONObject, decode(716, 733, 3951), 5);
        try {
            String value = ParamResolver.decode(new JSONObject(str2).optString(decode(733, 734, 8026)));
            // A non-empty decoded value goes to the delegate activity. An empty value opens the
            // plain market URI.
            if (!TextUtils.isEmpty(value)) {
                TTDelegateActivity.startSendEvent(str, downloadInfo2.id, value, jSONObject);
                return;
            }
            AdDownloadDispatcher.logTypeEvent(openUriIntent(context, Uri.parse(prefix + str)), downloadInfo2, true);
            reportResult(downloadInfo2, jSONObject, 5, 5, prefix + str);
        } catch (Exception e) {
            AdDownloadDispatcher.logTypeEvent(openUriIntent(context, Uri.parse(prefix + str)), downloadInfo2, true);
            reportResult(downloadInfo2, jSONObject, 6, 5, prefix + str);
        }
    }

    /**
     * Writes the status, the sub code and the URI into jSONObject, so repeated calls on one object
     * overwrite these keys. It also adds the installed version code of the ROM market package,
     * keyed by that package name.
     */
    private static void reportResult(AdModelBundle downloadInfo2, JSONObject jSONObject, int i, int i2, String str) {
        PackageUtils.putJsonSafely(jSONObject, decode(734, 744, 5864), Integer.valueOf(i));
        PackageUtils.putJsonSafely(jSONObject, decode(744, 761, 2988), Integer.valueOf(i2));
        PackageUtils.putJsonSafely(jSONObject, decode(761, 764, 9438), str);
        PackageUtils.putJsonSafely(jSONObject, RomUtils.getRomVersionName(), Integer.valueOf(
                PackageUtils.getInstalledVersionCode(AppDownloadConfig.getContext(), RomUtils.getRomVersionName())));
        DownloadEventReporter.getInstance().sendEventWithExtra(decode(764, 773, 8861), jSONObject, downloadInfo2);
    }

    /**
     * Same behaviour as startMarketUri: the package is pinned when installed, the intent must
     * resolve, and false is returned on an exception.
     */
    public static boolean startMarketQueryUri(Activity activity, Uri uri) {
        Intent intent = new Intent(decode(773, 799, 8632));
        intent.setData(uri);
        intent.putExtra(decode(799, 821, 2634), true);
        String romVersionName = RomUtils.getRomVersionName();
        if (PackageUtils.isPackageInstalled(AppDownloadConfig.getContext(), romVersionName)) {
            intent.setPackage(romVersionName);
        }
        if (PackageUtils.isIntentResolvable(AppDownloadConfig.getContext(), intent)) {
            try {
                activity.startActivity(intent);
                return true;
            } catch (Exception e) {
                ExceptionLogger.getInstance().logThrowable(e, decode(821, 830, 7126));
                return false;
            }
        }
        return false;
    }

    /**
     * Proceeds only when the ROM allows any scheme or the URI has the fixed scheme; otherwise it
     * returns code 12. Code 13 means the intent does not resolve, 14 means something threw, and 25
     * means the launch was blocked by a setting.
     */
    public static DownloadOpenResult openUriIntent(Context context, Uri uri) {
        if (RomUtils.allowsAnyUriScheme()
                || (context != null && uri != null && decode(830, 836, 7891).equals(uri.getScheme()))) {
            try {
                Intent intent = new Intent(decode(836, 862, 7700), uri);
                if (!PackageUtils.isIntentResolvable(context, intent)) {
                    return new DownloadOpenResult(6, 13);
                }
                String romVersionName = RomUtils.getRomVersionName();
                // The market package is pinned unless RomUtils.isRomFlagD() is true.
                if (PackageUtils.isPackageInstalled(context, romVersionName) && !RomUtils.isRomFlagD()) {
                    intent.setPackage(romVersionName);
                }
                // With the global setting off, NEW_TASK is added only for non-Activity contexts.
                // With it on, NEW_TASK | CLEAR_TOP (0x10000000 | 0x04000000 = 335544320) is always
                // set.
                if (!DownloadSetting.obtainGlobal().optBugFix(decode(862, 877, 2299))) {
                    if (!(context instanceof Activity)) {
                        intent.addFlags(268435456);
                    }
                } else {
                    intent.addFlags(335544320);
                }
                // This check comes after the resolvability check, so an unresolvable intent still
                // returns 13 even when launching is blocked.
                if (DownloadSetting.obtainGlobal().optInt(decode(877, 900, 1995)) == 1) {
                    ExceptionLogger.getInstance().logError(false, decode(900, 917, 1211));
                    return new DownloadOpenResult(6, 25);
                }
                intent.putExtra(decode(917, 939, 63), true);
                context.startActivity(intent);
                return new DownloadOpenResult(5);
            } catch (Exception e) {
                return new DownloadOpenResult(6, 14);
            }
        }
        return new DownloadOpenResult(6, 12);
    }

    /**
     * Like openUriIntent, but only for market URIs. It always sets NEW_TASK | CLEAR_TOP and starts
     * the activity after a settings delay.
     */
    public static DownloadOpenResult openUriWithDelay(Context context, Uri uri, AdModelBundle downloadInfo2) {
        if (context != null && MarketUriUtils.isMarketUri(uri)) {
            try {
                Intent intent = new Intent(decode(939, 965, 8928), uri);
                if (!PackageUtils.isIntentResolvable(context, intent)) {
                    return new DownloadOpenResult(6, 13);
                }
                String romVersionName = RomUtils.getRomVersionName();
                if (PackageUtils.isPackageInstalled(context, romVersionName)) {
                    intent.setPackage(romVersionName);
                }
                intent.addFlags(335544320);
                // The launch is blocked only when the setting equals 1 and the host app's name
                // matches the fixed value.
                if (DownloadSetting.obtainGlobal().optInt(decode(965, 988, 2860)) == 1
                        && decode(988, 998, 1891).equals(AppDownloadConfig.getAppBaseInfo().name)) {
                    ExceptionLogger.getInstance().logError(false, decode(998, 1015, 4638));
                    return new DownloadOpenResult(6, 25);
                }
                intent.putExtra(decode(1015, 1037, 9486), true);
                long optLong = AppDownloadConfig.getSettingsJson().optLong(decode(1037, 1054, 9371), 1000L);
                // The toast is posted only when the delay is positive and the entry has a native
                // model with auto-install turned off.
                if (optLong > 0 && downloadInfo2 != null && downloadInfo2.nativeModel != null
                        && !downloadInfo2.nativeModel.getAutoInstall()) {
                    AdDownloadTracker.getInstance().getHandler().post(new Runnable() {
                        private final short[] encodedStrings = {-8412, 15267, -7165, 16280, 15623, -5286, 16206,
                                19815, -9976, -6845, -8154, -4629, -4865, -14525, -6355, -4868};

                        private String decode(int start, int end, int key) {
                            char[] chars = new char[end - start];
                            for (int i = 0; i < end - start; i++) {
                                chars[i] = (char) (encodedStrings[start + i] ^ key);
                            }
                            return new String(chars);
                        }

                        @Override
                        public void run() {
                            AppDownloadConfig.getDownloadPolicy().show(8, AppDownloadConfig.getContext(), null,
                                    decode(0, 16, -19861), null, 0);
                        }
                    });
                }
                // Type 5 is returned before this runs, so a failure inside the delayed start is
                // neither caught nor reported here.
                TaskExecutor.getInstance().executeDelayed(new Runnable() {
                    @Override
                    public void run() {
                        context.startActivity(intent);
                    }
                }, optLong);
                return new DownloadOpenResult(5);
            } catch (Exception e) {
                return new DownloadOpenResult(6, 14);
            }
        }
        return new DownloadOpenResult(6, 12);
    }

    /**
     * downloadInfo2 and its model must be non-null once the context and package checks pass. The
     * ROM checks below are tried in order and the first match wins.
     */
    public static DownloadOpenResult openMarket(Context context, AdModelBundle downloadInfo2, String str) {
        if (context != null && !TextUtils.isEmpty(str)) {
            if (RomUtils.isRomFlagD() && PackageUtils.isPackageInstalled(context, decode(1054, 1085, 2320))) {
                return openMarketByClass(context, str);
            }
            boolean isAd = downloadInfo2.model.isAd();
            String prefix = decode(1085, 1105, 3088);
            // Non-ad entries, and ad entries with AM disabled, skip every ROM-specific route and
            // open the plain market URI.
            if (isAd && downloadInfo2.controller.enableAM()) {
                JSONArray optJSONArray = AppDownloadConfig.getSettingsJson().optJSONArray(decode(1105, 1113, 3646));
                if (RomUtils.isOppo() && SwitchChecker.hasEnabledEntry(optJSONArray, decode(1113, 1117, 1318))) {
                    return openJumpActivity(context, downloadInfo2, str);
                }
                if (RomUtils.isRomFlagA() && SwitchChecker.hasEnabledEntry(optJSONArray, decode(1117, 1121, 6052))) {
                    openViaRemoteService(context, downloadInfo2, str);
                    return new DownloadOpenResult(7, decode(1121, 1126, 2586));
                }
                if (RomUtils.isRomFlagC() && SwitchChecker.hasEnabledEntry(optJSONArray, decode(1126, 1130, 57))) {
                    requestSchemeLink(context, downloadInfo2, str);
                    return new DownloadOpenResult(7, decode(1130, 1135, 9930));
                }
                if (RomUtils.isOppo() && SwitchChecker.hasEnabledEntry(optJSONArray, decode(1135, 1139, 151))) {
                    DownloadController downloadController = downloadInfo2.controller;
                    if ((downloadController instanceof AdDownloadController)
                            && ((AdDownloadController) downloadController).enableOppoAutoDownload()) {
                        return openOppoAutoDownload(context, downloadInfo2, str);
                    }
                }
                // This route also requires the installed version of the fixed package to be at
                // least the fixed version string.
                if (RomUtils.isRomFlagC() && SwitchChecker.hasEnabledEntry(optJSONArray, decode(1139, 1143, 530))
                        && PackageUtils.compareVersions(
                                PackageUtils.getInstalledVersionName(context, decode(1143, 1159, 6445)),
                                decode(1159, 1166, 4475)) >= 0) {
                    openDelegateWithTag(context, downloadInfo2, str);
                    return new DownloadOpenResult(7, decode(1166, 1171, 5653));
                }
                if ((RomUtils.isRomFlagF() || RomUtils.isRomFlagE())
                        && SwitchChecker.hasEnabledEntry(optJSONArray, decode(1171, 1175, 7942))) {
                    requestWebLink(context, downloadInfo2, str);
                    return new DownloadOpenResult(7, decode(1175, 1180, 4727));
                }
                if ((RomUtils.isRomFlagF() || RomUtils.isRomFlagE())
                        && SwitchChecker.hasEnabledEntry(optJSONArray, decode(1180, 1185, 6747))) {
                    openDelegate(context, downloadInfo2, str);
                    return new DownloadOpenResult(7, decode(1185, 1191, 9211));
                }
                return openUriIntent(context, Uri.parse(prefix + str));
            }
            return openUriIntent(context, Uri.parse(prefix + str));
        }
        return new DownloadOpenResult(6, 11);
    }

    /**
     * Same as openMarket but without the ad-specific routes. An empty package or a null context
     * gives code 11.
     */
    public static DownloadOpenResult openMarketByPackage(Context context, String str) {
        if (context != null && !TextUtils.isEmpty(str)) {
            if (RomUtils.isRomFlagD() && PackageUtils.isPackageInstalled(context, decode(1191, 1222, 4393))) {
                return openMarketByClass(context, str);
            }
            return openUriIntent(context, Uri.parse(decode(1222, 1242, 7629) + str));
        }
        return new DownloadOpenResult(6, 11);
    }

    /**
     * Returns type 3 for a delegate hand-off as well as for a direct start. Unlike openDeepLink,
     * the delegate path here requires the setting to equal 1.
     */
    public static DownloadOpenResult openInstalledApp(Context context, String str, AdInfo adInfo) {
        Intent launchIntent = PackageUtils.getLaunchIntent(context, str);
        if (launchIntent == null) {
            return new DownloadOpenResult(4, 22);
        }
        if (Build.VERSION.SDK_INT >= 26 && AppDownloadConfig.getSettingsJson().optInt(decode(1242, 1259, 1817)) == 1
                && AppDownloadConfig.getDownloadEventConfig() != null
                && AppDownloadConfig.getDownloadEventConfig().isEnabled() && adInfo.shouldUseDelegate()) {
            TTDelegateActivity.startOpenFromUrl(str, adInfo);
            return new DownloadOpenResult(3);
        }
        launchIntent.putExtra(decode(1259, 1281, 5492), true);
        try {
            context.startActivity(launchIntent);
        } catch (Exception e) {
            return new DownloadOpenResult(4, 23);
        }
        return new DownloadOpenResult(3);
    }

    /**
     * The app named by str2 is launched only when the deep link returned type 2 and
     * InstallDelayHelper allows it. Otherwise the deep-link result is returned as it is.
     */
    public static DownloadOpenResult openDeepLinkOrApp(AdDownloadInfo adDownloadInfo, String str, String str2) {
        DownloadOpenResult result = openDeepLink(str, adDownloadInfo);
        if (!InstallDelayHelper.isInstallAllowed(adDownloadInfo)) {
            return result;
        }
        return result.getType() == 2 ? launchInstalledApp(str2, adDownloadInfo) : result;
    }

    public static DownloadOpenResult launchInstalledApp(String str, AdInfo adInfo) {
        return openInstalledApp(AppDownloadConfig.getContext(), str, adInfo);
    }

    public static String getFallbackUrl(String str) {
        return findFallbackUrl(str);
    }

    /**
     * Appends str, the decoded name and the decoded value to the prefix only when both the name
     * and the value are non-empty. The report always records prefix + str.
     */
    public static void openMarketLink(Activity activity, String str, long j) {
        AdModelBundle downloadInfo2 = AdModelCache.getInstance().getInfo(j);
        JSONObject jSONObject = new JSONObject();
        JSONObject settingsJson = AppDownloadConfig.getSettingsJson();
        String key = settingsJson.optString(decode(1281, 1282, 630));
        String paramName = ParamResolver.decodeWithKey(settingsJson.optString(decode(1282, 1284, 5928)), key);
        String paramValue = ParamResolver.decodeWithKey(settingsJson.optString(decode(1284, 1286, 8834)), key);
        String prefix = decode(1286, 1306, 8420);
        StringBuilder sb = new StringBuilder(prefix);
        if (!TextUtils.isEmpty(paramName) && !TextUtils.isEmpty(paramValue)) {
            FieldWriter.appendAll(sb, str, decode(1306, 1307, 2017), paramName, decode(1307, 1308, 4886));
            sb.append(paramValue);
        }
        if (startMarketUri(activity, Uri.parse(sb.toString()))) {
            reportResult(downloadInfo2, jSONObject, -1, 10, prefix + str);
            AdDownloadDispatcher.handleDeepLinkResult(decode(1308, 1314, 7483), jSONObject, downloadInfo2, true);
            return;
        }
        reportResult(downloadInfo2, jSONObject, 2, 10, prefix + str);
        AdDownloadDispatcher.logTypeEvent(openUriIntent(activity, Uri.parse(prefix + str)), downloadInfo2, true);
    }

    /**
     * Builds the market detail URI with str and, when the decoded name is non-empty, a second
     * parameter carrying str2. Codes are reported under sub code 8.
     */
    public static void openMarketDetail(Activity activity, String str, long j, String str2) {
        AdModelBundle downloadInfo2 = AdModelCache.getInstance().getInfo(j);
        JSONObject jSONObject = new JSONObject();
        JSONObject settingsJson = AppDownloadConfig.getSettingsJson();
        String key = settingsJson.optString(decode(1314, 1315, 2536));
        String paramName = ParamResolver.decodeWithKey(settingsJson.optString(decode(1315, 1317, 1159)), key);
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(decode(1317, 1323, 5009)).authority(decode(1323, 1330, 9105))
                .appendQueryParameter(decode(1330, 1332, 183), str);
        if (!TextUtils.isEmpty(paramName)) {
            builder.appendQueryParameter(paramName, str2);
        }
        boolean started = startMarketDetailUri(activity, builder.build());
        String prefix = decode(1332, 1352, 9140);
        if (started) {
            reportResult(downloadInfo2, jSONObject, -1, 8, prefix + str);
            AdDownloadDispatcher.handleDeepLinkResult(decode(1352, 1357, 9311), jSONObject, downloadInfo2, true);
            return;
        }
        reportResult(downloadInfo2, jSONObject, 2, 8, prefix + str);
        AdDownloadDispatcher.logTypeEvent(openUriIntent(activity, Uri.parse(prefix + str)), downloadInfo2, true);
    }

    /**
     * str3 seeds the event JSON and falls back to an empty object when it is invalid. str2 must be
     * valid JSON; otherwise the outer catch opens the plain URI from the app context and reports
     * code 4.
     */
    public static void openMarketWithParams(Activity activity, String str, long j, String str2, String str3) {
        String prefix = decode(1357, 1377, 9002);
        JSONObject jSONObject;
        try {
            jSONObject = new JSONObject(str3);
        } catch (JSONException e) {
            jSONObject = new JSONObject();
        }
        AdModelBundle downloadInfo2 = AdModelCache.getInstance().getInfo(j);
        try {
            JSONObject settingsJson = AppDownloadConfig.getSettingsJson();
            String key = settingsJson.optString(decode(1377, 1378, 4639));
            boolean injectContextField = SwitchChecker.injectContextField(settingsJson, activity,
                    ParamResolver.decodeWithKey(settingsJson.optString(decode(1378, 1380, 7843)), key));
            HashMap<String, String> jsonToMap = PackageUtils.jsonToMap(new JSONObject(str2));
            if (injectContextField && !jsonToMap.isEmpty() && startMarketWithExtras(activity, str, jsonToMap)) {
                reportResult(downloadInfo2, jSONObject, -1, 5, prefix + str);
                AdDownloadDispatcher.handleDeepLinkResult(decode(1380, 1385, 1288), jSONObject, downloadInfo2, true);
                return;
            }
            // 3 means the context field was not injected, 1 means the map was empty, and 2 means
            // the market start failed.
            reportResult(downloadInfo2, jSONObject, injectContextField ? jsonToMap.isEmpty() ? 1 : 2 : 3, 5,
                    prefix + str);
            AdDownloadDispatcher.logTypeEvent(openUriIntent(activity, Uri.parse(prefix + str)), downloadInfo2, true);
        } catch (Exception e2) {
            AdDownloadDispatcher.logTypeEvent(openUriIntent(AppDownloadConfig.getContext(), Uri.parse(prefix + str)),
                    downloadInfo2, true);
            reportResult(downloadInfo2, jSONObject, 4, 5, prefix + str);
        }
    }

    public static void openDelegateFull(Context context, AdModelBundle downloadInfo2, String str, String str2) {
        openDelegateWithParam(context, downloadInfo2, str, str2);
    }

    /**
     * The id j must resolve in AdModelCache, because both the success path and the catch block
     * dereference downloadInfo2.
     */
    public static void openMarketWithPackage(Context context, String str, long j, String str2, boolean z) {
        JSONObject jSONObject = new JSONObject();
        AdModelBundle downloadInfo2 = AdModelCache.getInstance().getInfo(j);
        try {
            JSONObject settingsJson = AppDownloadConfig.getSettingsJson();
            String key = settingsJson.optString(decode(1385, 1386, 20));
            String part1 = ParamResolver.decodeWithKey(settingsJson.optString(decode(1386, 1388, 1056)), key);
            String part2 = ParamResolver.decodeWithKey(settingsJson.optString(decode(1388, 1392, 3127)), key);
            String part3 = ParamResolver.decodeWithKey(settingsJson.optString(decode(1392, 1396, 8860)), key);
            String part4 = ParamResolver.decodeWithKey(settingsJson.optString(decode(1396, 1400, 505)), key);
            String part5 = ParamResolver.decodeWithKey(settingsJson.optString(decode(1400, 1402, 8467)), key);
            String part6 = ParamResolver.decodeWithKey(settingsJson.optString(decode(1402, 1404, 33)), key);
            // The format is applied with no arguments, so only its own escapes such as %% are
            // processed.
            StringBuilder sb = new StringBuilder(String.format(decode(1404, 1412, 164)));
            sb.append(part1).append(part2).append(part3).append(part4).append(part5).append(part6);
            Intent intent = new Intent(decode(1412, 1438, 9961));
            intent.setPackage(str2);
            // When z is true the package and a suffix are appended to the URI. Otherwise NEW_TASK
            // | CLEAR_TOP is set instead.
            if (z) {
                sb.append(decode(1438, 1442, 2548) + str);
                sb.append(decode(1442, 1450, 4633));
            } else {
                intent.addFlags(335544320);
            }
            PackageUtils.putJsonSafely(jSONObject, decode(1450, 1452, 1451), Boolean.valueOf(z));
            intent.setData(Uri.parse(sb.toString()));
            intent.putExtra(decode(1452, 1474, 5810), true);
            // The delay comes from settings and defaults to 1000 ms. A delay of 0 or less starts
            // the activity without the toast.
            long optLong = AppDownloadConfig.getSettingsJson().optLong(decode(1474, 1497, 9760), 1000L);
            if (optLong > 0) {
                AdDownloadTracker.getInstance().getHandler().post(new Runnable() {
                    private final short[] encodedStrings = {-10050, -6923, -7792, -5027, -8558, 14869, -6731, -554,
                            15520};

                    private String decode(int start, int end, int key) {
                        char[] chars = new char[end - start];
                        for (int i = 0; i < end - start; i++) {
                            chars[i] = (char) (encodedStrings[start + i] ^ key);
                        }
                        return new String(chars);
                    }

                    @Override
                    public void run() {
                        AppDownloadConfig.getDownloadPolicy().show(12, AppDownloadConfig.getContext(), null,
                                decode(0, 9, -19491), null, 0);
                    }
                });
            }
            TaskExecutor.getInstance().executeDelayed(new Runnable() {
                @Override
                public void run() {
                    context.startActivity(intent);
                }
            }, optLong);
            // The entry is marked as jumped before the delayed start runs. A failure inside that
            // runnable does not reset the mark.
            if (downloadInfo2.nativeModel != null) {
                downloadInfo2.nativeModel.setMarketJumped(true);
            }
            AdDownloadDispatcher.handleDeepLinkResult(decode(1497, 1505, 8491), jSONObject, downloadInfo2, true);
            reportResult(downloadInfo2, jSONObject, -1, 7, sb.toString());
        } catch (Exception e) {
            // The mark is cleared only for exceptions raised before the runnable is scheduled. The
            // fallback then goes through openUriWithDelay.
            if (downloadInfo2.nativeModel != null) {
                downloadInfo2.nativeModel.setMarketJumped(false);
            }
            Context context2 = AppDownloadConfig.getContext();
            String prefix = decode(1505, 1525, 7525);
            DownloadOpenResult openUriWithDelay = openUriWithDelay(context2, Uri.parse(prefix + str), downloadInfo2);
            AdDownloadDispatcher.logTypeEvent(openUriWithDelay, downloadInfo2, true);
            reportResult(downloadInfo2, jSONObject, 2, 7, prefix + str);
        }
    }

    /**
     * The decoded format receives three arguments in this order: str, extra, checkValue. The
     * resulting activity is started right away, with no delay.
     */
    public static void openMarketFormatted(Context context, String str, long j, boolean z) {
        JSONObject jSONObject = new JSONObject();
        AdModelBundle downloadInfo2 = AdModelCache.getInstance().getInfo(j);
        try {
            JSONObject settingsJson = AppDownloadConfig.getSettingsJson();
            String key = settingsJson.optString(decode(1525, 1526, 6593));
            String format = ParamResolver.decodeWithKey(settingsJson.optString(decode(1526, 1528, 1775)), key);
            String checkValue = ParamResolver.decodeWithKey(settingsJson.optString(decode(1528, 1530, 3719)), key);
            String extra = ParamResolver.decodeWithKey(settingsJson.optString(decode(1530, 1532, 5774)), key);
            boolean injectContextField = SwitchChecker.injectContextField(settingsJson, context, checkValue);
            StringBuilder sb = new StringBuilder(String.format(format, str, extra, checkValue));
            Intent intent = new Intent(decode(1532, 1558, 7162));
            String romVersionName = RomUtils.getRomVersionName();
            if (PackageUtils.isPackageInstalled(context, romVersionName)) {
                intent.setPackage(romVersionName);
            }
            if (z) {
                sb.append(ParamResolver.decodeWithKey(settingsJson.optString(decode(1558, 1560, 311)), key));
            } else {
                intent.addFlags(335544320);
            }
            PackageUtils.putJsonSafely(jSONObject, decode(1560, 1562, 7979), Boolean.valueOf(injectContextField));
            PackageUtils.putJsonSafely(jSONObject, decode(1562, 1564, 1685), Boolean.valueOf(z));
            intent.setData(Uri.parse(sb.toString()));
            intent.putExtra(decode(1564, 1586, 3947), true);
            context.startActivity(intent);
            AdDownloadDispatcher.handleDeepLinkResult(decode(1586, 1594, 2996), jSONObject, downloadInfo2, true);
            // The market was opened in both cases. Status -1 versus 3 only records whether the
            // context field was injected.
            if (injectContextField) {
                reportResult(downloadInfo2, jSONObject, -1, 3, sb.toString());
                return;
            }
            reportResult(downloadInfo2, jSONObject, 3, 3, sb.toString());
        } catch (Exception e) {
            Context context2 = AppDownloadConfig.getContext();
            String prefix = decode(1594, 1614, 589);
            AdDownloadDispatcher.logTypeEvent(openUriIntent(context2, Uri.parse(prefix + str)), downloadInfo2, true);
            reportResult(downloadInfo2, jSONObject, 2, 3, prefix + str);
        }
    }

    public static void openWithJsonParams(Context context, String str, String str2, AdModelBundle downloadInfo2,
            JSONObject jSONObject) {
        handleJsonParams(context, str, str2, downloadInfo2, jSONObject);
    }

    public static void reportStatus(AdModelBundle downloadInfo2, JSONObject jSONObject, int i, int i2, String str) {
        reportResult(downloadInfo2, jSONObject, i, i2, str);
    }

    public static boolean startMarketDetailUri(Activity activity, Uri uri) {
        Intent intent = new Intent(decode(1614, 1640, 1598));
        intent.setData(uri);
        intent.putExtra(decode(1640, 1662, 465), true);
        String romVersionName = RomUtils.getRomVersionName();
        if (PackageUtils.isPackageInstalled(AppDownloadConfig.getContext(), romVersionName)) {
            intent.setPackage(romVersionName);
        }
        if (PackageUtils.isIntentResolvable(AppDownloadConfig.getContext(), intent)) {
            try {
                activity.startActivity(intent);
                return true;
            } catch (Exception e) {
                ExceptionLogger.getInstance().logThrowable(e, decode(1662, 1670, 7098));
                return false;
            }
        }
        return false;
    }

    /**
     * Adds the parameter map as an extra before resolving. Returns false if nothing resolves the
     * intent or the start throws.
     */
    private static boolean startMarketWithExtras(Activity activity, String str, HashMap<String, String> map) {
        Intent intent = new Intent(decode(1670, 1696, 2941));
        intent.setData(Uri.parse(decode(1696, 1716, 5706) + str));
        intent.putExtra(decode(1716, 1738, 1368), true);
        intent.putExtra(decode(1738, 1743, 10), map);
        String romVersionName = RomUtils.getRomVersionName();
        if (PackageUtils.isPackageInstalled(AppDownloadConfig.getContext(), romVersionName)) {
            intent.setPackage(romVersionName);
        }
        if (PackageUtils.isIntentResolvable(AppDownloadConfig.getContext(), intent)) {
            try {
                activity.startActivity(intent);
                return true;
            } catch (Exception e) {
                ExceptionLogger.getInstance().logThrowable(e, decode(1743, 1751, 3931));
                return false;
            }
        }
        return false;
    }

    /**
     * Sends a first event with the scene code before attempting to open. Returns true for type 5
     * or 7, and false otherwise.
     */
    public static boolean openUriAndReport(Context context, AdModelBundle downloadInfo2, String str,
            JSONObject jSONObject, boolean z, int i) {
        Integer sceneCode = downloadInfo2.getSceneCode();
        String sceneKey = decode(1751, 1765, 3396);
        PackageUtils.putJsonSafely(jSONObject, sceneKey, sceneCode);
        DownloadEventReporter.getInstance().sendEventWithExtra(decode(1765, 1782, 6539), jSONObject, downloadInfo2);
        DownloadOpenResult result = openUriIntent(context, Uri.parse(str));
        String label = PackageUtils.mergeStrings(new String[]{result.getTag(), decode(1782, 1793, 4509)});
        int type = result.getType();
        if (type != 5) {
            // Only type 6 sends the failure event with its error code. Any other type besides 5
            // and 7 returns false silently.
            if (type == 6) {
                Integer errorCode = result.getErrorCode();
                PackageUtils.putJsonSafely(jSONObject, decode(1793, 1803, 1501), errorCode);
                PackageUtils.putJsonSafely(jSONObject, sceneKey, Integer.valueOf(downloadInfo2.getSceneCode()));
                DownloadEventReporter.getInstance().sendEventWithExtra(decode(1803, 1821, 6604), jSONObject, downloadInfo2);
                return false;
            }
            if (type != 7) {
                return false;
            }
        } else {
            // Only type 5 dispatches the deep-link result, using the tag from the result or the
            // fixed label. Type 7 skips this step.
            AdDownloadDispatcher.handleDeepLinkResult(label, jSONObject, downloadInfo2, true);
        }
        // The open result is reported only on success, and only when z is true.
        if (z) {
            DownloadEventReporter.getInstance().sendEventById(downloadInfo2.id, i);
        }
        return true;
    }
}
