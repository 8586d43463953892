/*
 * Turns ad-related clicks and open actions into attempts to open a deep link, an installed app or
 * a market page, and reports every step as an analytics event. Each entry point fills a JSONObject
 * with app info and extra fields, sends a start event, calls DeepLinkOpener, then switches on the
 * result type: 1 and 3 go to openDeepLinkWithFallback or openAppWithFallback, 2 and 4 to
 * logDeepLinkEvent or logDownloadEvent, and market results 5 and 6 to handleDeepLinkResult or a
 * failure event. One extra object is mutated and shared by all events of a click, so later events
 * carry keys written earlier. Every key, event name and setting name comes from decodeString, and
 * some paths schedule a delayed AppForegroundTracker check whose callback sends a second event.
 */
package com.ss.android.downloadlib.dispatch;

import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.DeepLink;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.info.AdDownloadController;
import com.ss.android.downloadad.api.info.AdInfo;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.AppDownloadConfig;
import com.ss.android.downloadlib.addownload.MarketFailureHandler;
import com.ss.android.downloadlib.addownload.model.AdModelCache;
import com.ss.android.downloadlib.addownload.model.AdModelBundle;
import com.ss.android.downloadlib.addownload.model.DownloadOpenResult;
import com.ss.android.downloadlib.deeplink.DeepLinkOpener;
import com.ss.android.downloadlib.deeplink.DownloadStatsJson;
import com.ss.android.downloadlib.deeplink.PackageUtils;
import com.ss.android.downloadlib.event.DownloadEventReporter;
import com.ss.android.downloadlib.event.DownloadEventStore;
import com.ss.android.downloadlib.log.ExceptionLogger;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import java.util.Objects;

import org.json.JSONObject;

