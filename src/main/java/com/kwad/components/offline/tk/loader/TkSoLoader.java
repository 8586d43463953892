/*
 * Prepares and starts a one-time download and load of a native plugin through PluginLauncher,
 * choosing its URL, name, version and extras by device ABI and a cached lite flag. Every string is
 * kept as an XOR-encoded slice of a static short table and decoded on demand by decodeString; the
 * static block builds seven map keys from that table when the class initializes. load fills a
 * PluginInfo, reuses the class loader of a KwaiPlugin already registered under a fixed name, and
 * hands an anonymous callback to the launcher. That callback forwards load results to the caller's
 * SoLoadListener and reports download start and outcome, passing the start time through the static
 * getter and setter.
 */
package com.kwad.components.offline.tk.loader;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.kwad.components.offline.api.core.soloader.SoLoadListener;
import com.kwad.components.offline.api.tk.TkLoggerReporter;
import com.kwad.components.offline.api.tk.model.report.TKDownloadMsg;
import com.kwad.sdk.core.config.AdConfig;
import com.kwad.sdk.core.config.SdkConfigRegistry;
import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.core.network.idc.IdcManager;
import com.kwad.sdk.utils.AbiUtil;
import com.kwad.sdk.utils.StringUtils;
import com.kwai.sodler.kwai.PluginLauncher;
import com.kwai.sodler.lib.PluginManager;
import com.kwai.sodler.lib.request.ExtendedPluginRequest;
import com.kwai.sodler.lib.config.PluginInfo;
import com.kwai.sodler.lib.ext.PluginListener;
import com.kwai.sodler.lib.ext.PluginError;
import com.kwai.sodler.lib.kwai.KwaiPlugin;
import com.kwai.sodler.lib.plugin.BasePlugin;
import com.kwai.sodler.lib.plugin.PluginRequest;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds only static state, so the once-only guard, the lite-flag cache and the download start time
 * are shared by every caller in the process.
 */
