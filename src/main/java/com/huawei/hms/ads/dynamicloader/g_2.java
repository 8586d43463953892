/*
 * Serves a dynamic-loader binder interface. load unwraps a caller Context and an options Bundle,
 * then picks one of two paths by a format value. Format 0 builds a plugin context through
 * ModuleContextLoader. Any other format goes to a, which picks a VersionPolicy by strategy number,
 * finds the module through that policy's ModuleLoader and loads it. a also stores per-plugin
 * enable and ready flags in the static maps d and c, and the latest value of one option in b. A
 * failure comes back as a wrapped null, as a wrapped fail-safe Bundle, or as a RemoteException.
 */
package com.huawei.hms.ads.dynamicloader;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.huawei.hms.ads.dynamic.IDynamicLoader;
import com.huawei.hms.ads.dynamic.IObjectWrapper;
import com.huawei.hms.ads.dynamicloader.versionstrategy.VersionStrategyFactory;
import com.huawei.hms.ads.uiengineloader.VersionPolicy;
import com.huawei.hms.ads.uiengineloader.ModuleLoader;
import com.huawei.hms.ads.uiengineloader.ModuleInfo;
import com.huawei.hms.ads.uiengineloader.ObjectWrapper;
import com.huawei.openplatform.abl.log.HwLogger;

import java.util.HashMap;

public final class g_2 extends IDynamicLoader.Stub {

    /**
     * Overwritten by each call to a, so it holds the value from the most recent non-zero-format
     * load, or null if that Bundle lacked the key.
     */
    public static String b;

    private static short[] $ = {1125, 1127, 1132, 1149, 1124, 1133, 1111, 1126, 1129, 1125, 1133, 9698, 9697, 9711,
            9706, 9707, 9724, 9681, 9726, 9711, 9722, 9702, 2749, 2742, 2745, 2746, 2740, 2749, 2695, 2740, 2743, 2735,
            2695, 2749, 2741, 2733, 2737, 2695, 2731, 2735, 2737, 2732, 2747, 2736, 966, 973, 962, 961, 975, 966, 1020,
            912, 977, 967, 1020, 979, 971, 972, 973, 966, 1020, 976, 980, 970, 983, 960, 971, 4357, 4374, 4353, 4352,
            4378, 4380, 4381, 4396, 4352, 4359, 4353, 4370, 4359, 4374, 4372, 4362, 4396, 4359, 4362, 4355, 4374, 3739,
            3736, 3734, 3731, 3730, 3717, 3752, 3713, 3730, 3717, 3716, 3742, 3736, 3737, 3752, 3715, 3726, 3719, 3730,
            488, 431, 3060, 3063, 2990, 3034, 3046, 3051, 2990, 3043, 3041, 3050, 3067, 3042, 3051, 3008, 3055, 3043,
            3051, 2990, 3047, 3069, 2996, 6754, 6766, 6698, 6711, 6688, 6703, 6691, 6695, 6701, 6658, 6689, 6703, 6698,
            6699, 6716, 6686, 6703, 6714, 6694, 6772, 9852, 9840, 9766, 9781, 9762, 9763, 9785, 9791, 9790, 9731, 9764,
            9762, 9777, 9764, 9781, 9783, 9769, 9732, 9769, 9760, 9781, 9834, 6985, 6917, 6918, 6920, 6925, 6924, 6939,
            6975, 6924, 6939, 6938, 6912, 6918, 6919, 6973, 6928, 6937, 6924, 6985, 6995, 6985, 4482, 4490, 4537, 4514,
            4511, 4488, 4487, 4491, 4495, 4485, 4522, 4489, 4487, 4482, 4483, 4500, 5764, 5795, 5819, 5804, 5793, 5796,
            5801, 5869, 5819, 5800, 5823, 5822, 5796, 5794, 5795, 5869, 5821, 5794, 5793, 5796, 5806, 5812, 5859, 9410,
            9465, 9440, 9440, 9388, 9441, 9443, 9448, 9465, 9440, 9449, 9413, 9442, 9450, 9443, 9378, 1118, 1148, 1133,
            1081, 1141, 1142, 1144, 1149, 1136, 1143, 1150, 1081, 1130, 1133, 1131, 1144, 1133, 1148, 1150, 1120, 1081,
            1151, 1144, 1136, 1141, 1148, 1149, 1079, 9152, 9211, 9191, 9194, 9213, 9135, 9194, 9207, 9196, 9194, 9215,
            9211, 9190, 9184, 9185, 9121, 4752, 4787, 4797, 4792, 4860, 4792, 4773, 4786, 4797, 4785, 4789, 4799, 4860,
            4785, 4787, 4792, 4777, 4784, 4793, 4860, 4794, 4797, 4789, 4784, 4793, 4792, 4850, 3870, 3901, 3891, 3894,
            3895, 3872, 3863, 3882, 3889, 3895, 3874, 3878, 3899, 3901, 3900, 3944, 8327, 8357, 8372, 8416, 8354, 8373,
            8366, 8356, 8364, 8357, 8416, 8358, 8370, 8367, 8365, 8416, 8332, 8367, 8353, 8356, 8357, 8370, 8325, 8376,
            8355, 8357, 8368, 8372, 8361, 8367, 8366, 8430, 9495, 9524, 9530, 9535, 9595, 9533, 9530, 9522, 9527, 9534,
            9535, 9569, -9352, -9360, -9405, -9384, -9371, -9358, -9347, -9359, -9355, -9345, -9392, -9357, -9347,
            -9352, -9351, -9362, -14563, -14559, -14548, -14487, -14550, -14554, -14553, -14531, -14548, -14543, -14531,
            -14487, -14560, -14534, -14487, -14553, -14532, -14555, -14555, -14489, -6166, -6186, -6181, -6242, -6189,
            -6191, -6182, -6197, -6190, -6181, -6153, -6192, -6184, -6191, -6242, -6198, -6201, -6194, -6181, -6242,
            -6185, -6195, -6242, -6192, -6191, -6198, -6242, -6148, -6197, -6192, -6182, -6190, -6181, -6256, -13897,
            -13916, -13901, -13902, -13912, -13906, -13905, -13922, -13902, -13899, -13901, -13920, -13899, -13916,
            -13914, -13896, -13922, -13899, -13896, -13903, -13916, -9100, -9097, -9170, -9096, -9109, -9092, -9091,
            -9113, -9119, -9120, -9126, -9097, -9090, -9109, -9165, 2021, 2029, 2014, 1989, 2040, 2031, 2016, 2028,
            2024, 2018, 1997, 2030, 2016, 2021, 2020, 2035, 8208, 8195, 8212, 8213, 8207, 8201, 8200, 8249, 8213, 8210,
            8212, 8199, 8210, 8195, 8193, 8223, 8249, 8210, 8223, 8214, 8195, 1273, 1266, 1277, 1278, 1264, 1273, 1219,
            1264, 1267, 1259, 1219, 1273, 1265, 1257, 1269, 1219, 1263, 1259, 1269, 1256, 1279, 1268, 851, 856, 855,
            852, 858, 851, 873, 773, 836, 850, 873, 838, 862, 857, 856, 851, 873, 837, 833, 863, 834, 853, 862};