public class AdDownloadDispatcher {
    /**
     * Holds the encoded characters for every string used by the static methods of this class; each
     * string is the slice [start, end) decoded with its own key, and the slices lie back to back,
     * so inserting or removing an entry shifts every later offset used by callers.
     */
    private static short[] stringTable = {3497, 3512, 3512, 3479, 3492, 3489, 3494, 3491, 3479, 3495, 3512, 3516, 5874, 5859,
            5859, 5887, 5882, 5885, 5880, 5836, 5856, 5884, 5862, 5857, 5872, 5878, 2571, 2566, 2574, 2563, 2560, 2568,
            2608, 2572, 2563, 2566, 2572, 2564, 2608, 2573, 2582, 2608, 2588, 2571, 2564, 3841, 3856, 3856, 3852, 3849,
            3854, 3851, 3903, 3843, 3852, 3849, 3843, 3851, 5461, 5464, 5456, 5469, 5470, 5462, 5486, 5459, 5448, 5486,
            5444, 5443, 5469, 6673, 6684, 6676, 6681, 6682, 6674, 6698, 6679, 6668, 6698, 6661, 6676, 6678, 6686, 6676,
            6674, 6672, 1353, 1400, 1400, 1348, 1377, 1382, 1379, 1355, 1380, 1377, 1387, 1379, 1356, 1377, 1385, 1380,
            1383, 1391, 1320, 1388, 1389, 1390, 1385, 1405, 1380, 1404, 8083, 8066, 8066, 8094, 8091, 8092, 8089, 8109,
            8065, 8093, 8071, 8064, 8081, 8087, 5827, 5844, 5844, 5833, 5844, 5881, 5829, 5833, 5826, 5827, 700, 695,
            687, 694, 692, 695, 697, 700, 647, 683, 699, 701, 694, 701, 5143, 5142, 5142, 5123, 5151, 5146, 5149, 5144,
            5164, 5126, 5121, 5151, 5164, 5148, 5123, 5142, 5149, 5164, 5141, 5138, 5146, 5151, 4647, 4662, 4662, 4650,
            4655, 4648, 4653, 4633, 4661, 4649, 4659, 4660, 4645, 4643, 7807, 7796, 7788, 7797, 7799, 7796, 7802, 7807,
            7748, 7784, 7800, 7806, 7797, 7806, 512, 513, 513, 532, 520, 525, 522, 527, 571, 529, 534, 520, 571, 523,
            532, 513, 522, 6213, 6216, 6208, 6221, 6222, 6214, 6270, 6211, 6232, 6270, 6228, 6227, 6221, 1682, 1683,
            1672, 1685, 1690, 1669, 1699, 1694, 1669, 1699, 1673, 1678, 1680, 2450, 2441, 2479, 2437, 2434, 2460, 1217,
            1237, 1236, 1231, 1279, 1218, 1241, 1279, 1237, 1234, 1228, 1851, 1840, 1853, 1851, 1843, 1799, 1849, 1832,
            1832, 1844, 1841, 1846, 1843, 1799, 1845, 1847, 1852, 1853, 7457, 7466, 7463, 7457, 7465, 7453, 7459, 7474,
            7474, 7470, 7467, 7468, 7465, 7453, 7472, 7463, 7473, 7479, 7470, 7478, 7453, 7456, 7483, 7453, 7473, 7462,
            7465, 561, 544, 544, 572, 569, 574, 571, 527, 547, 575, 549, 546, 563, 565, 4224, 4225, 4250, 4231, 4232,
            4247, 4273, 4237, 4226, 4231, 4237, 4229, 4273, 4236, 4247, 4273, 4253, 4234, 4229, 3600, 3585, 3585, 3613,
            3608, 3615, 3610, 3630, 3602, 3613, 3608, 3602, 3610, 89, 88, 67, 94, 81, 78, 104, 85, 78, 104, 66, 69, 91,
            9253, 9252, 9279, 9250, 9261, 9266, 9236, 9257, 9266, 9236, 9275, 9258, 9256, 9248, 9258, 9260, 9262, 8390,
            8439, 8439, 8395, 8430, 8425, 8428, 8388, 8427, 8430, 8420, 8428, 8393, 8424, 8435, 8430, 8417, 8430, 8420,
            8422, 8435, 8430, 8424, 8425, 8359, 8419, 8418, 8417, 8422, 8434, 8427, 8435, 1222, 1241, 1228, 1223, 1270,
            1220, 1224, 1243, 1218, 1228, 1245, 4463, 4463, 4479, 4468, 4460, 4469, 4471, 4468, 4474, 4479, 4478, 4457,
            4420, 4463, 4450, 4459, 4478, 7600, 7603, 7601, 7609, 7591, 7586, 3847, 3856, 3856, 3853, 3856, 3901, 3841,
            3853, 3846, 3847, 2003, 2008, 1984, 2009, 2011, 2008, 2006, 2003, 2024, 1988, 2004, 2002, 2009, 2002, 4157,
            4145, 4130, 4155, 4149, 4132, 4111, 4159, 4128, 4149, 4158, 4111, 4150, 4145, 4153, 4156, 4149, 4148, 8000,
            8017, 8017, 8013, 8008, 8015, 8010, 8062, 8018, 8014, 8020, 8019, 8002, 8004, 9449, 9470, 9470, 9443, 9470,
            9427, 9455, 9443, 9448, 9449, 9840, 9851, 9827, 9850, 9848, 9851, 9845, 9840, 9803, 9831, 9847, 9841, 9850,
            9841, 1069, 1068, 1068, 1081, 1061, 1056, 1063, 1058, 1046, 1064, 1081, 1081, 1046, 1062, 1081, 1068, 1063,
            1046, 1071, 1064, 1056, 1061, 3067, 3050, 3050, 3062, 3059, 3060, 3057, 3013, 3049, 3061, 3055, 3048, 3065,
            3071, 4769, 4778, 4786, 4779, 4777, 4778, 4772, 4769, 4762, 4790, 4774, 4768, 4779, 4768, 3827, 3826, 3826,
            3815, 3835, 3838, 3833, 3836, 3784, 3830, 3815, 3815, 3784, 3832, 3815, 3826, 3833, 2304, 2317, 2309, 2312,
            2315, 2307, 2363, 2310, 2333, 2363, 2324, 2309, 2311, 2319, 2309, 2307, 2305, 5459, 5448, 5486, 5441, 5456,
            5458, 5466, 5456, 5462, 5460, 4292, 4304, 4305, 4298, 4346, 4295, 4316, 4346, 4309, 4292, 4294, 4302, 4292,
            4290, 4288, 7676, 7677, 7654, 7675, 7668, 7659, 7629, 7664, 7659, 7629, 7650, 7667, 7665, 7673, 7667, 7669,
            7671, 3870, 3861, 3864, 3870, 3862, 3874, 3868, 3853, 3853, 3857, 3860, 3859, 3862, 3874, 3856, 3858, 3865,
            3864, 9600, 9611, 9606, 9600, 9608, 9660, 9602, 9619, 9619, 9615, 9610, 9613, 9608, 9660, 9617, 9606, 9616,
            9622, 9615, 9623, 9660, 9601, 9626, 9660, 9616, 9607, 9608, 9927, 9942, 9942, 9930, 9935, 9928, 9933, 9977,
            9941, 9929, 9939, 9940, 9925, 9923, 9746, 9753, 9729, 9752, 9754, 9753, 9751, 9746, 9769, 9733, 9749, 9747,
            9752, 9747, 6670, 6658, 6673, 6664, 6662, 6679, 6716, 6668, 6675, 6662, 6669, 6716, 6672, 6678, 6656, 6656,
            6662, 6672, 6672, 16, 27, 22, 16, 24, 44, 18, 3, 3, 31, 26, 29, 24, 44, 30, 28, 23, 22, 2372, 2373, 2406,
            2378, 2393, 2368, 2382, 2399, 2424, 2398, 2376, 2376, 2382, 2392, 2392, 1213, 1196, 1196, 1200, 1205, 1202,
            1207, 1155, 1199, 1203, 1193, 1198, 1215, 1209, 168, 167, 162, 168, 160, 148, 169, 178, 148, 184, 175, 160,
            5903, 5918, 5918, 5890, 5895, 5888, 5893, 5937, 5901, 5890, 5895, 5901, 5893, 3374, 3381, 3347, 3385, 3390,
            3360, 2099, 2102, 2097, 2100, 2048, 2110, 2107, 2048, 2108, 2099, 2102, 2108, 2100, 2048, 2106, 2089, 2106,
            2097, 2091, 424, 435, 405, 442, 427, 425, 417, 427, 429, 431, 6395, 6346, 6346, 6390, 6355, 6356, 6353,
            6393, 6358, 6355, 6361, 6353, 6298, 6366, 6367, 6364, 6363, 6351, 6358, 6350, 1001, 994, 1018, 995, 993,
            994, 1004, 1001, 978, 1022, 1006, 1000, 995, 1000, 4522, 4518, 4533, 4524, 4514, 4531, 4504, 4516, 4523,
            4526, 4516, 4524, 4504, 4520, 4535, 4514, 4521, 970, 981, 960, 971, 1018, 968, 964, 983, 974, 960, 977,
            3562, 3581, 3581, 3552, 3581, 3536, 3564, 3552, 3563, 3562, 6782, 6770, 6753, 6776, 6774, 6759, 6732, 6780,
            6755, 6774, 6781, 6732, 6773, 6770, 6778, 6783, 6774, 6775, 5245, 5228, 5228, 5232, 5237, 5234, 5239, 5187,
            5231, 5235, 5225, 5230, 5247, 5241, 3636, 3616, 3617, 3642, 3594, 3638, 3641, 3644, 3638, 3646, 815, 830,
            830, 802, 807, 800, 805, 785, 813, 802, 807, 813, 805, 2186, 2206, 2207, 2180, 2228, 2185, 2194, 2228, 2206,
            2201, 2183, 8817, 8805, 8804, 8831, 8783, 8818, 8809, 8783, 8800, 8817, 8819, 8827, 8817, 8823, 8821};