public final class TkSoLoader {
    /**
     * Elapsed-realtime stamp written by the download-started callback and read by the
     * download-finished callback; it stays 0 until the first start callback runs.
     */
    private static long downloadStartTime;
    /**
     * The static block reads this table through decodeString, so this initializer must stay above
     * that block: Java runs static initializers in textual order, and moving the table below would
     * leave it null while the keys are built.
     */
    private static short[] encodedChars = {491, 500, 448, 493, 490, 497, 491, 502, 498, 506, 448, 489, 431, 448, 431, 448, 423, 2561, 2564, 2575, 2632, 2590, 2627, 2590, 2562, 2750, 2721, 2709, 2744, 2751, 2724, 2750, 2723, 2727, 2735, 2709, 2726, 2723, 2750, 2735, 2709, 2748, 2810, 2709, 2810, 2709, 2802, 11307, 11319, 11297, 11305, 11373, 11318, 11384, 7173, 7193, 7183, 7175, 7235, 7192, 7254, 7235, 7170, 7175, 7194, 7179, 133, 153, 143, 138, 195, 136, 140, 2586, 2566, 2576, 2581, 2652, 2568, 2590, 2582, 2576, 1327, 1383, 1383, 1299, 1343, 1316, 1325, 1342, 1321, 1320, 248, 228, 228, 224, 227, 170, 191, 191, 227, 228, 241, 228, 249, 243, 190, 233, 232, 249, 253, 247, 227, 190, 243, 255, 253, 191, 229, 244, 241, 228, 241, 191, 224, 251, 247, 191, 219, 195, 189, 209, 254, 244, 226, 255, 249, 244, 189, 219, 195, 209, 244, 195, 212, 251, 191, 228, 241, 243, 248, 249, 251, 255, 253, 241, 191, 163, 190, 163, 190, 162, 164, 190, 162, 191, 251, 227, 207, 227, 255, 189, 228, 241, 243, 248, 249, 251, 255, 253, 241, 220, 249, 228, 245, 209, 226, 253, 166, 164, 230, 168, 241, 194, 245, 252, 245, 241, 227, 245, 189, 163, 190, 163, 190, 162, 164, 190, 162, 190, 241, 224, 251, 2940, 2912, 2912, 2916, 2919, 2862, 2875, 2875, 2919, 2912, 2933, 2912, 2941, 2935, 2874, 2925, 2924, 2941, 2937, 2931, 2919, 2874, 2935, 2939, 2937, 2875, 2913, 2928, 2933, 2912, 2933, 2875, 2916, 2943, 2931, 2875, 2911, 2887, 2873, 2901, 2938, 2928, 2918, 2939, 2941, 2928, 2873, 2911, 2887, 2901, 2928, 2887, 2896, 2943, 2875, 2912, 2933, 2935, 2940, 2941, 2943, 2939, 2937, 2933, 2875, 2855, 2874, 2855, 2874, 2854, 2848, 2874, 2854, 2875, 2943, 2919, 2891, 2919, 2939, 2873, 2912, 2933, 2935, 2940, 2941, 2943, 2939, 2937, 2933, 2901, 2918, 2937, 2850, 2848, 2914, 2860, 2933, 2886, 2929, 2936, 2929, 2933, 2919, 2929, 2873, 2855, 2874, 2855, 2874, 2854, 2848, 2874, 2854, 2874, 2933, 2916, 2943, 9311, 9283, 9304, 9287, 9217, 9306, 9236, 9293, 9217, 9280, 9285, 9304, 9289, 2129, 2125, 2134, 2121, 2063, 2132, 2074, 2115, 6895, 6889, 6835, 6834, 6841, 6888, 6844, 6889, 6844, 6841, 6890, 6834, 6845, 6840, 6845, 6845, 6845, 6844, 6889, 6893, 6888, 6835, 6894, 6890, 6844, 6894, 6834, 6895, 6893, 6843, 6889, 6888, 8265, 8269, 8219, 8270, 8223, 8270, 8223, 8261, 8268, 8270, 8265, 8269, 8264, 8268, 8260, 8219, 8264, 8268, 8223, 8219, 8222, 8268, 8260, 8222, 8223, 8260, 8216, 8220, 8271, 8271, 8261, 8265, 3110, 3107, 3109, 3109, 3190, 3189, 3111, 3105, 3191, 3107, 3111, 3104, 3105, 3108, 3117, 3117, 3185, 3184, 3191, 3191, 3111, 3186, 3104, 3105, 3110, 3106, 3185, 3108, 3190, 3105, 3117, 3184, 5063, 5063, 5058, 5012, 5061, 5070, 5009, 5059, 5009, 5058, 5012, 5061, 5057, 5013, 5061, 5062, 5070, 5061, 5060, 5011, 5012, 5010, 5070, 5013, 5056, 5061, 5014, 5063, 5009, 5012, 5071, 5011, 8854, 8863, 8903, 8852, 8901, 8855, 8855, 8855, 8854, 8855, 8848, 8851, 8855, 8903, 8903, 8851, 8899, 8862, 8848, 8848, 8863, 8849, 8863, 8903, 8898, 8850, 8853, 8896, 8853, 8898, 8896, 8854, 2239, 2238, 2233, 2232, 2285, 2284, 2282, 2232, 2287, 2286, 2280, 2285, 2285, 2286, 2285, 2233, 2285, 2239, 2239, 2238, 2282, 2237, 2276, 2238, 2239, 2285, 2281, 2286, 2232, 2281, 2287, 2233, 7962, 7960, 8015, 7961, 7967, 7964, 7967, 7961, 7966, 8012, 7967, 8013, 8008, 7967, 8011, 7966, 7965, 7960, 7962, 7962, 7961, 8013, 7960, 8013, 8015, 7961, 8011, 7962, 7964, 7965, 7967, 7961, 332, 333, 328, 331, 323, 334, 328, 329, 285, 333, 335, 281, 333, 323, 285, 287, 334, 282, 322, 328, 331, 280, 335, 329, 280, 280, 286, 286, 280, 329, 329, 281, 8230, 8307, 8305, 8231, 8233, 8229, 8232, 8309, 8309, 8224, 8306, 8224, 8225, 8233, 8226, 8305, 8231, 8307, 8229, 8226, 8307, 8225, 8230, 8310, 8305, 8310, 8310, 8305, 8305, 8232, 8306, 8305, 5079, 5067, 5067, 5071, 5068, 4997, 5008, 5008, 5068, 5067, 5086, 5067, 5078, 5084, 5009, 5062, 5063, 5078, 5074, 5080, 5068, 5009, 5084, 5072, 5074, 5008, 5066, 5083, 5086, 5067, 5086, 5008, 5071, 5076, 5080, 5008, 5108, 5100, 5010, 5118, 5073, 5083, 5069, 5072, 5078, 5083, 5010, 5108, 5100, 5118, 5083, 5100, 5115, 5076, 5008, 5067, 5086, 5084, 5079, 5078, 5076, 5072, 5074, 5086, 5008, 5004, 5009, 5004, 5009, 5005, 5003, 5009, 5005, 5008, 5076, 5068, 5088, 5068, 5072, 5010, 5067, 5086, 5084, 5079, 5078, 5076, 5072, 5074, 5086, 5107, 5078, 5067, 5082, 5118, 5069, 5074, 5082, 5086, 5085, 5078, 5065, 5000, 5086, 5101, 5082, 5075, 5082, 5086, 5068, 5082, 5010, 5004, 5009, 5004, 5009, 5005, 5003, 5009, 5005, 5009, 5086, 5071, 5076, 2354, 2350, 2350, 2346, 2345, 2400, 2421, 2421, 2345, 2350, 2363, 2350, 2355, 2361, 2420, 2339, 2338, 2355, 2359, 2365, 2345, 2420, 2361, 2357, 2359, 2421, 2351, 2366, 2363, 2350, 2363, 2421, 2346, 2353, 2365, 2421, 2321, 2313, 2423, 2331, 2356, 2366, 2344, 2357, 2355, 2366, 2423, 2321, 2313, 2331, 2366, 2313, 2334, 2353, 2421, 2350, 2363, 2361, 2354, 2355, 2353, 2357, 2359, 2363, 2421, 2409, 2420, 2409, 2420, 2408, 2414, 2420, 2408, 2421, 2353, 2345, 2309, 2345, 2357, 2423, 2350, 2363, 2361, 2354, 2355, 2353, 2357, 2359, 2363, 2331, 2344, 2359, 2367, 2363, 2360, 2355, 2348, 2413, 2363, 2312, 2367, 2358, 2367, 2363, 2345, 2367, 2423, 2409, 2420, 2409, 2420, 2408, 2414, 2420, 2408, 2420, 2363, 2346, 2353, 3970, 3998, 3973, 3994, 4060, 3975, 4038, 3984, 4060, 3997, 3992, 3973, 3988, 9924, 9944, 9923, 9948, 9882, 9921, 9856, 9942, 4176, 4176, 4096, 4102, 4102, 4100, 4188, 4178, 4189, 4183, 4183, 4100, 4182, 4188, 4103, 4102, 4177, 4103, 4183, 4178, 4179, 4097, 4179, 4177, 4176, 4100, 4097, 4182, 4176, 4102, 4181, 4188, 9550, 9489, 9541, 9541, 9492, 9543, 9550, 9551, 9536, 9550, 9538, 9536, 9493, 9493, 9536, 9494, 9493, 9493, 9543, 9542, 9537, 9536, 9541, 9537, 9493, 9543, 9551, 9551, 9494, 9491, 9536, 9551, 8425, 8383, 8378, 8373, 8373, 8380, 8372, 8427, 8379, 8376, 8372, 8377, 8381, 8430, 8380, 8381, 8428, 8373, 8431, 8378, 8382, 8380, 8382, 8431, 8427, 8379, 8381, 8379, 8431, 8427, 8427, 8427, 5388, 5378, 5388, 5389, 5382, 5382, 5381, 5379, 5378, 5388, 5462, 5380, 5380, 5378, 5382, 5377, 5376, 5381, 5382, 5383, 5379, 5377, 5462, 5457, 5459, 5463, 5380, 5380, 5389, 5456, 5378, 5379, 2280, 2238, 2226, 2284, 2239, 2235, 2286, 2281, 2232, 2238, 2234, 2286, 2286, 2286, 2238, 2284, 2284, 2280, 2239, 2286, 2226, 2281, 2237, 2239, 2283, 2239, 2281, 2239, 2281, 2226, 2232, 2234, 7707, 7701, 7700, 7703, 7706, 7700, 7697, 7702, 7701, 7696, 7751, 7703, 7706, 7700, 7701, 7706, 7751, 7702, 7751, 7706, 7746, 7701, 7703, 7700, 7703, 7703, 7746, 7744, 7702, 7700, 7703, 7706, 3481, 3482, 3482, 3533, 3533, 3486, 3481, 3486, 3486, 3524, 3485, 3535, 3487, 3524, 3531, 3534, 3482, 3485, 3535,3532, 3486, 3532, 3528, 3524, 3528, 3486, 3528, 3530, 3532, 3480, 3533, 3534, 1721, 1768, 1725, 1773, 1727, 1723, 1721, 1768, 1725, 1770, 1726, 1725, 1726, 1775, 1721, 1774, 1725, 1714, 1722, 1721, 1769, 1723, 1723, 1722, 1720, 1773, 1770, 1726, 1714, 1720, 1715, 1723, 8521, 8477, 8476, 8527, 8520, 8477, 8524, 8518, 8522, 8526, 8526, 8518, 8523, 8476, 8476, 8474, 8472, 8522, 8476, 8475, 8520, 8524, 8518, 8475, 8520, 8520, 8526, 8522, 8476, 8479, 8477, 8527, 6963, 6958, 6963, 6958, 6962, 6964, 6958, 6962, 6957, 7020, 7017, 7028, 7013, 2836, 2825, 2836, 2825, 2837, 2835, 2825, 2837, 6589, 6577, 6579, 6640, 6581, 6569, 6591, 6586, 6640, 6589, 6577, 6579, 6574, 6577, 6576, 6587, 6576, 6570, 6573, 6640, 6570, 6591, 6589, 6582, 6583, 6581, 6577, 6579, 6591, 792, 775, 803, 778, 778, 768, 773, 770, 777, 815, 771, 769, 796, 771, 828, 768, 793, 779, 773, 770, 854, 844, 489, 470, 494, 466, 497, 466, 476, 473, 501, 472, 465, 461, 472, 463};
    /**
     * Flips from false to true at the first load call and is never reset, so a process starts at
     * most one load.
     */
    private final static AtomicBoolean loadStarted;
    /**
     * This key and the six below are assigned once in the static block and used only as extras-map
     * keys in load.
     */
    private static final String legacyLibKey;
    private static final String liteLibKey;
    private static final String legacyVersionKey;
    private static final String liteVersionKey;
    private static final String pluginKeyA;
    private static final String pluginKeyB;
    private static final String pluginKeyC;
    /**
     * Null means the config has not been read yet; useTkLite fills it on first call and keeps it
     * for the rest of the process.
     */
    private static Boolean useTkLiteCache = null;

