/*
 * Detects the device's native ABI once, when the class loads, and uses it to choose and extract
 * shared libraries from plugin archives. detectAbi first tries readPrimaryAbi, which reads a
 * primary-ABI field from the host ApplicationInfo and checks it against the process bitness. If
 * that yields nothing, it falls back to selectSupportedAbi, which matches the device's supported
 * ABI list against the ABI folders in the host APK. The result lives in the static cachedAbi,
 * which scanAbiEntries, extractSharedLibs and getAbiBitness read. groupEntriesByAbi buckets
 * archive entries by ABI folder, and extractSharedLibs copies shared host libraries, collects
 * entries for the detected ABI and writes each one through extractEntry.
 */
package com.bytedance.pangle.executor;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.bytedance.pangle.Zeus;
import com.bytedance.pangle.log.ZeusLogger;
import com.bytedance.pangle.plugin.Plugin;
import com.bytedance.pangle.util.FieldUtils;
import com.bytedance.pangle.util.IoUtils;
import com.bytedance.pangle.util.FileValidator;
import com.bytedance.pangle.util.FeatureUtils;
import com.bytedance.pangle.util.Pair2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检测设备ABI，并从插件包中抽取对应的so库
 */
public final class NativeLibInstaller {

    /**
     * Table of short values that decode turns into strings, one slice per call site. Each caller
     * passes its own start, exclusive end and XOR key, so slices must not be moved or resized
     * without updating every call that points into them.
     */
    private static short[] encoded = {8151, 8132, 8155, 8064, 8066, 8091, 8128, 8078, 8151, 11105, 11122, 11117, 11109, 11105,
            11106, 11113, 11053, 11126, 11063, 11105, 10493, 10478, 10481, 10489, 10493, 10494, 10485, 2786, 2722, 2732,
            2757, 2732, 2734, 1790, 1726, 1712, 11840, 11844, 11869, 11870, 11803, 11801, 2035, 2039, 2030, 2029, 6073,
            6038, 6019, 6046, 6017, 6034, 6075, 6046, 6037, 6079, 6034, 6043, 6023, 6034, 6021, 6103, 6046, 6020, 6055,
            6043, 6018, 6032, 6046, 6041, 6070, 6023, 6044, 6074, 6038, 6019, 6036, 6047, 6079, 6040, 6020, 6019, 6070,
            6037, 6046, 6107, 6103, 6036, 6043, 6040, 6020, 6034, 6103, 6020, 6040, 6018, 6021, 6036, 6034, 6070, 6023,
            6044, 6061, 6046, 6023, 6065, 6046, 6043, 6034, 6103, 6034, 6021, 6021, 6040, 6021, 6102, 7164, 7107, 7123,
            7125, 7049, 7125, 7113, 7161, 7126, 7111, 7112, 7105, 7114, 7107, 1505, 1486, 1499, 1478, 1497, 1482, 1507,
            1478, 1485, 1511, 1482, 1475, 1503, 1482, 1501, 1423, 1478, 1500, 1535, 1475, 1498, 1480, 1478, 1473, 1518,
            1503, 1476, 1506, 1486, 1499, 1484, 1479, 1511, 1472, 1500, 1499, 1518, 1485, 1478, 1423, 1524, 1499, 1501,
            1498, 1482, 1522, 1423, 1500, 1472, 1514, 1473, 1499, 1501, 1478, 1482, 1500, 1423, 1482, 1474, 1503, 1499,
            1494, 1411, 1423, 7033, 6920, 6916, 5720, 5751, 5730, 5759, 5728, 5747, 5722, 5759, 5748, 5726, 5747, 5754,
            5734, 5747, 5732, 5686, 5759, 5733, 5702, 5754, 5731, 5745, 5759, 5752, 5719, 5734, 5757, 5723, 5751, 5730,
            5749, 5758, 5726, 5753, 5733, 5730, 5719, 5748, 5759, 5686, 5709, 9116, 9139, 9126, 9147, 9124, 9143, 9118,
            9147, 9136, 9114, 9143, 9150, 9122, 9143, 9120, 9202, 9147, 9121, 9090, 9150, 9127, 9141, 9147, 9148, 9107,
            9122, 9145, 9119, 9139, 9126, 9137, 9146, 9114, 9149, 9121, 9126, 9107, 9136, 9147, 9214, 9202, 9141, 9143,
            9126, 9202, 9121, 9149, 9127, 9120, 9137, 9143, 9107, 9122, 9145, 9202, 9096, 9147, 9122, 9108, 9147, 9150,
            9143, 9202, 9140, 9139, 9147, 9150, 9143, 9142, 9203, 858, 856, 835, 839, 843, 856, 851, 873, 858, 863, 875,
            840, 835, 3159, 3176, 3192, 3198, 3106, 3198, 3170, 3154, 3197, 3180, 3171, 3178, 3169, 3176, 4995, 5036,
            5049, 5028, 5051, 5032, 4993, 5028, 5039, 4997, 5032, 5025, 5053, 5032, 5055, 5101, 5028, 5027, 5035, 5032,
            5055, 4997, 5026, 5054, 5049, 5004, 5039, 5028, 5004, 5048, 5049, 5026, 5089, 5101, 5053, 5055, 5028, 5024,
            5036, 5055, 5044, 5006, 5053, 5048, 5004, 5039, 5028, 5104, 5427, 5404, 5385, 5396, 5387, 5400, 5425, 5396,
            5407, 5429, 5400, 5393, 5389, 5400, 5391, 5469, 5396, 5395, 5403, 5400, 5391, 5429, 5394, 5390, 5385, 5436,
            5407, 5396, 5436, 5384, 5385, 5394, 5457, 5469, 5389, 5391, 5394, 5406, 5400, 5390, 5390, 5424, 5394, 5401,
            5400, 5440, 5608, 5575, 5586, 5583, 5584, 5571, 5610, 5583, 5572, 5614, 5571, 5578, 5590, 5571, 5588, 5510,
            5583, 5576, 5568, 5571, 5588, 5614, 5577, 5589, 5586, 5607, 5572, 5583, 5607, 5587, 5586, 5577, 5514, 5510,
            5590, 5588, 5577, 5573, 5571, 5589, 5589, 5611, 5577, 5570, 5571, 5510, 5571, 5598, 5573, 5571, 5590, 5586,
            5583, 5577, 5576, 5510, 5570, 5571, 5568, 5575, 5587, 5578, 5586, 5531, 635, 596, 577, 604, 579, 592, 633,
            604, 599, 637, 592, 601, 581, 592, 583, 533, 604, 603, 595, 592, 583, 637, 602, 582, 577, 628, 599, 604,
            628, 576, 577, 602, 537, 533, 581, 583, 602, 598, 592, 582, 582, 632, 602, 593, 592, 533, 593, 592, 595,
            596, 576, 601, 577, 520, 517, 5022, 5020, 4993, 5005, 5003, 5021, 5021, 5027, 4993, 5002, 5003, 1330, 1309,
            1288, 1301, 1290, 1305, 1328, 1301, 1310, 1332, 1305, 1296, 1292, 1305, 1294, 1372, 1301, 1298, 1306, 1305,
            1294, 1332, 1299, 1295, 1288, 1341, 1310, 1301, 1341, 1289, 1288, 1299, 1358, 1360, 1372, 1295, 1332, 1299,
            1295, 1288, 1341, 1310, 1301, 1345, 9872, 9919, 9898, 9911, 9896, 9915, 9874, 9911, 9916, 9878, 9915, 9906,
            9902, 9915, 9900, 9982, 9911, 9904, 9912, 9915, 9900, 9878, 9905, 9901, 9898, 9887, 9916, 9911, 9887, 9899,
            9898, 9905, 9967, 9970, 9982, 9901, 9878, 9905, 9901, 9898, 9887, 9916, 9911, 9955, 3388, 3347, 3334, 3355,
            3332, 3351, 3390, 3355, 3344, 3386, 3351, 3358, 3330, 3351, 3328, 3410, 3355, 3356, 3348, 3351, 3328, 3386,
            3357, 3329, 3334, 3379, 3344, 3355, 3379, 3335, 3334, 3357, 3410, 3348, 3347, 3355, 3358, 3351, 3350, 3411,
            835, 855, 854, 845, 871, 848, 848, 845, 848, 7880, 4036, 4086, 4083, 4088, 4021, 4033, 4036, 4021, 4039,
            4017, 4021, 4086, 4083, 4088, 4033, 4036, 4021, 4039, 4017, 4020, 4073, 4085, 4030, 9007, 9007, 9006, 7183,
            7178, 7169, 7244, 2313, 2342, 2355, 2350, 2353, 2338, 2315, 2350, 2341, 2319, 2338, 2347, 2359, 2338, 2357,
            2407, 2336, 2338, 2355, 2310, 2347, 2347, 2324, 2344, 2333, 2350, 2359, 2306, 2345, 2355, 2357, 2350, 2338,
            2356, 2411, 2407, 2365, 2350, 2359, 2305, 2350, 2347, 2338, 2426, 1721, 1717, 1766, 1786, 1744, 1787, 1761,
            1767, 1788, 1776, 1766, 1704, 5970, 5997, 6013, 6011, 5927, 6011, 5991, 5975, 6008, 5993, 5990, 5999, 5988,
            5997, 3658, 3701, 3685, 3683, 3647, 3705, 3710, 3683, 3684, 3697, 3708, 3708, 3663, 3680, 3697, 3710, 3703,
            3708, 3701, 8859, 8884, 8865, 8892, 8867, 8880, 8857, 8892, 8887, 8861, 8880, 8889, 8869, 8880, 8871, 8949,
            8886, 8890, 8869, 8876, 8838, 8890, 8851, 8871, 8890, 8888, 8861, 8890, 8870, 8865, 8953, 8949, 8893, 8890,
            8870, 8865, 8838, 8890, 8837, 8884, 8865, 8893, 8936, 3872, 3871, 3855, 3849, 3925, 3849, 3861, 3877, 3850,
            3867, 3860, 3869, 3862, 3871, 6839, 6808, 6797, 6800, 6799, 6812, 6837, 6800, 6811, 6833, 6812, 6805, 6793,
            6812, 6795, 6873, 6810, 6806, 6793, 6784, 6839, 6808, 6797, 6800, 6799, 6812, 6837, 6800, 6811, 6873, 6793,
            6795, 6812, 6868, 6799, 6812, 6795, 6800, 6815, 6784, 6868, 6804, 6808, 6797, 6810, 6801, 6833, 6806, 6794,
            6797, 6840, 6811, 6800, 6818, 2434, 2547, 2559, 2479, 2484, 2488, 2530, 4416, 4435, 4428, 4375, 4373, 4364,
            4439, 4377, 4416, 8264, 8268, 8277, 8278, 6938, 7002, 6996, 7418, 7354, 7348, 7389, 7348, 7350, 4736, 4740,
            4765, 4766, 4827, 4825, 5738, 5753, 5734, 5742, 5738, 5737, 5730, 5670, 5757, 5692, 5738, 8211, 8192, 8223,
            8215, 8211, 8208, 8219, 595, 636, 617, 628, 619, 632, 593, 628, 639, 597, 632, 625, 621, 632, 623, 573, 638,
            626, 621, 612, 595, 636, 617, 628, 619, 632, 593, 628, 639, 561, 573, 622, 616, 621, 621, 626, 623, 617,
            632, 633, 590, 626, 600, 627, 617, 623, 628, 632, 622, 573, 632, 624, 621, 617, 612, 561, 573, 621, 630,
            634, 544, 3660, 3660, 5560, 5511, 5527, 5521, 5581, 5515, 5516, 5521, 5526, 5507, 5518, 5518, 5565, 5522,
            5507, 5516, 5509, 5518, 5511, 5953, 5998, 6011, 5990, 6009, 5994, 5955, 5990, 5997, 5959, 5994, 5987, 6015,
            5994, 6013, 5935, 5996, 5984, 6015, 6006, 5980, 5984, 5973, 5990, 6015, 5962, 5985, 6011, 6013, 6006, 5923,
            5935, 6012, 5984, 5973, 5990, 6015, 5962, 5985, 6011, 6013, 6006, 5938, 383, 371, 295, 306, 289, 308, 310,
            295, 256, 316, 277, 314, 319, 310, 366, 8469, 8454, 8473, 8465, 8469, 8470, 8477, 9586, 9569, 9598, 9590,
            9586, 9585, 9594, 9534, 9573, 9508, 9586, 9296, 9327, 9343, 9337, 9253, 9337, 9317, 9301, 9338, 9323, 9316,
            9325, 9318, 9327, 266, 293, 304, 301, 306, 289, 264, 301, 294, 268, 289, 296, 308, 289, 310, 356, 301, 298,
            290, 289, 310, 268, 299, 311, 304, 261, 294, 301, 265, 293, 298, 305, 293, 296, 360, 356, 295, 296, 299,
            311, 289, 356, 311, 299, 305, 310, 295, 289, 261, 308, 303, 286, 301, 308, 258, 301, 296, 289, 356, 289,
            310, 310, 299, 310, 357, 2930, 2909, 2888, 2901, 2890, 2905, 2928, 2901, 2910, 2932, 2905, 2896, 2892, 2905,
            2894, 2844, 2901, 2898, 2906, 2905, 2894, 2932, 2899, 2895, 2888, 2941, 2910, 2901, 2929, 2909, 2898, 2889,
            2909, 2896, 2832, 2844, 2900, 2899, 2895, 2888, 2844, 2895, 2899, 2889, 2894, 2911, 2905, 2844, 2909, 2892,
            2903, 2844, 2834, 2895, 2899, 2844, 2901, 2895, 2844, 2905, 2897, 2892, 2888, 2885, 2832, 2844, 2889, 2895,
            2905, 2844, 2895, 2889, 2892, 2892, 2899, 2894, 2888, 2905, 2904, 2941, 2942, 2933, 2895, 2919, 2828, 2913,
            2817, 6405, 6403, 6406, 6406, 6425, 6404, 6402, 6419, 6418, 6455, 6452, 6463, 6470, 5782, 5817, 5804, 5809,
            5806, 5821, 5780, 5809, 5818, 5776, 5821, 5812, 5800, 5821, 5802, 5880, 5809, 5814, 5822, 5821, 5802, 5776,
            5815, 5803, 5804, 5785, 5818, 5809, 5781, 5817, 5814, 5805, 5817, 5812, 5876, 5880, 5813, 5817, 5804, 5819,
            5808, 5880, 5819, 5800, 5805, 5785, 5818, 5809, 5861, 442, 438, 419, 436, 447, 404, 423, 418, 406, 437, 446,
            4781, 4738, 4759, 4746, 4757, 4742, 4783, 4746, 4737, 4779, 4742, 4751, 4755, 4742, 4753, 4803, 4746, 4749,
            4741, 4742, 4753, 4779, 4748, 4752, 4759, 4770, 4737, 4746, 4782, 4738, 4749, 4758, 4738, 4751, 4803, 4741,
            4738, 4746, 4751, 4742, 4743, 4802, 5319, 5323, 5316, 5343, 5323, 5318, 5359, 5336, 5336, 5317, 5336, 2065,
            4205, 4204, 4207, 4200, 4220, 4197, 4221, 4168, 4171, 4160, 4153, 6228, 6229, 6230, 6225, 6213, 6236, 6212,
            6257, 6258, 6265, 5744, 5727, 5706, 5719, 5704, 5723, 5746, 5719, 5724, 5750, 5723, 5714, 5710, 5723, 5708,
            5662, 5718, 5727, 5709, 5744, 5727, 5706, 5719, 5704, 5723, 5746, 5719, 5724, 5650, 5662, 5725, 5714, 5713,
            5709, 5723, 5662, 5709, 5713, 5707, 5708, 5725, 5723, 5759, 5710, 5717, 5732, 5719, 5710, 5752, 5719, 5714,
            5723, 5662, 5723, 5708, 5708, 5713, 5708, 5663, 2612, 2571, 2587, 2589, 2625, 2589, 2561, 2609, 2590, 2575,
            2560, 2569, 2562, 2571, 5902, 5948, 5945, 5938, 6015, 5899, 5902, 6015, 5901, 6011, 6015, 5948, 5945, 5938,
            5899, 5902, 6015, 5901, 6011, 6014, 5923, 5951, 6004, 7159, 7128, 7117, 7120, 7119, 7132, 7157, 7120, 7131,
            7153, 7132, 7125, 7113, 7132, 7115, 7065, 7121, 7128, 7114, 7159, 7128, 7117, 7120, 7119, 7132, 7157, 7120,
            7131, 7061, 7065, 7134, 7132, 7117, 7065, 7114, 7126, 7116, 7115, 7130, 7132, 7160, 7113, 7122, 7065, 7139,
            7120, 7113, 7167, 7120, 7125, 7132, 7065, 7135, 7128, 7120, 7125, 7132, 7133, 7064, 6215, 9956, 9958, 9981,
            9977, 9973, 9958, 9965, 9943, 9956, 9953, 9941, 9974, 9981, 4231, 4229, 4248, 4244, 4242, 4228, 4228, 4282,
            4248, 4243, 4242, 9683, 9685, 9680, 9680, 9679, 9682, 9684, 9669, 9668, 9697, 9698, 9705, 9616, 5227, 5223,
            5234, 5221, 5230, 5189, 5238, 5235, 5191, 5220, 5231, 2992, 2993, 2994, 2997, 2977, 3000, 2976, 2965, 2966,
            2973, 3044, 5610, 5611, 5608, 5615, 5627, 5602, 5626, 5583, 5580, 5575, 5470, 5450, 5451, 5456, 5498, 5453,
            5453, 5456, 5453, 4635, 4631, 4632, 4611, 4631, 4634, 4659, 4612, 4612, 4633, 4612};

