package com.huawei.hms.ads.dynamicloader;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.openplatform.abl.log.HwLogger;
import util.FormatUtils;

import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Builds a plugin context only after the plugin's key hash matches the fixed list in TRUSTED_KEY_HASHES. It also
 * keeps one process-wide instance.
 */
public class ModuleContextLoader {
    private static short[] $ = {4350, 4264, 4345, 4351, 4265, 4351, 4265, 4350, 4351, 4261, 4265, 4346, 4269, 4270,
            4265, 4344, 4265, 4344, 4265, 4260, 4266, 4350, 4265, 4264, 4349, 4265, 4349, 4264, 4268, 4349, 4350, 4344,
            4271, 4260, 4350, 4264, 4264, 4270, 4268, 4269, 4346, 4345, 4260, 4346, 4345, 4271, 4351, 4344, 4270, 4261,
            4265, 4351, 4350, 4271, 4351, 4266, 4264, 4346, 4264, 4270, 4270, 4351, 4271, 4351, 8675, 8644, 8652, 8649,
            8640, 8641, 8581, 8657, 8650, 8581, 8663, 8640, 8644, 8641, 8581, 8660, 8656, 8640, 8663, 8668, 8581, 8663,
            8640, 8662, 8656, 8649, 8657, 3927, 3925, 3934, 3919, 3926, 3935, 3941, 3914, 3931, 3918, 3922, 8447, 8387,
            8398, 8331, 8391, 8388, 8394, 8399, 8398, 8399, 8331, 8390, 8388, 8399, 8414, 8391, 8398, 8331, 8411, 8394,
            8415, 8387, 8331, 8386, 8408, 8337, 4968, 4980, 4984, 4979, 4986, 4980, 4979, 4984, 4925, 4988, 4973, 4982,
            4925, 4980, 4974, 4925, 4980, 4979, 4971, 4988, 4977, 4980, 4985, 4915, 5699, 5696, 5710, 5707, 5706, 5725,
            5744, 5721, 5706, 5725, 5724, 5702, 5696, 5697, 5744, 5723, 5718, 5727, 5706, 1562, 1629, 4924, 4927, 4913,
            4916, 4917, 4898, 4868, 4905, 4896, 4917, 4976, 4970, 4976, 4976, 1305, 1290, 1301, 1309, 1305, 1306, 1297,
            1324, 1281, 1288, 1309, 6739, 6679, 5115, 5111, 5109, 5046, 5104, 5101, 5113, 5103, 5117, 5105, 5046, 5104,
            5109, 5099, 5046, 5113, 5116, 5099, 5046, 5084, 5089, 5110, 5113, 5109, 5105, 5115, 5077, 5111, 5116, 5101,
            5108, 5117, 5073, 5110, 5105, 5100, 5105, 5113, 5108, 5105, 5090, 5117, 5098, 691, 692, 691, 686, 691, 699,
            694, 691, 672, 703, 663, 693, 702, 687, 694, 703, 336, 343, 351, 346, 339, 338, 278, 322, 345, 278, 351,
            344, 351, 322, 278, 379, 345, 338, 323, 346, 339, 278, 9918, 9858, 9871, 9930, 9863, 9861, 9870, 9887, 9862,
            9871, 9930, 9882, 9867, 9886, 9858, 9930, 9859, 9881, 9930, 9859, 9860, 9884, 9867, 9862, 9859, 9870, 9924,
            8683};

    private static String TAG = $(308, 309, 8579);

    private final Context appContext;

    private static volatile ModuleContextLoader instance;

    private static final String[] TRUSTED_KEY_HASHES = {$(0, 64, 4252)};

    // Decodes the masked characters from start (inclusive) to end (exclusive) of the table.
    private static String $(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) ($[start + index] ^ key);
        }
        return new String(chars);
    }

    private ModuleContextLoader(Context context) {
        // Prefers the application context, so the long-lived singleton does not hold on to a
        // shorter-lived context.
        appContext = (context.getApplicationContext() != null) ? context.getApplicationContext() : context;
    }

    /**
     * Double-checked locking. Because instance is volatile, the unlocked read sees a fully built
     * instance. The first caller's context is kept and later ones are ignored.
     */
    public static ModuleContextLoader getInstance(Context context) {
        if (instance != null) {
            return instance;
        }
        synchronized (ModuleContextLoader.class) {
            if (instance == null) {
                instance = new ModuleContextLoader(context);
            }
            return instance;
        }
    }

    /**
     * Returns null when options are null, the name is empty or fails the PackageNames check, or the key
     * hash does not match.
     */
    public static Context createModuleContext(Context hostContext, Bundle options) {
        if (options == null) {
            HwLogger.e(TAG, $(64, 91, 8613));
            return null;
        }
        String pluginName = options.getString($(91, 102, 3898));
        if (TextUtils.isEmpty(pluginName) || !com.bytedance.pangle.e.PackageNames.isValid(pluginName)) {
            HwLogger.w(TAG, $(281, 308, 9962));
            return null;
        }
        String _pluginName = String.valueOf(pluginName);
        HwLogger.i(TAG, $(102, 128, 8363).concat(_pluginName));

        // The key-hash check runs before any plugin context or class loader is created.
        if (!matchesKeyHash(hostContext, pluginName)) {
            HwLogger.w(TAG, $(128, 152, 4893));
            return null;
        }

        new com.huawei.hms.ads.uiengineloader.UiEngineLog();
        Context context = hostContext;
        if (hostContext.getApplicationContext() != null) {
            context = hostContext.getApplicationContext();
        }
        // Only an exact match with the value compared below selects SecondFormatPackageContext. Any other value,
        // including the default, selects ModulePackageContext.
        String pluginFormat = options.getString($(152, 171, 5679), $(171, 173, 1644));

        String _pluginFormat = String.valueOf(pluginFormat);
        HwLogger.i(TAG, $(173, 187, 4944).concat(_pluginFormat));

        ModulePackageContext context1;
        // An absent version reads as 0.
        int version = options.getInt($(187, 198, 1400));
        if ($(198, 200, 6693).equals(pluginFormat)) {
            context1 = new SecondFormatPackageContext(context, pluginName, version);
        } else {
            context1 = new ModulePackageContext(context, pluginName, version);
        }

        // Hands the plugin context to a static entry method loaded through the plugin's class loader.
        ClassLoader classLoader = context1.getClassLoader();
        try {
            Class cls = classLoader.loadClass($(200, 243, 5016));
            Method ml = cls.getDeclaredMethod($(243, 259, 730), Context.class);
            ml.invoke(null, context1);
        } catch (Exception e) {
            Log.i(com.huawei.hms.ads.uiengineloader.UiEngineLog.TAG, $(259, 281, 310).concat(String.valueOf(e)));
        }
        return context1;
    }

    /**
     * Passes when the key hash computed for pluginName matches any entry of TRUSTED_KEY_HASHES.
     */
    private static boolean matchesKeyHash(Context context, String pluginName) {
        String keyHash = FormatUtils.getKeyHash(context, pluginName);
        return FormatUtils.matchesAny(Arrays.asList(TRUSTED_KEY_HASHES), keyHash);
    }
}