    // XOR-decodes the slice [start, end) of encodedChars with the given key
    private static String decodeString(int start, int end, int key) {
        // The result length is end minus start, so equal bounds give an empty string and end below
        // start throws NegativeArraySizeException.
        char[] chars = new char[end - start];

        for(int i = 0; i < end - start; ++i) {
            // Each short is XORed with the key and narrowed to char, keeping the low 16 bits; a
            // slice such as 351 to 383 yields a 32-character string.
            chars[i] = (char)(encodedChars[start + i] ^ key);
        }

        return new String(chars);
    }

    /**
     * Starts the plugin load only on the first call; later calls return at once and never invoke
     * their listener, so the first caller's listener alone receives results.
     */
    public static void load(Context context, SoLoadListener listener) {
        // compareAndSet checks and claims the flag in one atomic step, so concurrent callers
        // cannot both pass; the losers fall through and do nothing.
        if (loadStarted.compareAndSet(false, true)) {
            HashMap<String, String> map = new HashMap<>();
            String tk_url;
            String soName;
            String version;
            String pluginId;
            String fileMd5;
            // Read once so that every mode choice below in this call uses the same value.
            boolean useLite = useTkLite();
            // Both branches have the same shape and differ only in the config getter used for the
            // URL and in which table slices they decode.
            if (AbiUtil.isArm64(context)) {
                tk_url = AdConfig.getArm64Url();
                // A configured URL wins; the encoded fallback is used only when the getter returns
                // null or an empty string, both of which TextUtils.isEmpty accepts.
                if (TextUtils.isEmpty(tk_url)) {
                    if (useLite) {
                        tk_url = decodeString(92, 213, 144);
                    } else {
                        tk_url = decodeString(213, 330, 2836);
                    }
                }
                // Each ternary picks between two adjacent slices, such as 330 to 343 (13 chars)
                // for lite and 343 to 351 (8 chars) otherwise.
                soName = useLite ? decodeString(330, 343, 9260) : decodeString(343, 351, 2082);
                version = useLite ? decodeString(351, 383, 6795) : decodeString(383, 415, 8317);
                // The lite and non-lite slices interleave: lite takes 415 to 447 and 447 to 479,
                // non-lite takes 479 to 511 and 511 to 543, so the non-lite pluginId skips over
                // the lite fileMd5 slice.
                pluginId = useLite ? decodeString(415, 447, 3092) : decodeString(479, 511, 8870);
                fileMd5 = useLite ? decodeString(447, 479, 5111) : decodeString(511, 543, 2268);
                // Only the key pair matching the mode is added, so the map ends with five entries:
                // two mode-specific and three shared.
                if (useLite) {
                    map.put(liteLibKey, pluginId);
                    map.put(liteVersionKey, fileMd5);
                } else {
                    map.put(legacyLibKey, pluginId);
                    map.put(legacyVersionKey, fileMd5);
                }
                // These three keys are filled in both modes, with values that depend only on the
                // ABI branch.
                map.put(pluginKeyA, decodeString(543, 575, 7977));
                map.put(pluginKeyB, decodeString(575, 607, 379));
                map.put(pluginKeyC, decodeString(607, 639, 8208));
            } else {
                tk_url = AdConfig.getDefaultUrl();
                if (TextUtils.isEmpty(tk_url)) {
                    if (useLite) {
                        tk_url = decodeString(639, 762, 5055);
                    } else {
                        tk_url = decodeString(762, 881, 2394);
                    }
                }
                soName = useLite ? decodeString(881, 894, 4081) : decodeString(894, 902, 9911);
                version = useLite ? decodeString(902, 934, 4197) : decodeString(934, 966, 9591);
                pluginId = useLite ? decodeString(966, 998, 8333) : decodeString(1030, 1062, 2186);
                fileMd5 = useLite ? decodeString(998, 1030, 5429) : decodeString(1062, 1094, 7715);
                if (useLite) {
                    map.put(liteLibKey, pluginId);
                    map.put(liteVersionKey, fileMd5);
                } else {
                    map.put(legacyLibKey, pluginId);
                    map.put(legacyVersionKey, fileMd5);
                }
                map.put(pluginKeyA, decodeString(1094, 1126, 3580));
                map.put(pluginKeyB, decodeString(1126, 1158, 1675));
                map.put(pluginKeyC, decodeString(1158, 1190, 8574));
            }
            PluginInfo pluginInfo = new PluginInfo();
            // The chosen URL is passed through IdcManager's resolve before becoming the plugin
            // path.
            pluginInfo.path = IdcManager.getInstance().resolve(tk_url);
            pluginInfo.loaded = true;
            pluginInfo.name = soName;
            // The version depends on the mode alone, not the ABI: 13 characters for lite and 8
            // otherwise.
            pluginInfo.version = useLite ? decodeString(1190, 1203, 6912) : decodeString(1203, 1211, 2855);
            pluginInfo.verified = true;
            // The md5 field receives the 32-character value held in version, while fileMd5 reaches
            // the launcher only through the extras map.
            pluginInfo.md5 = version;
            pluginInfo.extras = map;
            // Looks up a plugin registered under a fixed name in the manager's descriptor; the
            // result may be null when none is registered.
            BasePlugin existingPlugin = PluginManager.getInstance().getRepository().getDescriptor().findPlugin(decodeString(1211, 1240, 6622));
            // StringBuilder.append writes "null" for a null object, so the debug line is built
            // even when no plugin exists.
            String logMessage = new StringBuilder(decodeString(1240, 1262, 876)).append(existingPlugin).toString();
            AdLogger.debug(decodeString(1262, 1276, 445), logMessage);
            // Reuse the class loader of an already present plugin
            if (existingPlugin instanceof KwaiPlugin) {
                // instanceof is false for null and for other BasePlugin types, so in those cases
                // classLoader stays unset and the launcher gets none.
                pluginInfo.classLoader = ((KwaiPlugin)existingPlugin).getClassLoader();
            }

            // The callback captures the listener parameter, and each PluginListener event it
            // overrides is routed to a private helper below.
            PluginLauncher.loadPlugin(context, pluginInfo, new PluginListener.PluginCallback() {
                // A separate table for the callback; its decodeString shadows the outer one, so
                // indexes inside this class refer only to this table.
                private static short[] encodedChars = {1492, 1489, 1514, 1494, 1497, 1500, 1488, 1499, 1473, 1514, 1492, 1477, 1496, 1514, 1497, 1498, 1490, 8896, 8901, 8958, 8898, 8909, 8904, 8900, 8911, 8917, 8958, 8896, 8913, 8908, 8958, 8909, 8910, 8902, 5691, 5664, 5692, 5681, 5670, 4410, 4415, 4356, 4408, 4407, 4402, 4414, 4405, 4399, 4356, 4414, 4393, 4393, 4404, 4393, 4356, 4407, 4404, 4412};

                private static String decodeString(int start, int end, int key) {
                    char[] chars = new char[end - start];

                    for(int i = 0; i < end - start; ++i) {
                        chars[i] = (char)(encodedChars[start + i] ^ key);
                    }

                    return new String(chars);
                }

                // Runs only the superclass onStart behaviour; the caller's listener is not
                // notified of start.
                private void handleStart(ExtendedPluginRequest task) {
                    super.onStart(task);
                }

                // Passes both the numeric code and the error object to the caller's listener.
                private void notifyFailed(PluginError error) {
                    listener.onFailed(error.getCode(), error);
                }

                // Order matters: superclass hook, listener.onPreUpdate, start-time stamp, then a
                // report with state 0 and the request's retry count.
                private void reportDownloadStart(ExtendedPluginRequest task) {
                    super.onDownloadStarted(task);
                    listener.onPreUpdate();
                    // Stored statically because the finished callback reads it back through
                    // getDownloadStartTime to compute the duration.
                    TkSoLoader.setDownloadStartTime(SystemClock.elapsedRealtime());
                    TkLoggerReporter.get().reportTKSODownload(decodeString(0, 17, 1461), (new TKDownloadMsg()).setDownloadState(0).setRetryCount(task.getRetryCount()).toJson());
                }

                private void reportDownloadResult(ExtendedPluginRequest task) {
                    super.onDownloadFinished(task);
                    // Only state 1 is reported as success; any other state is reported as a
                    // failure with download state 2.
                    if (task.getState() == 1) {
                        // Duration is now minus the stored start; if no start callback ran in this
                        // process the start is 0, so the reported time equals elapsed time since
                        // boot.
                        TkLoggerReporter.get().reportTKSODownload(decodeString(17, 34, 8865), (new TKDownloadMsg()).setRetryCount(task.getRetryCount()).setDownloadTime(SystemClock.elapsedRealtime() - TkSoLoader.getDownloadStartTime()).setDownloadState(1).toJson());
                    } else {
                        String errorReason;
                        // A null error and a non-PluginError error both report the same fallback
                        // reason from slice 34 to 39.
                        if (task.getError() == null) errorReason = decodeString(34, 39, 5716);
                        else if (task.getError() instanceof PluginError) {
                            // For a PluginError the reason is its numeric code converted to text,
                            // for example code 3 becomes "3".
                            errorReason = String.valueOf(((PluginError)task.getError()).getCode())
                            ;
                        } else {
                            errorReason = decodeString(34, 39, 5716);
                        }
                        TkLoggerReporter.get().reportTKSODownload(decodeString(39, 58, 4443), (new TKDownloadMsg()).setRetryCount(task.getRetryCount()).setErrorReason(errorReason).setDownloadState(2).toJson());
                    }
                }

                // Forwards a completed load to the caller with no arguments; the request and
                // plugin are not passed on.
                private void notifyLoaded() {
                    listener.onLoaded();
                }

                @Override
                public final void onStart(PluginRequest request) {
                    // The cast assumes the launcher always passes a ExtendedPluginRequest. Any other
                    // request type throws ClassCastException here.
                    handleStart((ExtendedPluginRequest) request);
                }

                // Unlike the start and download events, this skips the superclass hook and only
                // notifies the listener.
                @Override
                public final void onLoaded(PluginRequest request, BasePlugin plugin) {
                    notifyLoaded();
                }

                // Also skips the superclass hook; the request is ignored and only the error
                // reaches the listener.
                @Override
                public final void onFailed(PluginRequest request, PluginError error) {
                    notifyFailed(error);
                }

                // The cast carries the same assumption as onStart; the helper calls the superclass
                // hook before reporting.
                @Override
                public final void onDownloadFinished(PluginRequest request) {
                    reportDownloadResult((ExtendedPluginRequest) request);
                }

                // Cast as above; the helper runs the superclass hook first and then notifies and
                // reports.
                @Override
                public final void onDownloadStarted(PluginRequest request) {
                    reportDownloadStart((ExtendedPluginRequest) request);
                }
            });
        }
    }