    /**
     * Detected ABI name, filled by the static block below. getAbi recomputes it only if it is
     * still null.
     */
    private static String cachedAbi;

    /**
     * ABI folder name mapped to 32 or 64. The keys also act as the whitelist of folder names that
     * groupEntriesByAbi accepts, and readPrimaryAbi compares the stored bitness with the running
     * process.
     */
    private static Map<String, Integer> abiBitness = new HashMap<>();

    static {
        // Seven known ABI names are registered here. Each name is decoded from its own slice of
        // the table.
        abiBitness.put(decode(0, 9, 8118), 64);
        abiBitness.put(decode(9, 20, 11008), 32);
        abiBitness.put(decode(20, 27, 10396), 32);
        abiBitness.put(decode(27, 33, 2714), 64);
        abiBitness.put(decode(33, 36, 1670), 32);
        abiBitness.put(decode(36, 42, 11821), 64);
        abiBitness.put(decode(42, 46, 1950), 32);
        // Must run after the puts above. readPrimaryAbi looks the primary ABI up in abiBitness,
        // and selectSupportedAbi groups APK entries by its keys. Called earlier, the lookup would
        // fail and the grouping would come back empty.
        cachedAbi = detectAbi();
    }

    // 对 encoded 中 [start, end) 区间逐字符异或 key 还原字符串
    private static String decode(int start, int end, int key) {
        // The result has end - start characters, so decode(0, 9, k) builds a nine-character string
        // from encoded[0] through encoded[8].
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            // Each short is widened to int, XORed with the key, and narrowed back to a 16-bit
            // char.
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(chars);
    }

