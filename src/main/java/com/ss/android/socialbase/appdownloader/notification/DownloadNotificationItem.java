/*
 * Builds and posts the system notification for one download. The content is a custom RemoteViews
 * layout whose visible views, texts, icon, progress and click intents depend on the install type
 * derived from the current status, on per-download DownloadSetting values and on the last
 * BaseException. updateNotificationItem refreshes the cached file fields from a DownloadInfo, and
 * updateNotification rebuilds the whole Notification from scratch and hands it to the inherited
 * notify. The builder, layout and PendingIntents come from helper methods that buildNotification
 * calls in a fixed order; the layout is attached only after the builder has built the
 * Notification.
 */
package com.ss.android.socialbase.appdownloader.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.ss.android.socialbase.appdownloader.AppDownloadComponents;
import com.ss.android.socialbase.appdownloader.DownloadHandlerService;
import com.ss.android.socialbase.appdownloader.DownloadInstallHelper;
import com.ss.android.socialbase.appdownloader.ResourceUtils;
import com.ss.android.socialbase.appdownloader.SystemConstants;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.DownloadProcessDispatcher;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.AbsNotificationItem;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import notificationcompat.ConstantLookup;
import notificationcompat.NotificationBuilder;
import notificationcompat.NotificationStyle;

/**
 * Notification item for one download id. The constructor fixes context and resources; savePath,
 * fileName and extra are overwritten each time updateNotificationItem runs.
 */
public class DownloadNotificationItem extends AbsNotificationItem {

    private String savePath;
    private String fileName;
    /**
     * Passed to DownloadInstallHelper.needsSilentInstall, which decides whether the action button
     * is shown for in-progress and paused downloads.
     */
    private String extra;
    /**
     * Holds the application context rather than the caller's context, so the item does not keep a
     * shorter-lived context such as an Activity alive while the download runs.
     */
    private final Context context;