    // Decodes an XOR-encoded string from the table.
    private static String decodeString(int start, int end, int key) {
        // The result length is end minus start, so decodeString(0, 12, key) yields 12 chars from
        // entries 0 to 11; end below start throws NegativeArraySizeException and a slice past the
        // table throws ArrayIndexOutOfBoundsException.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            // XOR is its own inverse, so the key here must be the one used to encode that slice;
            // the cast to char keeps the low 16 bits of the result.
            chars[i] = (char) (stringTable[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Returns true only when the open result is type 1 or 3; an invalid link mode, two empty URLs,
     * types 2 and 4 and any other type all return false.
     */
    public static boolean handleNotificationClick(String openUrl, AdDownloadInfo adInfo) {
        // adInfo is dereferenced at once, so a null argument throws NullPointerException instead
        // of returning false.
        if (!MarketFailureHandler.isLinkModeValid(adInfo.getLinkMode())) return false;
        // The openUrl argument takes part only in this check. Resolution below uses
        // adInfo.getOpenUrl().
        if (TextUtils.isEmpty(adInfo.getOpenUrl()) && TextUtils.isEmpty(openUrl)) return false;

        // The notification is cancelled before the open attempt, so it is dismissed even when this
        // method later returns false.
        DownloadNotificationManager.getInstance().cancelNotification(adInfo.getDownloadId());
        final JSONObject extra = new JSONObject();
        DownloadStatsJson.putAppInfo(extra, adInfo);
        PackageUtils.putJsonSafely(
                extra,
                decodeString(944, 958, 5148),
                decodeString(958, 968, 3669)
        );
        // This start event is sent without the extra object; the app info and fields put above
        // reach only the events sent from the switch below.
        DownloadEventReporter.getInstance().sendAdEvent(decodeString(968, 981, 846), adInfo);

        // DeepLinkOpener chooses between deep link and app itself here, so unlike the other entry
        // points no second openInstalledApp call follows a type 2 result.
        DownloadOpenResult downloadOpenResult = DeepLinkOpener.openDeepLinkOrApp(adInfo, adInfo.getOpenUrl(), adInfo.getPackageName());
        switch (downloadOpenResult.getType()) {
            case 1:
                // Types 1 and 2 pass the same status value, and types 3 and 4 pass another shared
                // one, so success and failure events of one route carry matching status fields.
                openDeepLinkWithFallback(decodeString(981, 992, 2283), extra, adInfo);
                return true;
            case 2:
                logDeepLinkEvent(decodeString(981, 992, 2283), downloadOpenResult, extra, adInfo);
                return false;
            case 3:
                openAppWithFallback(decodeString(992, 1007, 8720), extra, adInfo);
                return true;
            case 4:
                logDownloadEvent(decodeString(992, 1007, 8720), downloadOpenResult, extra, adInfo);
                return false;
            default:
                return false;
        }
    }

    /**
     * A null info returns without sending any event.
     */
    public static void handleOpenAction(AdDownloadInfo info) {
        if (info == null) return;
        String openUrl = null;
        // The deep link is tried only when this global setting equals 1; otherwise openUrl stays
        // null and the empty check below suppresses the deep-link failure event.
        if (DownloadSetting.obtainGlobal().optInt(decodeString(0, 12, 3528)) == 1) {
            openUrl = info.getOpenUrl();
        }
        final JSONObject extra = DownloadStatsJson.putAppInfo(new JSONObject(), info);
        PackageUtils.putJsonSafely(
                extra,
                decodeString(12, 26, 5779),
                decodeString(26, 45, 2671)
        );
        DownloadEventReporter.getInstance().sendAdEventWithExtra(
                decodeString(45, 58, 3936),
                extra,
                info
        );
        // If the deep link yields type 2, the result is replaced by the installed-app attempt, so
        // the switch below sees that second result and a leftover type 2 falls into the default
        // error branch.
        DownloadOpenResult downloadOpenResult = DeepLinkOpener.openDeepLink(openUrl, info);
        if (downloadOpenResult.getType() == 2) {
            if (!TextUtils.isEmpty(openUrl))
                logDeepLinkEvent(decodeString(58, 71, 5425), downloadOpenResult, extra, info);
            downloadOpenResult = DeepLinkOpener.openInstalledApp(AppDownloadConfig.getContext(), info.getPackageName(), info);
        }
        switch (downloadOpenResult.getType()) {
            case 1:
                openDeepLinkWithFallback(decodeString(58, 71, 5425), extra, info);
                break;
            case 3:
                openAppWithFallback(decodeString(71, 88, 6773), extra, info);
                break;
            case 4:
                logDownloadEvent(decodeString(71, 88, 6773), downloadOpenResult, extra, info);
                break;
            default:
                // The reported error carries only a fixed message, not the extra object or the
                // result.
                ExceptionLogger.getInstance().reportError(
                        decodeString(88, 114, 1288)
                );
                break;
        }
    }

    /**
     * Records the status and status code in the shared extra and sends an event; only when
     * deepLink equals one of four fixed values does it go on to the settings-gated delayed check.
     */
    public static void openDeepLinkWithFallback(String deepLink, final JSONObject extra, final AdInfo controller) {
        PackageUtils.putJsonSafely(
                extra,
                decodeString(174, 188, 4678),
                deepLink
        );
        PackageUtils.putJsonSafely(
                extra,
                decodeString(188, 202, 7707),
                controller.getStatusCode()
        );
        DownloadEventReporter.getInstance().sendAdEventWithExtra(
                decodeString(202, 219, 612),
                extra,
                controller
        );
        // This runs after the event above is sent, so a null deepLink still emits that event and
        // then throws NullPointerException.
        Objects.requireNonNull(deepLink);
        if (decodeString(251, 262, 1184).equals(deepLink)
                || decodeString(245, 251, 2544).equals(deepLink)
                || decodeString(232, 245, 1788).equals(deepLink)
                || decodeString(219, 232, 6177).equals(deepLink)) {
            // Only bit 0 of the setting matters: a value of 5 (binary 101) gives 5 & 1 = 1 and
            // schedules the check, while 4 gives 0 and takes the else branch.
            if ((AppDownloadConfig.getSettingsJson().optInt(decodeString(262, 280, 1880)) & 0x1) != 0) {
                // This flag is put after the start event was sent, so it appears only in the event
                // sent by the delayed callback.
                PackageUtils.putJsonSafely(
                        extra,
                        decodeString(280, 307, 7490),
                        1
                );
                // The callback keeps a reference to the same extra object, so keys a caller adds
                // after this method returns are also sent when the callback fires.
                AppForegroundTracker.getInstance().checkWithDefaultDelay(new BooleanCallback() {
                    // This table and the decodeString below shadow the outer ones, so calls inside
                    // onResult read offsets 0 to 31 from these 31 entries, split into slices [0,
                    // 16) and [16, 31).
                    private short[] stringTable = {3635, 3634, 3634, 3623, 3643, 3646, 3641, 3644, 3592, 3620,
                            3618, 3636, 3636, 3634, 3620, 3620, 2369, 2368, 2368, 2389, 2377, 2380, 2379, 2382,
                            2426, 2371, 2372, 2380, 2377, 2368, 2369};

                    private String decodeString(int start, int end, int key) {
                        char[] chars = new char[end - start];
                        for (int i = 0; i < end - start; i++) {
                            chars[i] = (char) (stringTable[start + i] ^ key);
                        }
                        return new String(chars);
                    }

                    @Override
                    public void onResult(boolean b) {
                        // The boolean from the tracker selects which of the two event names is
                        // sent; the extra object is the same in both cases.
                        DownloadEventReporter.getInstance().sendAdEventWithExtra(
                                b ? decodeString(0, 16, 3671) : decodeString(16, 31, 2341),
                                extra,
                                controller
                        );
                        if (b) {
                            AppDownloadConfig.getAppInstallDelegate();
                            AppDownloadConfig.getContext();
                            controller.toDownloadModel();
                            controller.toDownloadController();
                            controller.toEventConfig();
                            controller.getPackageName();
                        }
                    }
                });
            } else {
                AppDownloadConfig.getAppInstallDelegate();
                AppDownloadConfig.getContext();
                controller.toDownloadModel();
                controller.toDownloadController();
                controller.toEventConfig();
                controller.getPackageName();
            }
        }
    }

    /**
     * Follows the same steps as openDeepLinkWithFallback with its own keys, event names and
     * setting slice: record status and status code, send an event, then match four fixed values
     * before the settings-gated delayed check.
     */
    public static void openAppWithFallback(String openResult, final JSONObject extra, final AdInfo controller) {
        PackageUtils.putJsonSafely(
                extra,
                decodeString(551, 565, 2970),
                openResult
        );
        PackageUtils.putJsonSafely(
                extra,
                decodeString(565, 579, 4805),
                controller.getStatusCode()
        );
        DownloadEventReporter.getInstance().sendAdEventWithExtra(decodeString(579, 596, 3735), extra, controller);

        // As in openDeepLinkWithFallback, a null openResult still sends the event above before the
        // NullPointerException.
        Objects.requireNonNull(openResult);
        if (decodeString(638, 655, 7570).equals(openResult)
                || decodeString(623, 638, 4261).equals(openResult)
                || decodeString(613, 623, 5425).equals(openResult)
                || decodeString(596, 613, 2404).equals(openResult)) {
            // Bit 0 of this setting selects the delayed check; for example a value of 3 schedules
            // it and a value of 2 does not.
            if ((AppDownloadConfig.getSettingsJson().optInt(decodeString(655, 673, 3965)) & 0x1) != 0) {
                PackageUtils.putJsonSafely(
                        extra,
                        decodeString(673, 700, 9699),
                        1
                );
                AppForegroundTracker.getInstance().checkWithDefaultDelay(new BooleanCallback() {
                    // The inner table again has 31 entries split into slices [0, 16) and [16, 31),
                    // shadowing the outer table for calls in onResult.
                    private short[] stringTable = {7481, 7480, 7480, 7469, 7473, 7476, 7475, 7478, 7426, 7470,
                            7464, 7486, 7486, 7480, 7470, 7470, 8604, 8605, 8605, 8584, 8596, 8593, 8598, 8595,
                            8615, 8606, 8601, 8593, 8596, 8605, 8604};

                    private String decodeString(int start, int end, int key) {
                        char[] chars = new char[end - start];
                        for (int i = 0; i < end - start; i++) {
                            chars[i] = (char) (stringTable[start + i] ^ key);
                        }
                        return new String(chars);
                    }

                    @Override
                    public void onResult(boolean b) {
                        DownloadEventReporter.getInstance().sendAdEventWithExtra(
                                b ? decodeString(0, 16, 7517) : decodeString(16, 31, 8696),
                                extra,
                                controller
                        );
                        if (b) {
                            AppDownloadConfig.getAppInstallDelegate();
                            AppDownloadConfig.getContext();
                            controller.toDownloadModel();
                            controller.toDownloadController();
                            controller.toEventConfig();
                            controller.getPackageName();
                        }
                    }
                });
            } else {
                AppDownloadConfig.getAppInstallDelegate();
                AppDownloadConfig.getContext();
                controller.toDownloadModel();
                controller.toDownloadController();
                controller.toEventConfig();
                controller.getPackageName();
            }
        }
    }

    /**
     * Same flow as handleOpenAction but with no null check and no setting gate: the deep link from
     * info is always tried first, and a null info throws at once.
     */
    public static void handleDownloadClick(AdDownloadInfo info) {
        String deepLink = info.getOpenUrl();
        final JSONObject eventExtra = DownloadStatsJson.putAppInfo(new JSONObject(), info);
        PackageUtils.putJsonSafely(
                eventExtra,
                decodeString(307, 321, 592),
                decodeString(321, 340, 4334)
        );
        DownloadEventReporter.getInstance().sendAdEventWithExtra(
                decodeString(340, 353, 3697),
                eventExtra,
                info
        );
        DownloadOpenResult openResult = DeepLinkOpener.openDeepLink(deepLink, info);
        if (openResult.getType() == 2) {
            // A failure event is logged only when a deep link was present, so an info with no open
            // URL goes straight to the installed-app attempt without one.
            if (!TextUtils.isEmpty(deepLink))
                logDeepLinkEvent(decodeString(353, 366, 55), openResult, eventExtra, info);
            openResult = DeepLinkOpener.openInstalledApp(AppDownloadConfig.getContext(), info.getPackageName(), info);
        }
        switch (openResult.getType()) {
            case 1:
                openDeepLinkWithFallback(decodeString(353, 366, 55), eventExtra, info);
                break;
            case 3:
                openAppWithFallback(decodeString(366, 383, 9291), eventExtra, info);
                break;
            case 4:
                logDownloadEvent(decodeString(366, 383, 9291), openResult, eventExtra, info);
                break;
            default:
                // Reached when neither attempt produced type 1, 3 or 4, including a type 2 that
                // survives the installed-app attempt.
                ExceptionLogger.getInstance().reportError(decodeString(383, 415, 8327));
                break;
        }
    }

    /**
     * Handles market open results: type 5 goes on to handleDeepLinkResult with the given funnel
     * flag, type 6 sends a failure event with error and status code, and all other types are
     * ignored.
     */
    public static void logTypeEvent(DownloadOpenResult downloadOpenResult, AdModelBundle info, boolean enableFunnel) {
        // The merged value is what handleDeepLinkResult records as the open package name.
        String packageName = PackageUtils.mergeStrings(new String[]{
                downloadOpenResult.getPackageName(),
                decodeString(415, 426, 1193)
        });
        // A fresh object is used here, not one filled by DownloadStatsJson, so these events carry
        // only the fields put in this method.
        JSONObject autoOpenExtra = new JSONObject();
        PackageUtils.putJsonSafely(
                autoOpenExtra,
                decodeString(426, 443, 4379),
                decodeString(443, 449, 7634)
        );
        switch (downloadOpenResult.getType()) {
            case 5:
                handleDeepLinkResult(packageName, autoOpenExtra, info, enableFunnel);
                break;
            case 6:
                PackageUtils.putJsonSafely(
                        autoOpenExtra,
                        decodeString(449, 459, 3938),
                        downloadOpenResult.getErrorCode()
                );
                PackageUtils.putJsonSafely(
                        autoOpenExtra,
                        decodeString(459, 473, 1975),
                        info.getStatusCode()
                );
                DownloadEventReporter.getInstance().sendAdEventWithExtra(
                        decodeString(473, 491, 4176),
                        autoOpenExtra,
                        info
                );
                break;
            default:
                break;
        }
    }

    /**
     * Keys written here stay in the caller's object, so later events of the same click, such as
     * the installed-app attempt after a deep-link failure, are sent with them as well unless a
     * later put uses the same key.
     */
    public static void logDeepLinkEvent(String status, DownloadOpenResult result, JSONObject extra, AdInfo controller) {
        PackageUtils.putJsonSafely(
                extra,
                decodeString(114, 128, 8178),
                status
        );
        PackageUtils.putJsonSafely(
                extra,
                decodeString(128, 138, 5798),
                result.getErrorCode()
        );
        PackageUtils.putJsonSafely(
                extra,
                decodeString(138, 152, 728),
                controller.getStatusCode()
        );
        DownloadEventReporter.getInstance().sendAdEventWithExtra(
                decodeString(152, 174, 5235),
                extra,
                controller
        );
    }

    /**
     * Mirrors logDeepLinkEvent with its own keys and event name; it is called for type 4 results
     * and fills the shared extra in place.
     */
    public static void logDownloadEvent(String status, DownloadOpenResult result, JSONObject extra, AdInfo controller) {
        PackageUtils.putJsonSafely(
                extra,
                decodeString(491, 505, 7969),
                status
        );
        PackageUtils.putJsonSafely(
                extra,
                decodeString(505, 515, 9356),
                result.getErrorCode()
        );
        PackageUtils.putJsonSafely(
                extra,
                decodeString(515, 529, 9748),
                controller.getStatusCode()
        );
        DownloadEventReporter.getInstance().sendAdEventWithExtra(
                decodeString(529, 551, 1097),
                extra,
                controller
        );
    }

    /**
     * Records the opened package and status code, optionally sends a funnel event, may schedule a
     * delayed check, and always saves a new AdDownloadInfo snapshot in AdModelCache; any exception
     * in these steps is logged and swallowed.
     */
    public static void handleDeepLinkResult(final String openPackageName, JSONObject eventExtra, final AdModelBundle info, boolean enableFunnel) {
        try {
            // A null extra is replaced here, which is why the later reference to it is copied into
            // a separate final variable.
            if (eventExtra == null) {
                eventExtra = new JSONObject();
            }
            PackageUtils.putJsonSafely(
                    eventExtra,
                    decodeString(700, 714, 9894),
                    openPackageName
            );
            PackageUtils.putJsonSafely(
                    eventExtra,
                    decodeString(714, 728, 9846),
                    Integer.valueOf(info.getStatusCode())
            );
            // The call from the delayed callback through logTypeEvent passes false, so a repeated
            // attempt does not send this funnel event a second time.
            if (enableFunnel) {
                DownloadEventReporter.getInstance().sendAdEventWithExtra(
                        decodeString(728, 747, 6755),
                        eventExtra,
                        info
                );
            }
            // This method tests bit 2 (mask 0x4) of its setting: a value of 4 or 5 schedules the
            // check, while 1 or 3 does not.
            if ((AppDownloadConfig.getSettingsJson().optInt(decodeString(747, 765, 115)) & 0x4) != 0) {
                // eventExtra may be reassigned above, so it is not effectively final and cannot be
                // captured by the anonymous class; this copy can.
                final JSONObject finalEventExtra = eventExtra;
                AppForegroundTracker.getInstance().checkWithSettingsDelay(new BooleanCallback() {
                    // Shadows the outer table for onResult; the slices used are [0, 11), [11, 31),
                    // [31, 51) and [51, 70).
                    private short[] stringTable = {4497, 4494, 4507, 4496, 4513, 4499, 4511, 4492, 4501, 4507, 4490, 7578,
                            7574, 7557, 7580, 7570, 7555, 7629, 7640, 7640, 7571, 7570, 7555, 7574, 7582, 7579, 7556,
                            7624, 7582, 7571, 7626, 584, 580, 599, 590, 576, 593, 634, 577, 576, 585, 580, 604, 634,
                            598, 592, 582, 582, 576, 598, 598, 8532, 8536, 8523, 8530, 8540, 8525, 8550, 8541, 8540,
                            8533, 8536, 8512, 8550, 8543, 8536, 8528, 8533, 8540, 8541};

                    private String decodeString(int start, int end, int key) {
                        char[] chars = new char[end - start];
                        for (int i = 0; i < end - start; i++) {
                            chars[i] = (char) (stringTable[start + i] ^ key);
                        }
                        return new String(chars);
                    }

                    @Override
                    public void onResult(boolean b) {
                        // When the check reports false and the package name differs from a fixed
                        // value, a URI built from a fixed prefix plus the package name is opened
                        // and its result goes back through logTypeEvent, which can reach this
                        // method again on another type 5 result.
                        if (!b && !decodeString(0, 11, 4606).equals(openPackageName)) {
                            DownloadOpenResult downloadOpenResult =
                                    DeepLinkOpener.openUriIntent(AppDownloadConfig.getContext(), Uri.parse(decodeString(11, 31, 7671) + info.getPackageName()));
                            logTypeEvent(downloadOpenResult, info, false);
                        }
                        // This uses sendEventWithExtra, not the sendAdEventWithExtra used
                        // elsewhere in this class, and the extra is the same object filled at the
                        // start of this method.
                        DownloadEventReporter.getInstance().sendEventWithExtra(
                                b ? decodeString(31, 51, 549) : decodeString(51, 70, 8505),
                                finalEventExtra,
                                info
                        );
                        if (b) {
                            AppDownloadConfig.getAppInstallDelegate();
                            AppDownloadConfig.getContext();
                            info.model.getPackageName();
                        }
                    }
                });
            } else {
                AppDownloadConfig.getAppInstallDelegate();
                AppDownloadConfig.getContext();
                info.model.getPackageName();
            }
            // The snapshot is built from the model, event config and controller of the bundle,
            // with sub-state 2, notification mode 4 and funnel type 2 set below.
            AdDownloadInfo info2 = new AdDownloadInfo(info.model, info.eventConfig, info.controller);
            info2.setSubState(2);
            info2.setStartTimestamp(System.currentTimeMillis());
            info2.setNotificationMode(4);
            info2.setFunnelType(2);
            // The save happens at once, before any delayed callback scheduled above has run.
            AdModelCache.getInstance().saveAdInfo(info2);
        } catch (Exception e) {
            // Catching Exception means a null info or a failing put is logged here, so callers
            // such as handleDownloadClickWithType go on to send their click event and return true.
            ExceptionLogger.getInstance().logThrowable(e, decodeString(765, 780, 2347));
        }
    }

    /**
     * True when the cache holds no entry for the id, used to decide whether a click event must be
     * sent before the open attempt.
     */
    public static boolean isTaskAbsent(long downloadId) {
        return AdModelCache.getInstance().findById(downloadId) == null;
    }

    /**
     * Returns true only for result types 1 and 3; a model without a deep link leaves openUrl null,
     * so only the installed-app attempt can succeed.
     */
    public static boolean handleDeepLinkClick(final AdModelBundle info) {
        DeepLink deepLink = info.model.getDeepLink();
        String openUrl = deepLink == null ? null : deepLink.getOpenUrl();
        final JSONObject eventExtra = DownloadStatsJson.putAppInfo(new JSONObject(), info);
        PackageUtils.putJsonSafely(
                eventExtra,
                decodeString(780, 794, 1244),
                decodeString(794, 806, 203)
        );
        DownloadEventReporter.getInstance().sendAdEventWithExtra(
                decodeString(806, 819, 5998),
                eventExtra,
                info
        );
        DownloadOpenResult downloadOpenResult = DeepLinkOpener.openDeepLink(openUrl, info);
        if (downloadOpenResult.getType() == 2) {
            if (!TextUtils.isEmpty(openUrl))
                logDeepLinkEvent(decodeString(819, 825, 3404), downloadOpenResult, eventExtra, info);
            downloadOpenResult = DeepLinkOpener.openInstalledApp(AppDownloadConfig.getContext(), info.model.getPackageName(), info);
        }
        boolean res = false;
        boolean hasEvent = false;
        // This check is independent of the open result, so a click event with type 0 can be sent
        // even when both attempts fail, and it then blocks the later click event.
        if (isTaskAbsent(info.id) && AppDownloadConfig.getSettingsJson().optInt(decodeString(825, 844, 2143)) == 1) {
            DownloadModel downloadModel = info.model;
            // Only AdDownloadModel instances get funnel type 4; other models are left as they are
            // and the click event is still sent.
            if (downloadModel instanceof AdDownloadModel) {
                ((AdDownloadModel) downloadModel).setFunnelType(4);
            }
            DownloadEventReporter.getInstance().sendClickEvent(info.id, 0);
            hasEvent = true;
        }
        switch (downloadOpenResult.getType()) {
            case 1:
                openDeepLinkWithFallback(decodeString(819, 825, 3404), eventExtra, info);
                res = true;
                break;
            case 3:
                openAppWithFallback(decodeString(844, 854, 458), eventExtra, info);
                res = true;
                break;
            case 4:
                logDownloadEvent(decodeString(844, 854, 458), downloadOpenResult, eventExtra, info);
                break;
            default:
                ExceptionLogger.getInstance().reportError(
                        decodeString(854, 874, 6330)
                );
                break;
        }
        // && binds tighter than ||, so the condition is (mode one and no record) or mode two; for
        // example with res true, hasEvent false, mode one on, a record present and mode two off,
        // no event is sent, while turning mode two on sends it.
        if (res && !hasEvent && (DownloadEventStore.getInstance().isModeOneEnabled() &&
                !DownloadEventStore.getInstance().hasRecord(info.id, info.model.getLogExtra()) ||
                DownloadEventStore.getInstance().isModeTwoEnabled()))
            DownloadEventReporter.getInstance().sendClickEvent(info.id, 2);

        return res;
    }

    /**
     * Opens the market page and returns true only for result types 5 and 7, which are also the
     * only paths that send the click event with the given clickType.
     */
    public static boolean handleDownloadClickWithType(AdModelBundle info, int clickType) {
        JSONObject eventExtra = new JSONObject();
        // The key is decoded once and reused, so the put in case 6 overwrites the status code
        // written just below with the same value.
        String statusKey = decodeString(874, 888, 909);
        PackageUtils.putJsonSafely(
                eventExtra,
                statusKey,
                info.getStatusCode()
        );
        DownloadEventReporter.getInstance().sendAdEventWithExtra(
                decodeString(888, 905, 4551),
                eventExtra,
                info
        );
        DownloadOpenResult downloadOpenResult = DeepLinkOpener.openMarket(AppDownloadConfig.getContext(), info, info.model.getPackageName());
        String packageName = PackageUtils.mergeStrings(new String[]{
                downloadOpenResult.getPackageName(),
                decodeString(905, 916, 933)
        });
        switch (downloadOpenResult.getType()) {
            case 5:
                // handleDeepLinkResult catches its own exceptions, so control always reaches the
                // click event after the switch.
                handleDeepLinkResult(packageName, eventExtra, info, true);
                break;
            case 6:
                PackageUtils.putJsonSafely(
                        eventExtra,
                        decodeString(916, 926, 3471),
                        downloadOpenResult.getErrorCode()
                );
                PackageUtils.putJsonSafely(
                        eventExtra,
                        statusKey,
                        Integer.valueOf(info.getStatusCode())
                );
                DownloadEventReporter.getInstance().sendAdEventWithExtra(
                        decodeString(926, 944, 6675),
                        eventExtra,
                        info
                );
                return false;
            case 7:
                // Type 7 skips handleDeepLinkResult and its cache snapshot but still sends the
                // click event and returns true.
                break;
            default:
                return false;
        }
        // Reached only from cases 5 and 7; every other type has already returned false.
        DownloadEventReporter.getInstance().sendClickEvent(info.id, clickType);
        return true;
    }
}