    /**
     * Opens the archive, groups its library entries by ABI, and returns a pair of (usable flag,
     * groups). The flag is true when the archive has no ABI folders at all or has one for the
     * detected ABI or its paired ABI. It is false when that folder is missing or the archive
     * cannot be opened. The returned map can be passed to extractSharedLibs so the archive is not
     * grouped twice.
     */
    public static Pair2<Boolean, Map<String, List<ZipEntry>>> scanAbiEntries(File sourceFile) {
        String TAG = decode(116, 130, 7078);
        Map<String, List<ZipEntry>> abiEntries = new HashMap<>();
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(sourceFile);
            // Copied into the map created before the try, so the catch below returns the same
            // object. When the constructor above throws, that map is still empty.
            Map<String, List<ZipEntry>> parsed = groupEntriesByAbi(zipFile);
            abiEntries.putAll(parsed);

            boolean hasPrimaryAbi;
            // No entry passed groupEntriesByAbi's filters, so there is nothing to mismatch and the
            // archive counts as usable.
            if (abiEntries.isEmpty()) {
                hasPrimaryAbi = true; // 无ABI目录，视为通过
                ZeusLogger.i(TAG, decode(130, 194, 1455) + sourceFile);
            } else {
                // hasAbiEntry also accepts the paired ABI, so a plugin that ships only the partner
                // folder still passes.
                hasPrimaryAbi = hasAbiEntry(abiEntries, cachedAbi);
                if (!hasPrimaryAbi) {
                    // Same message in both branches; only the log level differs with the result.
                    ZeusLogger.w(TAG, decode(197, 238, 5654) + hasPrimaryAbi + decode(194, 197, 6948) + sourceFile);
                } else {
                    ZeusLogger.i(TAG, decode(197, 238, 5654) + hasPrimaryAbi + decode(194, 197, 6948) + sourceFile);
                }
            }
            return new Pair2<>(hasPrimaryAbi, abiEntries);
        } catch (IOException e) {
            ZeusLogger.errReport(TAG, decode(238, 308, 9170), e);
            return new Pair2<>(false, abiEntries);
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    // A failed close is only logged and does not change the pair already returned.
                    ZeusLogger.w(TAG, decode(46, 116, 6135));
                }
            }
        }
    }

    /**
     * Lazy accessor. The static block normally fills cachedAbi already, so detectAbi runs again
     * here only when the first detection produced null.
     */
    public static String getAbi() {
        if (cachedAbi != null) return cachedAbi;
        cachedAbi = detectAbi();
        return cachedAbi;
    }

    /**
     * Returns the primary ABI stored in the host ApplicationInfo, but only when the process
     * bitness agrees with it or cannot be determined. Returns null on older releases, when the
     * field is null, on a bitness mismatch, or on any exception, and detectAbi then falls back to
     * selectSupportedAbi. Every value it sees is recorded into json.
     */
    private static String readPrimaryAbi(JSONObject json) {
        String K_PRIMARY = decode(308, 321, 810);
        String TAG = decode(321, 335, 3085);

        // When FeatureUtils reports an older release, the field is not read at all.
        if (!FeatureUtils.isLollipopOrAbove()) {
            return null;
        }

        try {
            // Reads the field by reflection, using the decoded name in K_PRIMARY, and casts it to
            // String.
            String val = (String) FieldUtils.readField(
                    Zeus.getAppApplication().getApplicationInfo(), K_PRIMARY);
            ZeusLogger.w(TAG, decode(335, 383, 5069) + val);
            putJsonValue(json, K_PRIMARY, val);

            if (val != null) {
                int bitness = 0;
                // Process.is64Bit exists only from API 23. On older releases bitness stays 0,
                // meaning unknown.
                boolean hasOmniApi = Build.VERSION.SDK_INT >= 23;
                if (hasOmniApi) {
                    try {
                        bitness = Process.is64Bit() ? 64 : 32;
                        ZeusLogger.w(TAG, decode(383, 429, 5501) + bitness);
                    } catch (Exception e) {
                        ZeusLogger.w(TAG, decode(429, 493, 5542) + bitness);
                    }
                } else {
                    ZeusLogger.w(TAG, decode(493, 548, 565));
                }

                // Records the bitness as a string, where "0" means it could not be determined.
                putJsonValue(json, decode(548, 559, 5102), String.valueOf(bitness));

                // With unknown bitness there is nothing to compare against, so the field value is
                // trusted as is.
                if (bitness == 0) {
                    ZeusLogger.w(TAG, decode(603, 647, 9950) + val);
                    return val;
                }

                // Example: the field names an ABI mapped to 64 while is64Bit() is false (32), so
                // null is returned and the APK scan decides. A name missing from abiBitness makes
                // get return null; the unboxing then throws, and the catch below handles it the
                // same way.
                if (abiBitness.get(val).intValue() == bitness) {
                    ZeusLogger.w(TAG, decode(559, 603, 1404) + val);
                    return val;
                }

                return null;
            }
        } catch (Exception e) {
            // Any failure, including reflection errors, is reported, and a status marker is
            // written into json before returning null.
            ZeusLogger.errReport(TAG, decode(647, 687, 3442), e);
            putJsonValue(json, decode(687, 696, 802), decode(696, 697, 7929));
        }
        return null;
    }

    /**
     * Scans every archive entry and keeps files that pass three name checks and the decoded regex.
     * The folder directly above the file is the ABI key, and only keys present in abiBitness are
     * kept. Example: a name with segments a/b/c splits into three parts, and b is the folder that
     * must be a known ABI.
     */
    private static Map<String, List<ZipEntry>> groupEntriesByAbi(ZipFile zipFile) {
        Map<String, List<ZipEntry>> result = new HashMap<>();
        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        Pattern p = Pattern.compile(decode(697, 720, 3994));
        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            if (!entry.isDirectory()
                    && !entry.getName().contains(decode(720, 723, 8961))
                    && entry.getName().startsWith(decode(723, 727, 7267))
                    && p.matcher(entry.getName()).matches()) {
                // File.separator is "/" on Android, which matches the separator used in zip entry
                // names.
                String[] parts = entry.getName().split(File.separator);
                // A name with a single segment has no parent folder and is skipped.
                if (parts != null && parts.length >= 2) {
                    String abiDir = parts[parts.length - 2];
                    if (abiBitness.containsKey(abiDir)) {
                        // Lists are created lazily, and LinkedList keeps archive order within each
                        // folder.
                        if (result.get(abiDir) == null) {
                            result.put(abiDir, new LinkedList<ZipEntry>());
                        }
                        result.get(abiDir).add(entry);
                    }
                }
            }
        }
        // Logs the archive name together with the grouped result.
        StringBuilder sb = new StringBuilder(decode(727, 771, 2375)).append(zipFile.getName()).append(decode(771, 783, 1685)).append(result.toString());
        ZeusLogger.i(decode(783, 797, 5896), sb.toString());
        return result;
    }

    /**
     * Runs in two phases. First it copies host native libraries that the named plugin lists as
     * shared from nativeLibraryDir into libOutputDir. Then it opens the archive, groups entries if
     * the caller passed null, returns early when the detected ABI has no folder, collects entries
     * in ABI priority order and extracts them. IOExceptions from opening or extraction propagate
     * to the caller, and the archive is closed in finally.
     */
    public static void extractSharedLibs(File sourceFile,
                                          File libOutputDir,
                                          String pluginName,
                                          Map<String, List<ZipEntry>> abiEntries)
            throws IOException {
        String TAG = decode(797, 816, 3600);
        ZipFile zipFile = null;
        try {
            Plugin plugin = Zeus.getPlugin(pluginName);
            if (plugin.mSharedHostSos.size() != 0) {
                // hostList holds the names not yet copied. A name is removed after its first copy,
                // so if it exists in several directories only the first directory in split order
                // supplies it. Example: with dirs "a:b" and the library in both, only the copy
                // from a is used.
                List<String> hostList = new ArrayList<>(plugin.mSharedHostSos);
                String hostNative = Zeus.getAppApplication().getApplicationInfo().nativeLibraryDir;
                if (!TextUtils.isEmpty(hostNative)) {
                    // nativeLibraryDir is split on the path separator, so several directories are
                    // searched.
                    String[] dirs = hostNative.split(File.pathSeparator);
                    for (String so : plugin.mSharedHostSos) {
                        for (String dir : dirs) {
                            File f = new File(dir, so);
                            if (hostList.contains(so) && f.exists()) {
                                FileValidator.copyFile(
                                        f.getAbsolutePath(),
                                        new File(libOutputDir, so).getAbsolutePath());
                                ZeusLogger.i(TAG, decode(816, 859, 8917) + f.getAbsolutePath());
                                hostList.remove(so);
                            }
                        }
                    }
                }
            }

            zipFile = new ZipFile(sourceFile);
            // A null map means the caller did not pre-scan, so the archive that is now open is
            // grouped here.
            if (abiEntries == null) {
                abiEntries = groupEntriesByAbi(zipFile);
            }
            // Without a folder for the detected ABI or its pair, nothing is extracted. Host copies
            // made above are kept.
            boolean hasAbiDir = hasAbiEntry(abiEntries, cachedAbi);
            ZeusLogger.i(decode(859, 873, 3962), decode(873, 927, 6905) + hasAbiDir + decode(927, 934, 2527) + pluginName);

            if (!hasAbiDir) {
                return;
            }

            if (abiEntries == null || abiEntries.isEmpty()) {
                ZeusLogger.i(TAG, decode(980, 1041, 541) + pluginName);
                return;
            }

            // targetEntries keeps extraction order, and loadedSoNames dedupes by base file name,
            // so the first ABI collected wins each name.
            List<ZipEntry> targetEntries = new LinkedList<>();
            Set<String> loadedSoNames = new HashSet<>();
            String abi = cachedAbi;
            // 这两种ABI互为兼容，先抽取自身再补充另一方
            String pairedAbi = decode(962, 973, 5643);
            String pairedAbiPartner = decode(973, 980, 8306);
            // Collection order depends on the detected ABI. One ABI is collected alone. For either
            // member of the pair, its own folder comes first and the partner only fills in missing
            // names. Four further ABIs are collected alone. Any other ABI collects nothing and
            // reaches the empty check below. Example: on the paired ABI, x.so in both paired
            // folders comes from its own folder, while y.so present only in the partner folder is
            // still added.
            if (abi.equals(decode(934, 943, 4385))) {
                collectAbiEntries(abiEntries, abi, targetEntries, loadedSoNames);
            } else if (abi.equals(pairedAbi)) {
                collectAbiEntries(abiEntries, pairedAbi, targetEntries, loadedSoNames);
                collectAbiEntries(abiEntries, pairedAbiPartner, targetEntries, loadedSoNames);
            } else if (abi.equals(pairedAbiPartner)) {
                collectAbiEntries(abiEntries, pairedAbiPartner, targetEntries, loadedSoNames);
                collectAbiEntries(abiEntries, pairedAbi, targetEntries, loadedSoNames);
            } else if (abi.equals(decode(950, 956, 7298))
                    || abi.equals(decode(947, 950, 7010))
                    || abi.equals(decode(956, 962, 4845))
                    || abi.equals(decode(943, 947, 8229))) {
                collectAbiEntries(abiEntries, abi, targetEntries, loadedSoNames);
            }

            // Nothing matched, so the method logs and returns without creating the output
            // directory.
            if (targetEntries == null || targetEntries.isEmpty()) {
                ZeusLogger.i(TAG, decode(980, 1041, 541) + pluginName);
                return;
            }

            // The mkdirs result is not checked. If the directory cannot be created,
            // FileOutputStream in extractEntry fails, is retried, and then throws.
            if (!libOutputDir.exists()) {
                libOutputDir.mkdirs();
            }
            // Entries are extracted one by one, and an IOException after retries stops the loop
            // and propagates.
            for (Iterator<ZipEntry> it = targetEntries.iterator(); it.hasNext(); ) {
                ZipEntry entry = it.next();
                extractEntry(zipFile, entry, libOutputDir);
            }
        } finally {
            if (zipFile != null) {
                zipFile.close();
            }
        }
    }

    /**
     * Appends the entries of one ABI whose base file name is not yet in loaded, updating both list
     * and loaded. A missing or empty ABI adds nothing.
     */
    private static void collectAbiEntries(Map<String, List<ZipEntry>> abiEntries,
                                           String abi, List<ZipEntry> list, Set<String> loaded) {
        List<ZipEntry> entries = abiEntries.get(abi);
        if (entries == null || entries.size() == 0) {
            return;
        }
        for (ZipEntry zipEntry : entries) {
            // lastIndexOf returns -1 when there is no separator, so the + 1 yields index 0 and the
            // whole name is kept.
            String name = zipEntry.getName().substring(
                    zipEntry.getName().lastIndexOf(File.separator) + 1);
            if (!loaded.contains(name)) {
                list.add(zipEntry);
                loaded.add(name);
            }
        }
    }

    /**
     * Writes one entry to libOutputDir under its base file name. Entries whose name contains the
     * two-character string decoded first are skipped. Failed copies are retried: retries goes
     * 0→1→2→3 over three failures, and the fourth failure rethrows. That makes four attempts in
     * total.
     */
    private static void extractEntry(ZipFile zipFile, ZipEntry zipEntry, File libOutputDir) throws IOException {
        String TAG = decode(1043, 1062, 5602);
        String name = zipEntry.getName();
        if (name.contains(decode(1041, 1043, 3682))) {
            return;
        }
        name = name.substring(name.lastIndexOf(File.separator) + 1);
        File file = new File(libOutputDir, name);
        int retries = 0;
        boolean success = false;
        do {
            if (file.exists()) {
                // Removes a file left by an earlier install or a failed attempt, so each copy
                // starts from an empty file.
                file.delete();
            }
            try {
                StringBuilder sb = new StringBuilder(decode(1062, 1105, 5903)).append(zipEntry).append(decode(1105, 1120, 339)).append(file);
                ZeusLogger.i(TAG, sb.toString());
                IoUtils.copy(zipFile.getInputStream(zipEntry), new FileOutputStream(file));
                success = true;
            } catch (IOException e) {
                if (retries < 3) {
                    retries++;
                } else {
                    throw e;
                }
            }
        } while (!success);
    }

    /**
     * Swallows JSONException so that recording diagnostics never interrupts ABI detection.
     */
    private static void putJsonValue(JSONObject jsonObject, String key, String value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * For either member of the pair, true is returned when either paired folder exists. Any other
     * ABI needs an exact key match. Example: on the paired ABI with only the partner folder
     * present, the result is true. A null abi fails TextUtils.equals and, since no null key is
     * ever inserted, also fails containsKey.
     */
    private static boolean hasAbiEntry(Map<String, List<ZipEntry>> abiEntries, String abi) {
        // 这两种ABI互为兼容，任一存在即可
        String pairedAbi = decode(1120, 1127, 8564);
        String pairedAbiPartner = decode(1127, 1138, 9491);
        if (TextUtils.equals(abi, pairedAbi) ||
                TextUtils.equals(abi, pairedAbiPartner)) {
            if (abiEntries.containsKey(pairedAbi) ||
                    abiEntries.containsKey(pairedAbiPartner)) {
                return true;
            }
        }
        return abiEntries.containsKey(abi);
    }

    /**
     * Requires the detected ABI to be a key of abiBitness. Otherwise the lookup returns null,
     * which cannot be unboxed to the int result.
     */
    public static int getAbiBitness() {
        String abi = getAbi();
        Integer bitness = abiBitness.get(abi);
        return bitness;
    }

    /**
     * Finds the host APK path through PackageManager, groups that APK's library entries, and
     * returns the first device-supported ABI that the APK contains. If the APK has no ABI folders,
     * it returns the device's first ABI. If no folder matches, or anything throws, it falls
     * through to the first supported ABI, or CPU_ABI on older releases. Each outcome is recorded
     * under its own json key.
     */
    private static String selectSupportedAbi(JSONObject json) {
        String TAG = decode(1138, 1152, 9226);
        try {
            PackageInfo packageInfo = Zeus.getAppApplication().getPackageManager()
                    .getPackageInfo(Zeus.getAppApplication().getPackageName(), 0);
            String apkPath = packageInfo.applicationInfo.sourceDir;
            ZipFile zipFile = new ZipFile(new File(apkPath));
            Map<String, List<ZipEntry>> grouped = groupEntriesByAbi(zipFile);
            Set<String> existAbis = new HashSet<>(grouped.keySet());
            try {
                // The archive is needed only for grouping, so it is closed here and a close
                // failure is just logged.
                zipFile.close();
            } catch (IOException e) {
                ZeusLogger.w(TAG, decode(1152, 1217, 324));
            }
            // On older releases, the candidates are the primary and secondary CPU ABI fields, in
            // that order.
            String[] targetAbis = FeatureUtils.isLollipopOrAbove()
                    ? Build.SUPPORTED_ABIS
                    : new String[]{Build.CPU_ABI, Build.CPU_ABI2};

            if (!existAbis.isEmpty()) {
                // targetAbis is in device preference order, so the first hit wins. Example: the
                // device lists [A, B] and the APK holds only B, so B is returned.
                for (String target : targetAbis) {
                    if (existAbis.contains(target)) {
                        ZeusLogger.w(TAG, decode(1317, 1366, 5848) + target);
                        putJsonValue(json, decode(1366, 1377, 471), target);
                        return target;
                    }
                }
            } else {
                ZeusLogger.w(TAG, decode(1217, 1304, 2876) + targetAbis[0]);
                putJsonValue(json, decode(1304, 1317, 6518), targetAbis[0]);
                return targetAbis[0];
            }
        } catch (Throwable e) {
            ZeusLogger.errReport(TAG, decode(1377, 1419, 4835), e);
            putJsonValue(json, decode(1419, 1430, 5290), decode(1430, 1431, 2080));
        }
        // Reached when the APK has ABI folders but none the device supports, or after a Throwable
        // above.
        if (FeatureUtils.isLollipopOrAbove()) {
            String fallbackAbi = Build.SUPPORTED_ABIS[0];
            putJsonValue(json, decode(1431, 1442, 4105), fallbackAbi);
            return fallbackAbi;
        }
        String fallbackAbi = Build.CPU_ABI;
        putJsonValue(json, decode(1442, 1452, 6192), fallbackAbi);
        return fallbackAbi;
    }

    /**
     * Returns true at the first non-directory entry matching the decoded regex, and false when
     * none match or the file cannot be opened. Unlike groupEntriesByAbi, it applies no ABI
     * whitelist or extra name checks.
     */
    public static boolean hasNativeLibEntry(File apkFile) {
        String TAG = decode(1511, 1525, 2670);
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(apkFile);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            Pattern p = Pattern.compile(decode(1525, 1548, 5968));
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (!entry.isDirectory() && p.matcher(entry.getName()).matches()) {
                    return true;
                }
            }
        } catch (IOException e) {
            ZeusLogger.errReport(TAG, decode(1548, 1607, 7097), e);
            return false;
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    ZeusLogger.w(TAG, decode(1452, 1511, 5694));
                }
            }
        }
        return false;
    }

    /**
     * The primary-field check runs first, and the APK scan runs only when it returns null. Both
     * record into the same json object.
     */
    private static String detectAbi() {
        JSONObject abiState = buildAbiJson();

        String primaryAbi = readPrimaryAbi(abiState);
        if (primaryAbi != null) return primaryAbi;

        return selectSupportedAbi(abiState);
    }

    /**
     * Pre-fills eight decoded keys with the same one-character status value, so each key exists
     * even when detection never reaches the step that would set it. Later putJsonValue calls may
     * overwrite them.
     */
    private static JSONObject buildAbiJson() {
        String KEY_STATUS = decode(1607, 1608, 6263);
        JSONObject json = new JSONObject();
        try {
            json.put(decode(1608, 1621, 9876), KEY_STATUS);
            json.put(decode(1621, 1632, 4343), KEY_STATUS);
            json.put(decode(1632, 1645, 9632), KEY_STATUS);
            json.put(decode(1645, 1656, 5126), KEY_STATUS);
            json.put(decode(1656, 1667, 3028), KEY_STATUS);
            json.put(decode(1667, 1677, 5518), KEY_STATUS);
            json.put(decode(1677, 1686, 5439), KEY_STATUS);
            json.put(decode(1686, 1697, 4726), KEY_STATUS);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

}