    /**
     * Returns 0 until a download-started callback has stored a time.
     */
    public static long getDownloadStartTime() {
        return downloadStartTime;
    }

    static {
        loadStarted = new AtomicBoolean(false);
        // All seven keys use the same format template, slice 17 to 25 decoded with key 2669, and
        // differ only in the second argument.
        legacyLibKey = StringUtils.format(decodeString(17, 25, 2669), decodeString(0, 17, 415));
        liteLibKey = StringUtils.format(decodeString(17, 25, 2669), decodeString(25, 47, 2762));
        legacyVersionKey = StringUtils.format(decodeString(17, 25, 2669), decodeString(47, 54, 11328));
        liteVersionKey = StringUtils.format(decodeString(17, 25, 2669), decodeString(54, 66, 7278));
        pluginKeyA = StringUtils.format(decodeString(17, 25, 2669), decodeString(66, 73, 238));
        pluginKeyB = StringUtils.format(decodeString(17, 25, 2669), decodeString(73, 82, 2673));
        pluginKeyC = StringUtils.format(decodeString(17, 25, 2669), decodeString(82, 92, 1356));
    }

    /**
     * Reads the config flag once and caches it, so later config changes have no effect for the
     * rest of the process.
     */
    public static boolean useTkLite() {
        if (useTkLiteCache == null) {
            useTkLiteCache = AdConfig.getBoolean(SdkConfigRegistry.tkLiteEnabled);
        }
        return useTkLiteCache;
    }

    /**
     * Returns the value it stores; in this class it is called only from the download-started
     * callback.
     */
    public static long setDownloadStartTime(long time) {
        downloadStartTime = time;
        return time;
    }
}
