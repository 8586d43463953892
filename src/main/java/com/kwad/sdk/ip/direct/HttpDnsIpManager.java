/*
 * Chooses an IP address for direct connection in place of DNS, from three lists supplied through
 * updateIpInfo. A background HandlerThread, created once by init, pings the recommend and backup
 * lists into two candidate lists. When both come up empty, it pings the other list into a priority
 * queue instead. pickIp takes a random recommend candidate, else a weight-biased candidate, else
 * the queue head. resolveHost hands out the chosen IP only under several checks, and onIpFailed
 * posts an error whose handling counts the failure, drops the IP, picks again and re-pings. All
 * state is static and shared by every caller.
 */
package com.kwad.sdk.ip.direct;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.calralin.download.StringUtil;
import com.kwad.components.ad.feed.helper.ReportHelper;
import com.kwad.components.ad.interstitial.helper.LogUtils;
import com.kwad.sdk.UrlConfig;
import com.kwad.sdk.core.NetworkMonitor;
import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.core.response.model.HttpDnsInfo;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.kwai.AppContextService;
import com.kwad.sdk.service.kwai.DnsConfigService;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public final class HttpDnsIpManager {
    /**
     * The IP handed out by resolveHost and the getters. It is set only by pickCurrentIp or
     * useFastestIp and cleared by removeCurrentIp.
     */
    private static IpResult currentIp;
    /**
     * Stays -1 until initMaxLatency runs. Pings are given this as their limit, and results must be
     * strictly below it to be kept.
     */
    private static int maxLatency = -1;
    /**
     * Set in updateIpInfo from DnsConfigService. While false, resolveHost returns "" and
     * onIpFailed does nothing.
     */
    private static volatile boolean httpDnsEnabled;

    // XOR-encoded string table, read through decodeString
    private static short[] STRING_DATA = {1923, 1978, 1934, 1955, 1976, 1967, 1961, 1982, 1941, 1922, 1967, 1958, 1978, 1967,
            1976, 1357, 1388, 1371, 1373, 1361, 1363, 1363, 1371, 1360, 1370, 1403, 1360, 1354, 1367, 1354, 1351, 1394,
            1367, 1357, 1354, 1310, 1356, 1371, 1363, 1361, 1352, 1371, 1284, 6995, 7010, 6977, 6979, 6987, 7029, 6992,
            7017, 6992, 7013, 6990, 6996, 6985, 6996, 7001, 7020, 6985, 6995, 6996, 6912, 6994, 6981, 6989, 6991, 6998,
            6981, 6938, 2674, 2660, 2677, 2593, 2675, 2660, 2668, 2670, 2679, 2660, 2628, 2671, 2677, 2664, 2677, 2680,
            2619, 4514, 4499, 4528, 4530, 4538, 4484, 4513, 4504, 4513, 4500, 4543, 4517, 4536, 4517, 4520, 4509, 4536,
            4514, 4517, 4593, 4515, 4532, 4540, 4542, 4519, 4532, 4593, 4515, 4532, 4540, 4542, 4519, 4532, 4500, 4543,
            4517, 4536, 4517, 4520, 4587, 1990, 2047, 1995, 2022, 2045, 2026, 2028, 2043, 2000, 1991, 2026, 2019, 2047,
            2026, 2045, 6625, 6646, 6649, 6609, 6653, 6652, 6644, 6651, 6645, 6594, 6624, 6653, 6628, 6651, 6646, 6647,
            6624, 6578, 6575, 6575, 6578, 6652, 6631, 6654, 6654, 1977, 1955, 1941, 1982, 1969, 1970, 1980, 1973, 2026,
            7369, 7413, 7413, 7409, 7365, 7407, 7410, 7368, 7407, 7399, 7406, 7329, 7400, 7410, 7329, 7396, 7404, 7409,
            7413, 7416, 5431, 5390, 5434, 5399, 5388, 5403, 5405, 5386, 5409, 5430, 5403, 5394, 5390, 5403, 5388, 7383,
            7406, 7386, 7415, 7404, 7419, 7421, 7402, 7361, 7382, 7419, 7410, 7406, 7419, 7404, 2078, 2076, 2061, 2096,
            2057, 2107, 2048, 2097, 2070, 2058, 2061, 2137, 2059, 2076, 2061, 2060, 2059, 2071, 2137, 2075, 2048, 2137,
            2058, 2096, 2057, 2109, 2064, 2059, 2076, 2074, 2061, 2108, 2071, 2072, 2075, 2069, 2076, 2137, 2079, 2072,
            2069, 2058, 2076, 3070, 3044, 3039, 3064, 3044, 3043, 3038, 3065, 3041, 3062, 3067, 3070, 3059, 2989, 3057,
            3062, 3067, 3044, 3058, 2999, -2931, 5152, 5154, 5165, 5142, 5168, 5158, 5130, 5171, 5127, 5162, 5169, 5158,
            5152, 5175, 5241, 5157, 5154, 5167, 5168, 5158, 6864, 6866, 6851, 6910, 6855, 6901, 6862, 6911, 6872, 6852,
            6851, 6807, 6878, 6855, 6797, 761, 741, 741, 737, 738, 683, 702, 702, -17051, 16899, 30200, 32228, 32310,
            10779, 10840, 10830, 10825, 10825, 10846, 10837, 10831, 10779, 10835, 10836, 10824, 10831, 10753, 4010,
            4012, 4007, 4094, 4026, 4023, 4012, 4027, 4029, 4010, 4094, 4022, 4017, 4013, 4010, 4068, 4022, 4010, 4010,
            4014, 4013, 4068, 4081, 4081, 876, 853, 865, 844, 855, 832, 838, 849, 890, 877, 832, 841, 853, 832, 855,
            16525, 16564, 16512, 16557, 16566, 16545, 16551, 16560, 16524, 16545, 16552, 16564, 16545, 16566, 417, 408,
            428, 385, 410, 397, 395, 412, 439, 416, 397, 388, 408, 397, 410, 3066, 3040, 2995, 3043, 3066, 3056, 3064,
            3066, 3069, 3060, 2995, 3041, 3062, 3047, 3046, 3041, 3069, 5413, 5410, 5431, 5412, 5410, 5494, 5414, 5439,
            5429, 5437, 1314, 1336, 1282, 1339, 1307, 1337, 1326, 1325, 1326, 1337, 1294, 1317, 1322, 1321, 1319, 1326,
            1393, 1325, 1322, 1319, 1336, 1326, 2269, 2262, 2268, 2200, 2248, 2257, 2267, 2259, 5139, 5162, 5150, 5171,
            5160, 5183, 5177, 5166, 5125, 5138, 5183, 5174, 5162, 5183, 5160, 2797, 2811, 2794, 2750, 2808, 2796, 2801,
            2803, 2750, 2796, 2811, 2813, 2801, 2803, 2803, 2811, 2800, 2810, 2724, 5560, 5550, 5567, 5611, 5549, 5561,
            5540, 5542, 5611, 5545, 5546, 5544, 5536, 5534, 5563, 5617, 11960, 11950, 11967, 12011, 11949, 11961, 11940,
            11942, 12011, 11908, 11967, 11939, 11950, 11961, 12017, 7462, 7455, 7467, 7430, 7453, 7434, 7436, 7451,
            7472, 7463, 7434, 7427, 7455, 7434, 7453, 3453, 3396, 3440, 3421, 3398, 3409, 3415, 3392, 3435, 3452, 3409,
            3416, 3396, 3409, 3398, 655, 692, 669, 655, 690, 665, 648, 703, 660, 669, 658, 667, 665, 664, 732, 664, 661,
            654, 665, 671, 648, 732, 671, 669, 658, 732, 658, 659, 648, 732, 649, 655, 665, 3913, 3934, 3923, 3914,
            3930, 3845, 277, 272, 272, 306, 277, 285, 280, 273, 272, 288, 285, 281, 273, 263, 334, 11528, 11569, 11525,
            11560, 11571, 11556, 11554, 11573, 11550, 11529, 11556, 11565, 11569, 11556, 11571};

    /**
     * These three hold the same list objects that updateIpInfo received from HttpDnsInfo.
     * removeIpFromLists therefore also changes that object's lists.
     */
    private static List<HttpDnsInfo.IpInfo> recommendList = new ArrayList<>();
    private static List<HttpDnsInfo.IpInfo> backupList = new ArrayList<>();
    private static List<HttpDnsInfo.IpInfo> otherList = new ArrayList<>();

    /**
     * Rebuilt by each doRefresh: recommendCandidates from recommendList, weightedCandidates from
     * backupList. Only pinged entries below maxLatency are kept.
     */
    private static List<IpResult> recommendCandidates = new ArrayList<>();
    private static List<IpResult> weightedCandidates = new ArrayList<>();

    /**
     * Filled from otherList only when both candidate lists are empty after a refresh. The head,
     * under IpResult's own ordering, is what useFastestIp and backupLatency read.
     */
    private static PriorityBlockingQueue<IpResult> backupQueue = new PriorityBlockingQueue<>();
    /**
     * Raised by each handled error and not reset anywhere in this class. isRetryAllowed stops
     * handing out IPs once it exceeds 3.
     */
    private static AtomicInteger failCount = new AtomicInteger(0);
    private static HandlerThread handlerThread;
    /**
     * Guards doRefresh and scheduleRefresh against overlapping runs. Every return path in
     * doRefresh after it is set puts it back to false.
     */
    private static volatile boolean refreshing = false;
    /**
     * All three latency figures stay -1 until the matching list first yields a result. A later
     * empty refresh keeps the previous value.
     */
    private static float recommendAvgLatency = -1;
    private static float weightedAvgLatency = -1;
    private static float backupLatency = -1;
    private static int ipType = IpType.VOID;
    private static volatile boolean networkChanged = false;
    /**
     * The first network event only sets networkEventSeen. Every later event sets networkChanged,
     * and nothing here sets either flag back to false.
     */
    private static volatile boolean networkEventSeen = false;
    private static NetworkMonitor.NetworkListener networkListener = new NetworkMonitor.NetworkListener() {
        private short[] stringData = {8180, 8141, 8185, 8148, 8143, 8152, 8158, 8137, 8162, 8181, 8152, 8145, 8141, 8152,
                8143, 5381, 5381, 5381, 5381, 5381, 5381, 5381, 5381, 5381, 5440, 5441, 5473, 5450, 5467, 5464, 5440,
                5469, 5444, 5484, 5447, 5454, 5441, 5448, 5450, 3788, 3788, 3788, 3788, 3788, 3788, 3788, 3788, 3788,
                3721, 3720, 3752, 3715, 3730, 3729, 3721, 3732, 3725, 3749, 3726, 3719, 3720, 3713, 3715, 3782, 3733,
                3758, 3719, 3733, 3752, 3715, 3730, 3749, 3726, 3719, 3720, 3713, 3715, 3714, 3782, 3730, 3732, 3731,
                3715};

        // Builds end - start chars, each being the stored short at start + i XORed with key and
        // cut to a char.
        private String decodeString(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                chars[i] = (char) (stringData[start + i] ^ key);
            }
            return new String(chars);
        }

        @Override
        public void onNetworkChanged(NetworkMonitor.NetworkState networkState) {
            String tag = decodeString(0, 15, 8125);
            AdLogger.d(tag, decodeString(15, 39, 5423));
            // Once networkChanged is true, isRetryAllowed returns false. From then on resolveHost
            // returns "" for every URL.
            if (networkEventSeen) {
                networkChanged = true;
                AdLogger.d(tag, decodeString(39, 83, 3814));
            } else {
                networkEventSeen = true;
            }
        }
    };

    /**
     * Values stored in ipType and returned by getType to tell which source the current IP came
     * from.
     */
    private static class IpType {
        private static final int VOID = 0; // 未使用IP直连
        private static final int RECOMMEND = 1; //推荐IP
        private static final int WEIGHT = 2; //权重IP
        private static final int BACKUP = 3; //兜底IP
    }

    private static Handler handler;
    private static final int MSG_REFRESH = 1;
    private static final int MSG_ERROR = 2; //建联失败

    private static Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refreshIps();
        }
    };

    /**
     * Same scheme as the listener's decoder, but reading STRING_DATA. The range [start, end) must
     * lie inside the table or the read throws.
     */
    private static String decodeString(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (STRING_DATA[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Drops currentIp from the candidate structures and then nulls it. Callers that still need its
     * IP string must read it first.
     */
    private static void removeCurrentIp() {
        if (currentIp == null) {
            return;
        }
        String tag = decodeString(0, 15, 1994);
        // The recommend list is matched only through IpResult's equals.
        if (recommendCandidates != null && !recommendCandidates.isEmpty() && recommendCandidates.contains(currentIp)) {
            recommendCandidates.remove(currentIp);
            AdLogger.d(tag, decodeString(15, 43, 1342) + currentIp);
        }

        // The weighted list is searched twice. First it is matched by equals, then by IP string,
        // so that a distinct IpResult for the same address is also removed. Only the first string
        // match goes.
        if (weightedCandidates != null && !weightedCandidates.isEmpty()) {
            if (weightedCandidates.contains(currentIp)) {
                weightedCandidates.remove(currentIp);
                AdLogger.d(tag, decodeString(43, 70, 6944) + currentIp);
            }
            IpResult ipResultTemp = null;
            for (IpResult item : weightedCandidates) {
                if (item != null && TextUtils.equals(item.getIp(), currentIp.getIp())) {
                    ipResultTemp = item;
                    AdLogger.d(tag, decodeString(70, 87, 2561) + item.getIp());
                    break;
                }
            }
            if (ipResultTemp != null) {
                weightedCandidates.remove(ipResultTemp);
                AdLogger.d(tag, decodeString(87, 127, 4561) + ipResultTemp);
            }
        }

        // Only the queue head is checked, and by identity. A current IP sitting deeper in the
        // queue stays there.
        IpResult temp = backupQueue.peek();
        if (temp != null && temp == currentIp) {
            backupQueue.poll();
        }
        currentIp = null;
    }

    public static void selectIp() {
        pickIp();
    }

    /**
     * Returns early, leaving the old lists in place, when the info is null or the config service
     * is missing. It also returns early when the feature is off or all three lists are empty. init
     * must run before scheduleRefresh, because scheduleRefresh drops the request while handler is
     * null.
     */
    public static void updateIpInfo(HttpDnsInfo httpDnsInfo) {
        if (httpDnsInfo == null) {
            return;
        }

        DnsConfigService dnsConfigService = ServiceProvider.get(DnsConfigService.class);
        String tag = decodeString(127, 142, 1935);
        if (dnsConfigService == null) {
            AdLogger.w(tag, decodeString(142, 167, 6546));
            return;
        }
        // httpDnsEnabled is written only here, so it keeps its old value when the service lookup
        // above fails.
        httpDnsEnabled = dnsConfigService.isHttpDnsEnabled();
        LogUtils.log(decodeString(167, 176, 2000), httpDnsEnabled, tag);
        if (!httpDnsEnabled) {
            return;
        }
        AdLogger.d(tag, httpDnsInfo.toString());
        recommendList = httpDnsInfo.recommendList;
        backupList = httpDnsInfo.backUpList;
        otherList = httpDnsInfo.otherList;
        if (recommendList.isEmpty() && backupList.isEmpty() && otherList.isEmpty()) {
            AdLogger.w(tag, decodeString(176, 196, 7297));
            return;
        }
        init();
        scheduleRefresh();
    }

    private static void clear() {
        recommendCandidates.clear();
        weightedCandidates.clear();
        backupQueue.clear();
    }

    /**
     * Pings each entry with a non-empty IP and copies the entry's weight onto the result before
     * filtering. Only successful results strictly under maxLatency are appended. With maxLatency
     * 200, a result of 200 is dropped and one of 199 is kept.
     */
    private static void addValidIps(List<HttpDnsInfo.IpInfo> src, List<IpResult> candidates) {
        if (src == null) {
            return;
        }
        for (HttpDnsInfo.IpInfo ipInfo : src) {
            if (ipInfo == null || TextUtils.isEmpty(ipInfo.ip)) {
                continue;
            }
            final String ipInfoString = ipInfo.toString();
            AdLogger.d(decodeString(196, 211, 5502), ipInfoString);
            IpResult ipResult = IpPinger.ping(ipInfo.ip, maxLatency);
            ipResult.setWeight(ipInfo.weight);
            if (ipResult.isSuccess() && ipResult.getLatency() < maxLatency) {
                candidates.add(ipResult);
            }
        }
    }

    /**
     * Returns the current IP only when the feature is on, the URL matches the base origin and
     * isRetryAllowed passes. Every other case logs the reason and returns "". The returned string
     * may still be "" if no IP has been picked yet.
     */
    public static String resolveHost(String url) {
        String tag = decodeString(211, 226, 7326);
        String msg;
        if (!httpDnsEnabled) {
            msg = decodeString(226, 269, 2169);
        } else if (isHostMismatch(url)) {
            msg = StringUtil.concat(decodeString(269, 290, 2967), url);
        } else if (isRetryAllowed()) {
            String currentIpStr = getCurrentIp();
            ReportHelper.report(decodeString(310, 325, 6839), currentIpStr, tag);
            return currentIpStr;
        } else {
            msg = decodeString(290, 310, 5187);
        }
        AdLogger.d(tag, msg);
        return "";
    }

    private static boolean isHostMismatch(String url) {
        // The URL is expected without its prefix: a fixed prefix from the table is added in front
        // of it before comparing with the base URL.
        // Only the base URL's scheme and host take part; a path or trailing '/' does not.
        android.net.Uri base = android.net.Uri.parse(UrlConfig.getBaseUrl());
        // Android's Uri includes any port in the encoded authority. A base URL with an explicit
        // port therefore only matches a URL that carries the same port.
        String baseOrigin = base.getScheme() + "://" + base.getEncodedAuthority();
        if (!TextUtils.equals(StringUtil.concat(decodeString(325, 333, 657), url), baseOrigin)) {
            String logMsg = decodeString(333, 352, 10811) + UrlConfig.getBaseUrl() + decodeString(352, 376, 4062) + url;
            AdLogger.d(decodeString(376, 391, 805), logMsg);
            return true;
        }
        return false;
    }

    public static int getType() {
        return ipType;
    }

    /**
     * Runs once: a non-null handlerThread means setup is done. The handler runs on that thread, so
     * refreshes, pings and error handling all happen off the caller's thread, one message at a
     * time.
     */
    private static void init() {
        if (handlerThread != null) {
            return;
        }
        handlerThread = new HandlerThread(decodeString(391, 405, 16580));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_REFRESH:
                        // A refresh message both rebuilds the candidates and selects from them.
                        // Only this handler and doHandleError ever set currentIp.
                        refreshIps();
                        selectIp();
                        break;
                    case MSG_ERROR:
                        doHandleError();
                        break;
                    default:
                        break;
                }
            }
        };

        AppContextService appContextService = ServiceProvider.get(AppContextService.class);
        if (appContextService != null) {
            // Without an AppContextService the listener is never registered. networkChanged then
            // stays false.
            NetworkMonitor.getInstance().registerListener(appContextService.getContext(), networkListener);
        }
    }

    public static void refreshIps() {
        doRefresh();
    }

    /**
     * Plain mean of candidate latencies. For example, 40 and 60 give 50.
     */
    private static void updateRecommendAverage(List<HttpDnsInfo.IpInfo> sourceList) {
        addValidIps(sourceList, recommendCandidates);
        if (!recommendCandidates.isEmpty()) {
            float sumTime = 0;
            for (IpResult ipResult : recommendCandidates) {
                sumTime += ipResult.getLatency();
            }
            recommendAvgLatency = sumTime / recommendCandidates.size();
        }
    }

    /**
     * Weight-averaged latency. Latencies 50 (weight 3) and 100 (weight 1) give (150 + 100) / 4 =
     * 62.5. When all weights are 0, the previous value is kept, avoiding a division by zero.
     */
    private static void updateWeightedAverage(List<HttpDnsInfo.IpInfo> sourceList) {
        addValidIps(sourceList, weightedCandidates);
        if (!weightedCandidates.isEmpty()) {
            float ipResWAvg = 0;
            int weightSum = 0;
            for (IpResult ipResult : weightedCandidates) {
                weightSum += ipResult.getWeight();
                ipResWAvg += ipResult.getLatency() * ipResult.getWeight();
            }
            if (weightSum != 0) {
                weightedAvgLatency = ipResWAvg / weightSum;
            }
        }
    }

    /**
     * Posts instead of refreshing inline, so the pings run on the handler thread. The post is
     * skipped while a refresh is running or before init.
     */
    private static void scheduleRefresh() {
        if (refreshing) {
            return;
        }
        if (handler != null) {
            handler.obtainMessage(MSG_REFRESH).sendToTarget();
        }
    }

    public static String getClientIp() {
        return getCurrentIp();
    }

    /**
     * The latency getter returns -1 and the success-count getter returns 0 while no IP is
     * selected.
     */
    public static float getDirectIpLatency() {
        return currentIp != null ? currentIp.getLatency() : -1;
    }

    public static int getDirectIpSuccessCount() {
        return currentIp != null ? currentIp.getCount() : 0;
    }

    public static int getDirectIpFailCount() {
        return failCount.get();
    }

    public static String getCurrentIp() {
        return currentIp != null ? currentIp.getIp() : "";
    }

    public static float getRecommendAvgLatency() {
        return recommendAvgLatency;
    }

    public static float getWeightedAvgLatency() {
        return weightedAvgLatency;
    }

    public static float getBackupLatency() {
        return backupLatency;
    }

    /**
     * The lists are read into locals before any work, so the rest of the refresh uses one
     * consistent pair even if updateIpInfo replaces them meanwhile. Candidates are cleared even
     * when the refreshing guard then returns, but currentIp is left untouched.
     */
    private static void doRefresh() {
        initMaxLatency();
        List<HttpDnsInfo.IpInfo> recommendListTemp = recommendList;
        List<HttpDnsInfo.IpInfo> backupListTemp = backupList;
        clear();
        String tag = decodeString(405, 420, 488);
        if (refreshing) {
            AdLogger.d(tag, decodeString(420, 437, 2963));
            return;
        }
        AdLogger.d(tag, decodeString(437, 447, 5462));
        refreshing = true;
        updateRecommendAverage(recommendListTemp);
        updateWeightedAverage(backupListTemp);
        // otherList is pinged only when neither the recommend nor the backup list produced a
        // candidate, and only if the config allows backup IPs.
        if (recommendCandidates.isEmpty() && weightedCandidates.isEmpty()) {
            DnsConfigService dnsConfigService = ServiceProvider.get(DnsConfigService.class);
            if (dnsConfigService == null) {
                refreshing = false;
                return;
            }
            if (!dnsConfigService.isBackupIpEnabled()) {
                AdLogger.d(tag, decodeString(447, 469, 1355));
                refreshing = false;
                return;
            }
            loadBackupIps();
        }
        refreshing = false;
        AdLogger.d(tag, decodeString(469, 477, 2232));
    }

    /**
     * Recommend and weighted candidates take priority. The queue head is used only when both are
     * empty.
     */
    private static void pickIp() {
        if (pickCurrentIp()) {
            return;
        }
        useFastestIp();
    }

    private static boolean pickCurrentIp() {
        List<IpResult> recommendCandidatesTemp = recommendCandidates;
        List<IpResult> weightedCandidatesTemp = weightedCandidates;
        String tag = decodeString(477, 492, 5210);
        // Each recommend candidate is equally likely.
        if (!recommendCandidatesTemp.isEmpty()) {
            Random random = new Random();
            int idx = random.nextInt(recommendCandidatesTemp.size());
            currentIp = recommendCandidatesTemp.get(idx);
            AdLogger.d(tag, decodeString(492, 511, 2718) + currentIp);
            ipType = IpType.RECOMMEND;
            return true;
        }
        if (!weightedCandidatesTemp.isEmpty()) {
            Random random = new Random();
            int num = 0;
            for (IpResult ipResult : weightedCandidatesTemp) {
                num += ipResult.getWeight();
            }
            // Roulette selection over the weights. For weights 3 and 1, num = 4: a draw of 2 gives
            // 2 - 3 = -1, choosing index 0, while a draw of 3 gives 0 and then -1, choosing index
            // 1. When all weights are 0, chosen stays 0.
            int idx = num > 0 ? random.nextInt(num) : 0;
            int chosen = 0;
            for (int i = 0; i < weightedCandidatesTemp.size(); i++) {
                idx -= weightedCandidatesTemp.get(i).getWeight();
                if (idx < 0) {
                    chosen = i;
                    break;
                }
            }
            currentIp = weightedCandidatesTemp.get(chosen);
            AdLogger.d(tag, decodeString(511, 527, 5579) + currentIp);
            ipType = IpType.WEIGHT;
            return true;
        }
        return false;
    }

    /**
     * Unlike addValidIps, results are kept whenever the ping succeeds, whatever their latency.
     * useFastestIp applies the maxLatency limit when choosing. backupLatency records the head's
     * latency.
     */
    private static void loadBackupIps() {
        List<HttpDnsInfo.IpInfo> otherListTemp = otherList;
        if (!otherListTemp.isEmpty()) {
            for (HttpDnsInfo.IpInfo ipInfo : otherListTemp) {
                if (ipInfo != null && !TextUtils.isEmpty(ipInfo.ip)) {
                    IpResult ipResult = IpPinger.ping(ipInfo.ip, maxLatency);
                    if (ipResult.isSuccess()) {
                        backupQueue.offer(ipResult);
                    }
                }
            }
            IpResult ipResult = backupQueue.peek();
            if (ipResult != null) {
                backupLatency = ipResult.getLatency();
            }
        }
    }

    /**
     * currentIp is left unchanged when the queue is empty or its head is not strictly under
     * maxLatency.
     */
    private static void useFastestIp() {
        if (backupQueue.isEmpty()) {
            return;
        }
        IpResult ipResult = backupQueue.peek();
        if (ipResult.getLatency() < maxLatency) {
            currentIp = ipResult;
            AdLogger.d(decodeString(542, 557, 7535), decodeString(527, 542, 11979) + currentIp);
            ipType = IpType.BACKUP;
        }
    }

    /**
     * Reads the limit once. Later config changes are not picked up, and 200 is used when the
     * service is absent.
     */
    private static void initMaxLatency() {
        if (maxLatency == -1) {
            DnsConfigService dnsConfigService = ServiceProvider.get(DnsConfigService.class);
            if (dnsConfigService != null) {
                maxLatency = dnsConfigService.getMaxLatency();
            } else {
                maxLatency = 200;
            }
        }
    }

    /**
     * Always false after a second network event. Otherwise allowed while failCount is at most 3,
     * so after the fourth handled failure resolveHost returns "".
     */
    private static boolean isRetryAllowed() {
        String tag = decodeString(557, 572, 3380);
        if (networkChanged) {
            AdLogger.d(tag, decodeString(572, 605, 764));
            return false;
        }
        final int count = failCount.get();
        AdLogger.d(tag, decodeString(605, 611, 3903) + count);
        return count <= 3;
    }

    private static void incrementFailCount() {
        failCount.getAndIncrement();
        AdLogger.d(decodeString(626, 641, 11585), decodeString(611, 626, 372) + failCount.intValue());
    }

    /**
     * Only records intent: the work happens in doHandleError on the handler thread. Nothing is
     * posted when the feature is off, no IP is current, or init has not run.
     */
    public static void onIpFailed() {
        if (!httpDnsEnabled) {
            return;
        }
        if (currentIp != null && !TextUtils.isEmpty(currentIp.getIp())) {
            if (handler != null) {
                handler.obtainMessage(MSG_ERROR).sendToTarget();
            }
        }
    }

    /**
     * Order matters. removeIpFromLists must read currentIp before removeCurrentIp nulls it. pickIp
     * then chooses from what is left, and doRefresh re-pings the trimmed source lists so the
     * failed IP is not pinged again.
     */
    public static void doHandleError() {
        incrementFailCount();
        removeIpFromLists();
        removeCurrentIp();
        ipType = IpType.VOID;
        pickIp();
        doRefresh();
    }

    /**
     * Removes only the first entry with the failed IP from each of the three source lists. An IP
     * listed twice in one list keeps its second entry.
     */
    private static void removeIpFromLists() {
        String ip = currentIp == null ? "" : currentIp.getIp();
        if (TextUtils.isEmpty(ip)) {
            return;
        }
        HttpDnsInfo.IpInfo ipInfo = null;
        for (HttpDnsInfo.IpInfo ipInfoTemp : recommendList) {
            if (ipInfoTemp != null && TextUtils.equals(ip, ipInfoTemp.ip)) {
                ipInfo = ipInfoTemp;
                break;
            }
        }
        if (ipInfo != null) {
            recommendList.remove(ipInfo);
            ipInfo = null;
        }

        for (HttpDnsInfo.IpInfo ipInfoTemp : backupList) {
            if (ipInfoTemp != null && TextUtils.equals(ip, ipInfoTemp.ip)) {
                ipInfo = ipInfoTemp;
                break;
            }
        }
        if (ipInfo != null) {
            backupList.remove(ipInfo);
            ipInfo = null;
        }

        for (HttpDnsInfo.IpInfo ipInfoTemp : otherList) {
            if (ipInfoTemp != null && TextUtils.equals(ip, ipInfoTemp.ip)) {
                ipInfo = ipInfoTemp;
                break;
            }
        }
        if (ipInfo != null) {
            otherList.remove(ipInfo);
        }
    }
}