    private static String e = $(485, 501, 1921);

    private static String f = $(501, 522, 8294);

    private static String g = $(522, 544, 1180);

    private static String h = $(544, 567, 822);

    /**
     * Maps a plugin name to its ready flag, and d maps it to its enable flag. Both are written
     * only while holding the g_2.class lock, a repeated name overwrites the earlier flag, and a
     * null name is kept as a null key.
     */
    public static HashMap<String, Boolean> c = new HashMap<>();

    public static HashMap<String, Boolean> d = new HashMap<>();

    // Decodes the masked characters from start (inclusive) to end (exclusive) of the table.
    private static String $(int start, int end, int key) {
        // Each character is the table entry XOR key. For example, $(0, 11, key) reads entries 0
        // through 10 and returns 11 characters.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) ($[start + index] ^ key);
        }
        return new String(chars);
    }

    @Override
    public final IObjectWrapper load(IObjectWrapper iObjectWrapper, String pPackageName, int pPluginVerison,
            IObjectWrapper options) throws RemoteException {
        String tag = $(379, 395, -9444);
        IObjectWrapper result = null;
        // A null context wrapper is logged, and the caller gets ObjectWrapper.wrap(null) instead of an
        // exception.
        if (iObjectWrapper == null) {
            HwLogger.w(tag, $(395, 415, -14519));
            result = ObjectWrapper.wrap(null);
        } else {
            // The unwrapped object must be a Context; otherwise this cast throws
            // ClassCastException, which load does not catch.
            Context context = (Context) ObjectWrapper.unwrap(iObjectWrapper);
            Object objOptions = ObjectWrapper.unwrap(options);
            Bundle bundle = null;
            // A null value fails instanceof as well, so missing options and options of another
            // type both end in an early wrapped null.
            if (objOptions instanceof Bundle) {
                bundle = (Bundle) objOptions;
            } else {
                HwLogger.w(tag, $(415, 449, -6210));
                result = ObjectWrapper.wrap(null);
                return result;
            }
            // A missing key reads as 0, which selects the ModuleContextLoader path.
            int pluginFormat = bundle.getInt($(449, 470, -13887), 0);
            String _pluginFormat = String.valueOf(pluginFormat);
            HwLogger.i(tag, $(470, 485, -9202).concat(_pluginFormat));
            // ModuleContextLoader.getInstance(context) runs first so the singleton is created with this caller's context.
            // ModuleContextLoader.createModuleContext(context, bundle) may return null when it rejects the options, and that null is
            // wrapped as well.
            if (0 == pluginFormat) {
                ModuleContextLoader.getInstance(context);
                result = ObjectWrapper.wrap(ModuleContextLoader.createModuleContext(context, bundle));
            } else {
                // Any non-zero format, such as 1 or -1, takes the version-policy path.
                result = a(context, bundle);
            }
            return result;
        }
        // Only the null-context branch reaches this line; the other branch has already returned.
        return result;
    }

    private static IObjectWrapper a(Context context, Bundle options) throws RemoteException {
        // Bundle.getString returns null for a missing key, and that null is then used as the map
        // key and written into the log line.
        String pluginName = options.getString($(0, 11, 1032));
        b = options.getString($(11, 22, 9614));
        // A missing flag reads as false, so a plugin that is not configured is stored as disabled
        // and, below, as not ready.
        boolean isEnable = options.getBoolean($(22, 44, 2776), false);
        // Both puts happen under one lock, so another holder of this lock sees a plugin's enable
        // and ready flags either both updated or both unchanged.
        synchronized (g_2.class) {
            d.put(pluginName, isEnable);
            boolean isReady = options.getBoolean($(44, 67, 931), false);
            c.put(pluginName, isReady);
        }
        // A missing key reads as 0, and VersionStrategyFactory then maps that strategy number to a
        // policy.
        int strategy = options.getInt($(67, 88, 4467));
        String enableHost = options.getString($(88, 107, 3831), $(107, 109, 414));
        StringBuilder sb = new StringBuilder($(109, 130, 2958));
        sb.append(pluginName);
        sb.append($(130, 150, 6734));
        sb.append(b);
        sb.append($(150, 172, 9808));
        sb.append(strategy);
        sb.append($(172, 193, 7017));
        sb.append(enableHost);
        String tag = $(193, 209, 4582);
        HwLogger.i(tag, sb.toString());
        try {
            VersionPolicy policy = VersionStrategyFactory.getVersionPolicy(strategy);
            // An unknown strategy number returns a wrapped null to the caller instead of an
            // exception.
            if (policy == null) {
                HwLogger.w(tag, $(209, 232, 5837));
                return ObjectWrapper.wrap(null);
            }
            ModuleLoader loader =
                    policy.getModuleLoader(context, options);
            if (loader == null) {
                // This RemoteException is caught by the catch (Exception) clause below, so the
                // caller gets that clause's RemoteException and message rather than this one; the
                // same happens at the findModule check.
                throw new RemoteException($(248, 276, 1049));
            }
            ModuleInfo pluginInfo = loader.findModule(context, pluginName);
            if (pluginInfo == null) {
                throw new RemoteException($(232, 248, 9356));
            } else {
                // Set before loadModule so that the loader receives the enableHost value from the
                // options.
                pluginInfo.enableHost = enableHost;
                return ObjectWrapper.wrap(loader.loadModule(context, pluginInfo));
            }
        } catch (ModuleLoadException be) {
            HwLogger.w(tag, $(319, 335, 3922).concat(String.valueOf(be.getMessage())));
            Bundle failSaveOptions = be.failSafeOptions;
            // A ModuleLoadException that carries fail-safe options is turned into a normal return
            // of those options; only one without them reaches the caller as an error.
            if (failSaveOptions == null) {
                // This is thrown from inside a catch clause, so the later catch (Exception) clause
                // does not catch it.
                throw new RemoteException($(367, 379, 9563).concat(String.valueOf(be.getMessage())));
            }
            HwLogger.w(tag, $(335, 367, 8384));
            return ObjectWrapper.wrap(failSaveOptions);
        } catch (Exception e) {
            Object[] args = {e};
            // The exception is passed as a log argument, and its details are not added to the
            // RemoteException thrown next.
            HwLogger.w(tag, $(276, 292, 9103), args);
            throw new RemoteException($(292, 319, 4828));
        }
    }
}