    // Decodes a slice of encodedStrings by XOR with the given key
    private static String decodeString(int start, int end, int key) {
        // The result is exactly end - start chars long. An end below start throws
        // NegativeArraySizeException, and a slice reaching past the array throws
        // ArrayIndexOutOfBoundsException, so every call site must use bounds inside the array.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Character data read only through decodeString. Callers give a start, an end and a key, so
     * each text is a contiguous slice with its own key; changing the array shifts every later
     * slice.
     */
    private static short[] encodedStrings = {1854, 1845, 1850, 1849, 1847, 1854, 1796, 1845, 1844, 1839, 1842, 1853, 1842, 1848, 1850, 1839, 1842, 1844, 1845, 1796, 1838, 1842, 1855, 1854, 1829, 1848, 1847, 1848, 1842, 1840, 1829, 1848, 1854, 1855, 1806, 1854, 1825, 1829, 1806, 1891, 1324, 1338, 1323, 1280, 1329, 1328, 1323, 1334, 1337, 1334, 1340, 1342, 1323, 1334, 1328, 1329, 1280, 1336, 1325, 1328, 1322, 1327, 7939, 7951, 7949, 8014, 7955, 7955, 8014, 7937, 7950, 7940, 7954, 7951, 7945, 7940, 8014, 7955, 7951, 7939, 7945, 7937, 7948, 7938, 7937, 7955, 7941, 8014, 7969, 7984, 7984, 7999, 7972, 7983, 7991, 7982, 7980, 7983, 7969, 7972, 7973, 7986, 8474, 8469, 8479, 8457, 8468, 8466, 8479, 8533, 8456, 8456, 8533, 8466, 8469, 8463, 8478, 8469, 8463, 8533, 8474, 8472, 8463, 8466, 8468, 8469, 8533, 8511, 8500, 8492, 8501, 8503, 8500, 8506, 8511, 8484, 8504, 8503, 8498, 8504, 8496, 8484, 8504, 8500, 8501, 8495, 8510, 8501, 8495, 8768, 8769, 8794, 8775, 8776, 8775, 8781, 8783, 8794, 8775, 8769, 8768, 8817, 8781, 8770, 8775, 8781, 8773, 8817, 8775, 8768, 8797, 8794, 8783, 8770, 8770, 8817, 8783, 8795, 8794, 8769, 8817, 8781, 8783, 8768, 8781, 8779, 8770, 4409, 4406, 4412, 4394, 4407, 4401, 4412, 4470, 4395, 4395, 4470, 4401, 4406, 4396, 4413, 4406, 4396, 4470, 4409, 4411, 4396, 4401, 4407, 4406, 4470, 4380, 4375, 4367, 4374, 4372, 4375, 4377, 4380, 4359, 4375, 4360, 4381, 4374, 7389, 7378, 7384, 7374, 7379, 7381, 7384, 7314, 7375, 7375, 7314, 7381, 7378, 7368, 7385, 7378, 7368, 7314, 7389, 7391, 7368, 7381, 7379, 7378, 7314, 7416, 7411, 7403, 7410, 7408, 7411, 7421, 7416, 7395, 7412, 7413, 7416, 7417, 3637, 3637, 3614, 3616, 3633, 3633, 3621, 3630, 3638, 3631, 3629, 3630, 3616, 3621, 3620, 3635, 3614, 3621, 3630, 3638, 3631, 3629, 3630, 3616, 3621, 3614, 3636, 3631, 3626, 3631, 3630, 3638, 3631, 3614, 3637, 3624, 3637, 3629, 3620, 9806, 9807, 9812, 9801, 9798, 9801, 9795, 9793, 9812, 9801, 9807, 9806, 9855, 9807, 9808, 9812, 9855, 9746, 8071, 8072, 8066, 8084, 8073, 8079, 8066, 8136, 8085, 8085, 8136, 8079, 8072, 8082, 8067, 8072, 8082, 8136, 8071, 8069, 8082, 8079, 8073, 8072, 8136, 8098, 8105, 8113, 8104, 8106, 8105, 8103, 8098, 8121, 8101, 8106, 8111, 8101, 8109, 8121, 8100, 8114, 8104, 4924, 4919, 4920, 4923, 4917, 4924, 4870, 4919, 4918, 4909, 4912, 4927, 4912, 4922, 4920, 4909, 4912, 4918, 4919, 4870, 4908, 4912, 9289, 9311, 9294, 9336, 9307, 9305, 9297, 9309, 9288, 9301, 9295, 9300, 9310, 9320, 9311, 9289, 9301, 9295, 9288, 9305, 9311, 3108, 3122, 3107, 3093, 3126, 3124, 3132, 3120, 3109, 3128, 3106, 3129, 3123, 3092, 3128, 3131, 3128, 3109, 4092, 2175, 2175, 2132, 2154, 2171, 2171, 2159, 2148, 2172, 2149, 2151, 2148, 2154, 2159, 2158, 2169, 2132, 2149, 2148, 2175, 2146, 2157, 2146, 2152, 2154, 2175, 2146, 2148, 2149, 2132, 2159, 2148, 2172, 2149, 2151, 2148, 2154, 2159, 2132, 2169, 2158, 2168, 2174, 2150, 2158, 6838, 6838, 6813, 6819, 6834, 6834, 6822, 6829, 6837, 6828, 6830, 6829, 6819, 6822, 6823, 6832, 6813, 6828, 6829, 6838, 6827, 6820, 6827, 6817, 6819, 6838, 6827, 6829, 6828, 6813, 6834, 6819, 6839, 6833, 6827, 6828, 6821, 9261, 9260, 9271, 9258, 9244, 9267, 9265, 9260, 9252, 9265, 9254, 9264, 9264, 9244, 9264, 9259, 9260, 9268, 9244, 9271, 9259, 1036, 1036, 1063, 1049, 1032, 1032, 1052, 1047, 1039, 1046, 1044, 1047, 1049, 1052, 1053, 1034, 1063, 1046, 1047, 1036, 1041, 1054, 1041, 1051, 1049, 1036, 1041, 1047, 1046, 1063, 1052, 1047, 1039, 1046, 1044, 1047, 1049, 1052, 1063, 1051, 1047, 1046, 1036, 1041, 1046, 1037, 1053, 932, 949, 949, 937, 940, 934, 932, 945, 940, 938, 939, 1002, 947, 939, 929, 1003, 932, 939, 929, 951, 938, 940, 929, 1003, 949, 932, 934, 942, 932, 930, 928, 1000, 932, 951, 934, 941, 940, 947, 928, 9967, 9967, 9924, 9978, 9963, 9963, 9983, 9972, 9964, 9973, 9975, 9972, 9978, 9983, 9982, 9961, 9924, 9973, 9972, 9967, 9970, 9981, 9970, 9976, 9978, 9967, 9970, 9972, 9973, 9924, 9970, 9973, 9960, 9967, 9978, 9975, 9975, 9924, 9981, 9970, 9973, 9970, 9960, 9971, 9982, 9983, 9924, 9972, 9963, 9982, 9973, 4911, 4911, 4868, 4922, 4907, 4907, 4927, 4916, 4908, 4917, 4919, 4916, 4922, 4927, 4926, 4905, 4868, 4917, 4916, 4911, 4914, 4925, 4914, 4920, 4922, 4911, 4914, 4916, 4917, 4868, 4927, 4916, 4908, 4917, 4919, 4916, 4922, 4927, 4868, 4916, 4907, 4926, 4917, 6242, 6242, 6217, 6263, 6246, 6246, 6258, 6265, 6241, 6264, 6266, 6265, 6263, 6258, 6259, 6244, 6217, 6264, 6265, 6242, 6271, 6256, 6271, 6261, 6263, 6242, 6271, 6265, 6264, 6217, 6258, 6265, 6241, 6264, 6266, 6265, 6263, 6258, 6217, 6261, 6265, 6267, 6246, 6266, 6259, 6242, 6259, 6217, 6241, 6271, 6242, 6270, 6217, 6271, 6264, 6245, 6242, 6263, 6266, 6266, 4099, 4099, 4136, 4118, 4103, 4103, 4115, 4120, 4096, 4121, 4123, 4120, 4118, 4115, 4114, 4101, 4136, 4121, 4120, 4099, 4126, 4113, 4126, 4116, 4118, 4099, 4126, 4120, 4121, 4136, 4115, 4120, 4096, 4121, 4123, 4120, 4118, 4115, 4136, 4126, 4121, 4100, 4099, 4118, 4123, 4123, 7008, 7008, 6987, 7029, 7012, 7012, 7024, 7035, 7011, 7034, 7032, 7035, 7029, 7024, 7025, 7014, 6987, 7034, 7035, 7008, 7037, 7026, 7037, 7031, 7029, 7008, 7037, 7035, 7034, 6987, 7024, 7035, 7011, 7034, 7032, 7035, 7029, 7024, 6987, 7031, 7035, 7033, 7012, 7032, 7025, 7008, 7025, 6987, 7011, 7037, 7008, 7036, 7035, 7009, 7008, 6987, 7037, 7034, 7015, 7008, 7029, 7032, 7032, 8441, 8441, 8402, 8428, 8445, 8445, 8425, 8418, 8442, 8419, 8417, 8418, 8428, 8425, 8424, 8447, 8402, 8419, 8418, 8441, 8420, 8427, 8420, 8430, 8428, 8441, 8420, 8418, 8419, 8402, 8425, 8418, 8442, 8419, 8417, 8418, 8428, 8425, 8402, 8430, 8418, 8416, 8445, 8417, 8424, 8441, 8424, 8402, 8418, 8445, 8424, 8419, 7804, 7804, 7767, 7785, 7800, 7800, 7788, 7783, 7807, 7782, 7780, 7783, 7785, 7788, 7789, 7802, 7767, 7782, 7783, 7804, 7777, 7790, 7777, 7787, 7785, 7804, 7777, 7783, 7782, 7767, 7788, 7783, 7807, 7782, 7780, 7783, 7785, 7788, 7767, 7803, 7800, 7785, 7787, 7789, 7767, 7790, 7785, 7777, 7780, 7789, 7788, 523, 523, 544, 542, 527, 527, 539, 528, 520, 529, 531, 528, 542, 539, 538, 525, 544, 529, 528, 523, 534, 537, 534, 540, 542, 523, 534, 528, 529, 544, 539, 528, 520, 529, 531, 528, 542, 539, 544, 520, 542, 534, 523, 534, 529, 536, 544, 520, 534, 537, 534, 8925, 8925, 8950, 8904, 8921, 8921, 8909, 8902, 8926, 8903, 8901, 8902, 8904, 8909, 8908, 8923, 8950, 8903, 8902, 8925, 8896, 8911, 8896, 8906, 8904, 8925, 8896, 8902, 8903, 8950, 8909, 8902, 8926, 8903, 8901, 8902, 8904, 8909, 8950, 8926, 8904, 8896, 8925, 8896, 8903, 8910, 8950, 8903, 8908, 8925, 2219, 2219, 2176, 2238, 2223, 2223, 2235, 2224, 2216, 2225, 2227, 2224, 2238, 2235, 2234, 2221, 2176, 2225, 2224, 2219, 2230, 2233, 2230, 2236, 2238, 2219, 2230, 2224, 2225, 2176, 2235, 2224, 2216, 2225, 2227, 2224, 2238, 2235, 2176, 2233, 2238, 2230, 2227, 2234, 2235, 9971, 9971, 9944, 9958, 9975, 9975, 9955, 9960, 9968, 9961, 9963, 9960, 9958, 9955, 9954, 9973, 9944, 9961, 9960, 9971, 9966, 9953, 9966, 9956, 9958, 9971, 9966, 9960, 9961, 9944, 9955, 9960, 9968, 9961, 9963, 9960, 9958, 9955, 9944, 9973, 9954, 9972, 9971, 9958, 9973, 9971, 481, 481, 458, 500, 485, 485, 497, 506, 482, 507, 505, 506, 500, 497, 496, 487, 458, 507, 506, 481, 508, 499, 508, 502, 500, 481, 508, 506, 507, 458, 507, 506, 458, 482, 508, 499, 508, 458, 500, 507, 497, 458, 508, 507, 458, 507, 496, 481, 2370, 2370, 2409, 2391, 2374, 2374, 2386, 2393, 2369, 2392, 2394, 2393, 2391, 2386, 2387, 2372, 2409, 2392, 2393, 2370, 2399, 2384, 2399, 2389, 2391, 2370, 2399, 2393, 2392, 2409, 2392, 2393, 2409, 2399, 2392, 2370, 2387, 2372, 2392, 2387, 2370, 2409, 2387, 2372, 2372, 2393, 2372, 8826, 8826, 8785, 8815, 8830, 8830, 8810, 8801, 8825, 8800, 8802, 8801, 8815, 8810, 8811, 8828, 8785, 8800, 8801, 8826, 8807, 8808, 8807, 8813, 8815, 8826, 8807, 8801, 8800, 8785, 8807, 8800, 8829, 8827, 8808, 8808, 8807, 8813, 8807, 8811, 8800, 8826, 8785, 8829, 8830, 8815, 8813, 8811, 8785, 8811, 8828, 8828, 8801, 8828, 9185, 9185, 9162, 9204, 9189, 9189, 9201, 9210, 9186, 9211, 9209, 9210, 9204, 9201, 9200, 9191, 9162, 9211, 9210, 9185, 9212, 9203, 9212, 9206, 9204, 9185, 9212, 9210, 9211, 9162, 9186, 9204, 9212, 9185, 9212, 9211, 9202, 9162, 9201, 9210, 9186, 9211, 9209, 9210, 9204, 9201, 9162, 9206, 9210, 9208, 9189, 9209, 9200, 9185, 9200, 9162, 9213, 9204, 9211, 9201, 9209, 9200, 9191, 3407, 3407, 3428, 3418, 3403, 3403, 3423, 3412, 3404, 3413, 3415, 3412, 3418, 3423, 3422, 3401, 3428, 3413, 3412, 3407, 3410, 3421, 3410, 3416, 3418, 3407, 3410, 3412, 3413, 3428, 3423, 3412, 3404, 3413, 3415, 3412, 3418, 3423, 3410, 3413, 3420, 513, 513, 554, 532, 517, 517, 529, 538, 514, 539, 537, 538, 532, 529, 528, 519, 554, 539, 538, 513, 540, 531, 540, 534, 532, 513, 540, 538, 539, 554, 517, 519, 528, 517, 532, 519, 528, 5831, 5831, 5868, 5842, 5827, 5827, 5847, 5852, 5828, 5853, 5855, 5852, 5842, 5847, 5846, 5825, 5868, 5853, 5852, 5831, 5850, 5845, 5850, 5840, 5842, 5831, 5850, 5852, 5853, 5868, 5847, 5852, 5828, 5853, 5855, 5852, 5842, 5847, 5868, 5827, 5842, 5830, 5824, 5846, 4761, 4740, 4744, 4750, 4765, 4771, 4767, 4752, 4757, 4767, 4759, 4771, 4760, 4755, 4747, 4754, 4752, 4755, 4765, 4760, 4771, 4757, 4760, 4751, 9518, 9523, 9535, 9529, 9514, 9492, 9512, 9511, 9506, 9512, 9504, 9492, 9519, 9508, 9532, 9509, 9511, 9508, 9514, 9519, 9492, 9535, 9522, 9531, 9518, 4518, 4539, 4535, 4529, 4514, 4508, 4517, 4529, 4524, 4526, 4508, 4525, 4524, 4535, 4522, 4517, 4522, 4512, 4514, 4535, 4522, 4524, 4525, 8745, 8767, 8750, 8728, 8763, 8761, 8753, 8765, 8744, 8757, 8751, 8756, 8766, 8729, 8757, 8758, 8757, 8744, 1099, 1114, 1114, 1094, 1091, 1097, 1099, 1118, 1091, 1093, 1092, 1029, 1116, 1092, 1102, 1028, 1099, 1092, 1102, 1112, 1093, 1091, 1102, 1028, 1114, 1099, 1097, 1089, 1099, 1101, 1103, 1031, 1099, 1112, 1097, 1090, 1091, 1116, 1103, 2199, 2198, 2189, 2192, 2207, 2192, 2202, 2200, 2189, 2192, 2198, 2199, 2214, 2189, 2204, 2177, 2189, 2214, 2198, 2185, 2189};

    public DownloadNotificationItem(Context context, int downloadId, String title, String savePath, String fileName, String extra) {
        super(downloadId, title);
        this.savePath = savePath;
        this.fileName = fileName;
        this.extra = extra;
        // The application context is taken first and the resources are read from it, so both
        // fields refer to the same application-level objects.
        this.context = context.getApplicationContext();
        this.resources = this.context.getResources();
    }

    @Override
    public void updateNotificationItem(DownloadInfo downloadInfo) {
        // The superclass updates the shared state first (status, bytes, title and the rest), which
        // buildNotification later reads through its getters; the three fields below are then
        // copied from the same DownloadInfo.
        super.updateNotificationItem(downloadInfo);
        this.savePath = downloadInfo.getSavePath();
        this.fileName = downloadInfo.getName();
        this.extra = downloadInfo.getExtra();
    }

    @Override
    public void updateNotification(BaseException baseException, boolean indeterminate) {
        // Guard so no notification work happens without a context.
        if (this.context == null) {
            return;
        }
        try {
            // The result is stored in the inherited notification field before posting. Any
            // exception thrown while building or notifying is printed and swallowed, so a failure
            // in one update does not reach the download code that triggered it.
            this.notification = buildNotification(baseException, indeterminate);
            notify(this.notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses between two progress-bar view ids in the layout: a positive value of the
     * per-download setting selects one, and zero or absent selects the other. The choice depends
     * only on the setting, so the repeated calls inside buildNotification all return the same id.
     */
    private int getProgressBarId(int id) {
        DownloadSetting setting = DownloadSetting.obtain(id);
        if (setting.optInt(decodeString(0, 22, 1883)) > 0) {
            return SystemConstants.resolveKeyO();
        }
        return SystemConstants.resolveKeyTj();
    }

    /**
     * Resources of the application context, assigned once in the constructor and used for most
     * string lookups.
     */
    private final Resources resources;

    /**
     * Picks the status icon resource. A per-download setting equal to 1 forces the resolveKeyWl
     * icon for every type. Otherwise types 1 and 4 share one icon, types 2 and 3 each get their
     * own, and any other type yields 0, which callers treat as "no icon".
     */
    private int getStatusIconId(int type, int id) {
        if (DownloadSetting.obtain(id).optInt(decodeString(22, 40, 1873)) == 1) {
            return SystemConstants.resolveKeyWl();
        }
        if (type == 1 || type == 4) {
            return SystemConstants.resolveKeyHa();
        }
        if (type == 2) {
            return SystemConstants.resolveKeyPt();
        }
        if (type == 3) {
            return SystemConstants.resolveKeyWl();
        }
        return 0;
    }

    /**
     * Builds a fresh Notification on each call. The install type decides the click intents, the
     * auto-cancel flag, which layout views are visible and the size, status and button texts.
     * Those texts are collected in local variables and written to the views only at the end.
     */
    private Notification buildNotification(BaseException baseException, boolean indeterminate) {
        int status = getStatus();
        int type = DownloadInstallHelper.toInstallStatus(status);
        // Type 0 produces no notification; null is returned before any builder or layout is
        // created.
        if (type == 0) {
            return null;
        }
        NotificationBuilder builder = createBuilder();
        long firstShowTime = getFirstShowTime();
        // Uses the first-show time instead of the current time, so the notification keeps its
        // original timestamp across progress updates.
        builder.notification.when = firstShowTime;
        int id = getId();
        DownloadSetting setting = DownloadSetting.obtain(id);
        // On API 24 and above, a setting of 1 puts every download notification in one shared group
        // key. groupSummary is false, so this notification is a child of that group, not its
        // summary.
        if (Build.VERSION.SDK_INT >= 24 && setting.optInt(decodeString(40, 62, 1375), 0) == 1) {
            builder.groupKey = decodeString(62, 102, 8032);
            builder.groupSummary = false;
        }
        // A configured small icon wins. If it resolves to 0, the status icon chosen below is used
        // instead; if both are 0, no icon is assigned here.
        int smallIcon = SystemConstants.resolveKeyVm();
        boolean useStatusIcon;
        if (smallIcon != 0) {
            builder.notification.icon = smallIcon;
            useStatusIcon = false;
        } else {
            useStatusIcon = true;
        }

        // Attaches a new style instance to the builder and links it back through setBuilder.
        NotificationStyle style = new ConstantLookup();
        if (builder.style != style) {
            builder.style = style;
            style.setBuilder(builder);
        }
        int statusIcon = getStatusIconId(type, id);
        if (useStatusIcon && statusIcon != 0) {
            builder.notification.icon = statusIcon;
        }
        // Default action for the content click. For type 3 it is replaced below unless the status
        // is -1 or -4.
        String clickAction = decodeString(102, 149, 8571);
        // flag 16 is Notification.FLAG_AUTO_CANCEL
        if (type == 1 || type == 4 || type == 2) {
            // Types 1, 4 and 2 get a click intent but no auto-cancel, so the notification stays
            // while the download is active or paused.
            builder.contentIntent = createActionIntent(clickAction, type, id);
            builder.setFlag(16, false);
        } else if (type == 3) {
            // Type 3 is auto-cancel by default. For status -3 it stays only when the setting
            // (default 1) is 0. Type 3 also gets a delete intent, so swiping it away is reported
            // to DownloadHandlerService with the same id and type extras.
            builder.setFlag(16, true);
            if (status != -1 && status != -4) {
                if (status == -3 && setting.optInt(decodeString(149, 187, 8750), 1) == 0) {
                    builder.setFlag(16, false);
                }
                clickAction = decodeString(187, 225, 4440);
            }
            builder.contentIntent = createActionIntent(clickAction, type, id);
            builder.notification.deleteIntent = createActionIntent(decodeString(225, 263, 7356), type, id);
        }
        long curBytes = getCurBytes();
        long totalBytes = getTotalBytes();
        // Integer percentage, guarded against a zero or negative total. Example: curBytes 512 and
        // totalBytes 2048 give 100 * 512 / 2048 = 25; totalBytes 0 gives 0. The multiply happens
        // in long before the cast, so large byte counts do not overflow.
        int progressPercent = totalBytes > 0 ? (int) ((100 * curBytes) / totalBytes) : 0;

        String title = getTitle();
        // An empty or null title falls back to a string resource looked up by name.
        if (TextUtils.isEmpty(title)) {
            int titleId = ResourceUtils.getStringId(decodeString(263, 302, 3649));
            title = this.resources.getString(titleId);
        }

        RemoteViews rv = createRemoteViews();
        int actionButton = SystemConstants.resolveKeySj();
        String buttonClickKey = decodeString(302, 320, 9760);
        // The action button gets its own click intent only when this setting is not 1. When it is
        // 1, the branches below use the other layout arrangement and write the button text through
        // that path instead.
        if (DownloadSetting.obtain(id).optInt(buttonClickKey) != 1) {
            rv.setOnClickPendingIntent(actionButton, createActionIntent(decodeString(320, 363, 8166), type, id));
        }
        String styleLevelKey = decodeString(363, 385, 4953);
        // Style level read once here and re-read below from the same setting. A value above 0
        // recolours the button and icon backgrounds; a value of 2 or more also switches several
        // branches to a more detailed layout.
        int styleLevel = DownloadSetting.obtain(id).optInt(styleLevelKey);
        String backgroundSetter = decodeString(385, 406, 9274);
        if (styleLevel > 0) {
            rv.setInt(actionButton, backgroundSetter, SystemConstants.resolveKeyWx());
            // -1 is 0xFFFFFFFF, opaque white text on the recoloured button background.
            rv.setTextColor(actionButton, -1);
        }
        rv.setTextViewText(SystemConstants.resolveKeyH(), title);
        int progressBar = getProgressBarId(id);
        rv.setViewVisibility(progressBar, 0);
        // Maximum 100 matches the percentage computed above; visibility 0 is View.VISIBLE.
        rv.setProgressBar(progressBar, 100, progressPercent, indeterminate);
        int iconView = SystemConstants.resolveKeyT();
        if (statusIcon != 0) {
            rv.setImageViewResource(iconView, statusIcon);
        }
        // With styled layouts, a cached bitmap for this download id replaces the resource icon.
        // When no bitmap is cached, the icon view gets the same background resource as the button.
        if (DownloadSetting.obtain(id).optInt(styleLevelKey) > 0) {
            Bitmap icon = NotificationIconCache.getInstance().getIcon(id);
            if (icon != null) {
                rv.setInt(iconView, decodeString(406, 424, 3159), 0);
                rv.setImageViewBitmap(iconView, icon);
            } else {
                rv.setInt(iconView, backgroundSetter, SystemConstants.resolveKeyWx());
            }
        }
        String separator = decodeString(424, 425, 4051);
        String sizeText;
        String statusText;
        String buttonText;
        // Four cases follow: types 1 and 4 (the final else), type 2, type 3, and any other type,
        // which leaves all three texts empty.
        if (type != 1 && type != 4) {
            String defaultButtonName = decodeString(425, 470, 2059);
            int buttonView;
            if (type == 2) {
                // Size text is "current + separator + total", both formatted by the default byte
                // formatter.
                sizeText = DownloadInstallHelper.formatBytesDefault(curBytes) + separator
                        + DownloadInstallHelper.formatBytesDefault(totalBytes);
                int statusId = ResourceUtils.getStringId(decodeString(470, 507, 6850));
                statusText = this.context.getResources().getString(statusId);
                int buttonId = ResourceUtils.getStringId(defaultButtonName);
                buttonText = this.context.getResources().getString(buttonId);
                // With the alternate button mode, the threshold setting (default 70) picks the
                // layout. Example: at 40 percent, 40 < 70, so the progress bar, the Wi view and
                // the Nz view are hidden, the J view is shown and the status text is replaced. At
                // 85 percent the progress bar and Wi stay visible and J is hidden.
                if (setting.optInt(buttonClickKey) == 1) {
                    if (progressPercent < setting.optInt(decodeString(507, 528, 9283), 70)) {
                        rv.setViewVisibility(getProgressBarId(id), 8);
                        rv.setViewVisibility(SystemConstants.resolveKeyWi(), 8);
                        rv.setViewVisibility(SystemConstants.resolveKeyJ(), 0);
                        rv.setViewVisibility(SystemConstants.resolveKeyNz(), 8);
                        int pausedStatusId = ResourceUtils.getStringId(decodeString(528, 575, 1144));
                        statusText = this.resources.getString(pausedStatusId);
                    } else {
                        rv.setViewVisibility(getProgressBarId(id), 0);
                        rv.setViewVisibility(SystemConstants.resolveKeyWi(), 0);
                        rv.setViewVisibility(SystemConstants.resolveKeyJ(), 8);
                    }
                } else {
                    // Default button mode: the progress bar is hidden (visibility 8, View.GONE)
                    // for style levels below 2 and shown for 2 or more.
                    rv.setViewVisibility(SystemConstants.resolveKeyWi(), 0);
                    int pausedProgressBar = getProgressBarId(id);
                    if (setting.optInt(styleLevelKey) < 2) {
                        rv.setViewVisibility(pausedProgressBar, 8);
                    } else {
                        rv.setViewVisibility(pausedProgressBar, 0);
                    }
                    rv.setViewVisibility(SystemConstants.resolveKeyJ(), 8);
                }
                buttonView = SystemConstants.resolveKeySj();
                // The action button is shown unless the extra string marks a silent install. For
                // style level 2 or more the size text is reformatted with
                // formatBytesWithSeparator(…, false).
                if (!DownloadInstallHelper.needsSilentInstall(extra)) {
                    rv.setViewVisibility(buttonView, 0);
                    sizeText = setting.optInt(styleLevelKey) >= 2
                            ? DownloadInstallHelper.formatBytesWithSeparator(curBytes, false) + separator
                            + DownloadInstallHelper.formatBytesWithSeparator(totalBytes, false) : sizeText;
                } else {
                    rv.setViewVisibility(buttonView, 8);
                }
            } else if (type != 3) {
                statusText = "";
                buttonText = "";
                sizeText = "";
            } else {
                // May be null. Each use below checks for null or passes the value to helpers.
                DownloadInfo downloadInfo = Downloader.getInstance(DownloadComponentManager.getAppContext()).getDownloadInfo(id);
                // Status -1 and -4 go to the error branch; -3 gets the completed texts; any other
                // status for type 3 leaves the texts empty.
                if (getStatus() != -1 && getStatus() != -4) {
                    if (getStatus() == -3) {
                        sizeText = DownloadInstallHelper.formatBytesDefault(totalBytes);
                        int statusId;
                        int buttonId;
                        // Only a DownloadInfo whose MIME type equals one fixed string gets the
                        // install-specific texts. Those texts then depend on whether
                        // isAlreadyInstalled reports the package as present.
                        if (downloadInfo != null && !TextUtils.isEmpty(downloadInfo.getMimeType())
                                && downloadInfo.getMimeType().equals(decodeString(575, 614, 965))) {
                            String buttonName;
                            if (DownloadInstallHelper.isAlreadyInstalled(this.context, downloadInfo, false)) {
                                statusId = ResourceUtils.getStringId(decodeString(614, 665, 9883));
                                buttonName = decodeString(665, 708, 4955);
                            } else {
                                statusId = ResourceUtils.getStringId(decodeString(708, 768, 6166));
                                buttonName = decodeString(768, 814, 4215);
                            }
                            buttonId = ResourceUtils.getStringId(buttonName);
                        } else {
                            statusId = ResourceUtils.getStringId(decodeString(814, 877, 6932));
                            // A registered notification-click callback for this id overrides the
                            // generic status text. In this path buttonId stays 0, so no button
                            // text is produced.
                            if (DownloadProcessDispatcher.getInstance().getNotificationClickCallback(id) != null) {
                                statusId = ResourceUtils.getStringId(decodeString(877, 929, 8333));
                            }
                            buttonId = 0;
                        }
                        statusText = this.resources.getString(statusId);
                        // The status text is also set as the builder's content text, trimmed by
                        // limitLength.
                        builder.contentText = NotificationBuilder.limitLength(statusText);
                        if (buttonId != 0) {
                            buttonText = this.resources.getString(buttonId);
                        } else {
                            buttonText = "";
                        }
                        int hiddenView;
                        // In the alternate button mode the button keeps its text and the Nz view
                        // is hidden; otherwise the button view itself is hidden.
                        if (setting.optInt(buttonClickKey) == 1) {
                            rv.setTextViewText(SystemConstants.resolveKeySj(), buttonText);
                            hiddenView = SystemConstants.resolveKeyNz();
                        } else {
                            hiddenView = SystemConstants.resolveKeySj();
                        }
                        rv.setViewVisibility(hiddenView, 8);
                    } else {
                        sizeText = "";
                        statusText = "";
                        buttonText = "";
                    }
                } else {
                    sizeText = "";
                    // The size text is only shown for style level 2 or more, status -1, and a
                    // network or insufficient-space error.
                    if (setting.optInt(styleLevelKey) >= 2 && getStatus() == -1
                            && (DownloadUtils.isNetworkError(baseException) || DownloadUtils.isInsufficientSpaceError(baseException))) {
                        sizeText = DownloadInstallHelper.formatBytesDefault(curBytes) + separator
                                + DownloadInstallHelper.formatBytesDefault(totalBytes);
                    }
                    rv.setViewVisibility(SystemConstants.resolveKeyNz(), 8);
                    // Status text priority: error code 1006 first, then a MIME-type error (with
                    // separate texts for wifi-only and other downloads), then a default failure
                    // text.
                    int statusId = ResourceUtils.getStringId(baseException != null && baseException.getErrorCode() == 1006
                            ? decodeString(929, 980, 7688)
                            : isMimeTypeError(baseException, setting, downloadInfo)
                            ? (downloadInfo != null && downloadInfo.isOnlyWifi()) ? decodeString(980, 1031, 639)
                            : decodeString(1031, 1081, 8873) : decodeString(1081, 1126, 2271));
                    statusText = this.context.getResources().getString(statusId);
                    int buttonId = ResourceUtils.getStringId(decodeString(1126, 1172, 9863));
                    buttonText = this.context.getResources().getString(buttonId);
                    // The action button starts hidden in the error branch; the detailed-layout
                    // block below can make it visible again.
                    rv.setViewVisibility(SystemConstants.resolveKeySj(), 8);
                    if (setting.optInt(styleLevelKey) >= 2 && getStatus() == -1) {
                        if (DownloadUtils.isNetworkError(baseException)) {
                            // With the detailed layout and status -1, a network error that
                            // isWaitWifiAndInNet accepts gets the waiting text and the default
                            // button label; other network errors get a network-failure text.
                            if (DownloadUtils.isWaitWifiAndInNet(baseException, downloadInfo)) {
                                int waitStatusId = ResourceUtils.getStringId(decodeString(1172, 1220, 405));
                                statusText = this.context.getResources().getString(waitStatusId);
                                int waitButtonId = ResourceUtils.getStringId(defaultButtonName);
                                buttonText = this.context.getResources().getString(waitButtonId);
                            } else {
                                int networkStatusId = ResourceUtils.getStringId(decodeString(1220, 1267, 2358));
                                statusText = this.context.getResources().getString(networkStatusId);
                            }
                        } else if (DownloadUtils.isInsufficientSpaceError(baseException)) {
                            int spaceStatusId = ResourceUtils.getStringId(decodeString(1267, 1321, 8718));
                            Resources res = this.context.getResources();
                            // The format argument is the space still needed. Example: totalBytes
                            // 100 MB and curBytes 40 MB give formatBytes(60 MB).
                            statusText = res.getString(spaceStatusId, DownloadInstallHelper.formatBytes(totalBytes - curBytes));
                        }
                    }
                }
                // Type 3 layout by default: no progress bar, J shown, Wi hidden. The block below
                // restores the progress view for detailed-style network or space failures, so the
                // partly finished download still shows its progress.
                rv.setViewVisibility(getProgressBarId(id), 8);
                rv.setViewVisibility(SystemConstants.resolveKeyJ(), 0);
                rv.setViewVisibility(SystemConstants.resolveKeyWi(), 8);
                if (setting.optInt(styleLevelKey) >= 2 && getStatus() == -1
                        && (DownloadUtils.isNetworkError(baseException) || DownloadUtils.isInsufficientSpaceError(baseException))) {
                    rv.setViewVisibility(getProgressBarId(id), 0);
                    rv.setViewVisibility(SystemConstants.resolveKeyJ(), 8);
                    rv.setViewVisibility(SystemConstants.resolveKeyWi(), 0);
                    buttonView = SystemConstants.resolveKeySj();
                    // In that restored layout the button is visible only in the wait-for-wifi
                    // case, together with a size text reformatted by formatBytesWithSeparator.
                    if (DownloadUtils.isWaitWifiAndInNet(baseException, downloadInfo)) {
                        rv.setViewVisibility(buttonView, 0);
                        sizeText = DownloadInstallHelper.formatBytesWithSeparator(curBytes, false) + separator
                                + DownloadInstallHelper.formatBytesWithSeparator(totalBytes, false);
                    } else {
                        rv.setViewVisibility(buttonView, 8);
                    }
                }
            }
        } else {
            sizeText = DownloadInstallHelper.formatBytesDefault(curBytes) + separator
                    + DownloadInstallHelper.formatBytesDefault(totalBytes);
            // Type 1 uses one of two texts depending on whether the status is 11; type 4 uses a
            // third.
            int statusId = ResourceUtils.getStringId(type == 1
                    ? getStatus() == 11 ? decodeString(1321, 1384, 9109) : decodeString(1384, 1425, 3387)
                    : decodeString(1425, 1462, 629));
            statusText = this.context.getResources().getString(statusId);
            int buttonId = ResourceUtils.getStringId(decodeString(1462, 1506, 5811));
            buttonText = this.context.getResources().getString(buttonId);
            rv.setViewVisibility(getProgressBarId(id), 0);
            rv.setViewVisibility(SystemConstants.resolveKeyJ(), 8);
            rv.setViewVisibility(SystemConstants.resolveKeyWi(), 0);
            int buttonView = SystemConstants.resolveKeySj();
            // The button is hidden for silent installs, and also for style level 2 or more, which
            // overrides the line before.
            if (DownloadInstallHelper.needsSilentInstall(extra)) {
                rv.setViewVisibility(buttonView, 8);
            } else {
                rv.setViewVisibility(buttonView, 0);
            }
            if (setting.optInt(styleLevelKey) >= 2) {
                rv.setViewVisibility(buttonView, 8);
            }
        }
        // Size and status texts go to two pairs of views (Ge/Bl and Nz/F), so whichever
        // arrangement is visible shows the same values.
        rv.setTextViewText(SystemConstants.resolveKeyGe(), sizeText);
        rv.setTextViewText(SystemConstants.resolveKeyBl(), statusText);
        rv.setTextViewText(SystemConstants.resolveKeyNz(), sizeText);
        rv.setTextViewText(SystemConstants.resolveKeyF(), statusText);
        int buttonView = SystemConstants.resolveKeySj();
        // An empty button text hides the button. This also covers the type 3 branches that produce
        // no button label.
        if (TextUtils.isEmpty(buttonText)) {
            rv.setViewVisibility(buttonView, 8);
        } else {
            rv.setTextViewText(buttonView, buttonText);
        }
        Notification notification = builder.build();
        // The custom layout is assigned after build(), so it replaces whatever content view the
        // builder produced.
        notification.contentView = rv;
        return notification;
    }

    private boolean isMimeTypeError(BaseException baseException, DownloadSetting downloadSetting, DownloadInfo downloadInfo) {
        // Only error codes 1013 and 1049, with a non-null DownloadInfo, can count as a MIME-type
        // error.
        if (baseException == null || ((baseException.getErrorCode() != 1013 && baseException.getErrorCode() != 1049) || downloadInfo == null)) {
            return false;
        }
        // Substring test: the download's MIME type must occur inside one fixed string, and the
        // per-download setting (default 0) must be 1.
        return decodeString(1596, 1635, 1066).contains(downloadInfo.getMimeType()) && downloadSetting.optInt(decodeString(1635, 1656, 2297), 0) == 1;
    }

    private PendingIntent createActionIntent(String action, int type, int id) {
        // Explicit intent to DownloadHandlerService carrying the download id, the install type and
        // a boolean flag as extras, so the service can tell which notification and which action
        // fired.
        Intent intent = new Intent(this.context, DownloadHandlerService.class);
        intent.setAction(action);
        intent.putExtra(decodeString(1506, 1530, 4860), id);
        intent.putExtra(decodeString(1530, 1555, 9547), type);
        intent.putExtra(decodeString(1555, 1578, 4547), true);
        // The request code is the download id. PendingIntent identity also includes the action, so
        // the click, delete and button intents for one download stay distinct. 201326592 is
        // FLAG_UPDATE_CURRENT (134217728) plus FLAG_IMMUTABLE (67108864): existing intents get the
        // new extras, and holders cannot modify them.
        return PendingIntent.getService(this.context, id, intent, 201326592);
    }

    private RemoteViews createRemoteViews() {
        int layoutId = SystemConstants.resolveKeyZ();
        // A new RemoteViews is inflated from the package's layout on every build, so no view state
        // carries over from the previous notification.
        RemoteViews remoteViews = new RemoteViews(this.context.getPackageName(), layoutId);
        try {
            // When the theme colour check passes, one int property of the Ie view is set to a
            // colour resource. Any Throwable, such as a missing resource, is ignored, and the
            // uncoloured layout is returned.
            if (DownloadInstallHelper.isThemeColorMatch(this.context)) {
                remoteViews.setInt(SystemConstants.resolveKeyIe(), decodeString(1578, 1596, 8794), this.context.getResources().getColor(SystemConstants.resolveKeyC()));
            }
        } catch (Throwable th) {
        }
        return remoteViews;
    }

    private NotificationBuilder createBuilder() {
        String channelId = AppDownloadComponents.getInstance().getNotificationChannelId();
        // Below API 26 there are no notification channels, so the builder gets a null channel id.
        if (Build.VERSION.SDK_INT < 26) {
            return new NotificationBuilder(this.context, null);
        }
        // An empty configured channel id is replaced by the id that ensureNotificationChannel
        // returns.
        if (TextUtils.isEmpty(channelId)) {
            channelId = DownloadInstallHelper.ensureNotificationChannel(this.context);
        }
        try {
            // A custom builder factory, if registered, takes precedence. A NoSuchMethodError from
            // the factory or the constructor falls back to a builder with no channel id.
            if (AppDownloadComponents.getInstance().getNotificationBuilderFactory() != null) {
                return AppDownloadComponents.getInstance().getNotificationBuilderFactory().createNotificationBuilder(this.context, channelId);
            }
            return new NotificationBuilder(this.context, channelId);
        } catch (NoSuchMethodError e) {
            return new NotificationBuilder(this.context, null);
        }
    }
}
