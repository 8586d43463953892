/*
 * Builds a device fingerprint string from many device and system readings and caches it in a
 * process-wide singleton. generateDfp fills a JSON object with values from Build, storage and
 * memory files, DeviceStateProvider, Orange, CommonUtils, DeviceInfoLoader and KWEGIDDFP. It adds
 * a CRC32 over the numbered fields, passes the JSON bytes through Orange.getMagicWrapper, then
 * Base64-encodes and URL-encodes the result. Every key and constant comes from decodeString over
 * ENCODED_STRINGS. The static enabled flag, which applyConfig can clear, decides whether
 * getDeviceSerial does any lookup or returns a fixed value.
 */
package com.velbeno.kuaishou.addfp.android.collect;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import com.velbeno.kuaishou.addfp.KWEGIDDFP;
import com.velbeno.kuaishou.addfp.ResponseDfpCallback;
import com.velbeno.kuaishou.addfp.android.Orange;
import com.velbeno.kuaishou.addfp.android.device.CommonUtils;
import com.velbeno.kuaishou.addfp.android.device.DeviceStateProvider;
import com.velbeno.kuaishou.addfp.device.DeviceInfoLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;
import java.util.zip.CRC32;

import org.json.JSONObject;

public class DfpDataCollector {
    /**
     * Each string is a slice of this table plus a key; decodeString takes the slice bounds and
     * key, so each slice is used only with the key at its call sites.
     */
    private static short[] ENCODED_STRINGS = new short[]{9047, 9035, 9049, 9027, 9042, 9036, 9042, 5018, 5005, 5004, 4997, 4993, 9814, 9815, 9804, 9821, 9752, 9743, 6117, 6137, 6123, 27, 20, 30, 8, 21, 19, 30, 84, 10, 31, 8, 23, 19, 9, 9, 19, 21, 20, 84, 40, 63, 59, 62, 37, 42, 50, 53, 52, 63, 37, 41, 46, 59, 46, 63, 7723, 7728, 7733, 7728, 7729, 7721, 7728, 8056, 8036, 8054, 8044, 8061, 1056, 1084, 1070, 1076, 1061, 9274, 8194, 9881, 9883, 9438, 9346, 9352, 9346, 9438, 9362, 9373, 9360, 9346, 9346, 9438, 9360, 9375, 9365, 9347, 9374, 9368, 9365, 9390, 9348, 9346, 9363, 9438, 9360, 9375, 9365, 9347, 9374, 9368, 9365, 9409, 9438, 9368, 9378, 9364, 9347, 9368, 9360, 9373, 8840, 8852, 8838, 8860, 8845, 3644, 3616, 3634, 3624, 3641, 3623, 3641, 3663, 3658, 3665, 3663, 3648, 3658, 9244, 9286, 9283, 675, 703, 685, 695, 678, 1088, 1116, 1102, 1108, 1115, 1102, 3985, 4040, 4041, 5888, 5981, 5978, 1916, 1829, 1824, 3250, 3311, 3309, 8099, 8187, 8185, 8746, 8816, 8816, 8822, 8659, 8590, 8590, 4043, 3985, 3985, 3990, 7362, 7322, 7312, 9182, 9141, 9153, 9143, 9166, 9156, 9150, 9213, 9186, 9183, 9162, 9201, 9181, 9152, 9169, 9141, 9190, 9168, 9161, 9195, 9188, 9214, 9150, 9213, 9189, 9141, 9162, 9200, 9163, 9140, 9161, 9195, 9188, 9194, 9195, 9199, 9189, 9153, 9150, 9202, 9187, 9168, 9142, 9198, 9181, 9183, 9166, 9146, 6642, 6568, 6569, 6568, 6201, 6243, 6242, 6240, 4300, 4263, 4307, 4261, 4316, 4310, 4268, 4322, 4342, 4344, 4268, 4351, 4313, 4262, 4315, 4256, 4342, 4332, 4268, 4327, 4303, 4301, 4319, 4320, 4303, 4290, 4322, 4323, 4342, 4344, 4307, 4320, 4303, 4306, 4268, 4321, 4313, 4263, 4319, 4323, 4343, 4262, 4295, 4339, 4340, 4290, 4292, 4264, 6446, 6512, 6514, 7315, 7369, 7369, 7360, 33, 124, 114, 7703, 7757, 7758, 7756, 2463, 2501, 2500, 2497, 1214, 1261, 1254, 6801, 6850, 6860, 7015, 6975, 1620, 7041, 2986, 3056, 3057, 3064, 4064, 4024, 4029, 302, 305, 300, 305, 298, 305, 294, 302, 305, 296, 298, 377, 300, 377, 298, 299, 299, 3245, 3315, 8016, 7951, 7949, 5753, 5670, 5668, 5689, 5685, 5753, 5691, 5683, 5691, 5695, 5688, 5680, 5689, 3509, 3482, 3522, 9352, 9426, 9426, 9427, 5760, 5850, 5850, 5850, 2499, 2457, 2457, 2459, 4760, 4802, 4802, 4806, 3265, 3293, 3279, 9949, 9871, 9857, 4614, 8646, 8648, 8649, 8667, 8592, 8581};
    /**
     * Static, so applyConfig turning it off affects every later getDeviceSerial call in the
     * process; nothing in this class sets it back to true.
     */
    private static boolean enabled = true;
    /**
     * Guards the build and caching of cachedDfp so concurrent generateDfp calls collect the data
     * only once.
     */
    private ReentrantLock lock = new ReentrantLock();
    private String dfpId;
    /**
     * Starts empty; generateDfp treats any non-empty value as the final result, so the first
     * outcome, including an error default, is returned for the life of the singleton.
     */
    private String cachedDfp = "";

    /**
     * Null or empty input yields a fixed five-character decoded value; otherwise two
     * single-character decoded strings are removed wherever they occur.
     */
    private static String sanitize(String input) {
        if (TextUtils.isEmpty(input)) {
            return decodeString(68, 73, 1131);
        }
        return input.replace(decodeString(73, 74, 9223), "")
                .replace(decodeString(74, 75, 8228), "");
    }

    // XORs the slice [start, end) of ENCODED_STRINGS with the key
    private static String decodeString(int start, int end, int xorKey) {
        // Output length is end minus start; start greater than end throws
        // NegativeArraySizeException, and end past the table length throws
        // ArrayIndexOutOfBoundsException.
        char[] result = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            // Each short is XORed with the key and narrowed to a 16-bit char, so one character
            // comes out per table entry.
            result[i] = (char) (ENCODED_STRINGS[start + i] ^ xorKey);
        }
        return new String(result);
    }

    /**
     * Only one key is acted on; optInt returns 1 when the value is missing or not numeric, so only
     * an explicit 0 disables lookups, and any other value leaves the flag as it is.
     */
    public static void applyConfig(JSONObject config) {
        try {
            Iterator<String> keys = config.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (decodeString(75, 77, 9903).equals(key) && config.optInt(key, 1) == 0) {
                    enabled = false;
                }
            }
        } catch (Throwable th) {
            // Errors while reading the config are logged and ignored, so a bad config leaves
            // enabled unchanged.
            th.printStackTrace();
        }
    }

    public static String getDeviceSerial(Context context) {
        if (!enabled) {
            // When disabled, no device lookup happens and the same seven-character decoded
            // constant is returned.
            return decodeString(0, 7, 8988);
        }
        try {
            boolean atLeastOreo = false;
            try {
                if (Build.VERSION.SDK_INT >= 26) {
                    atLeastOreo = true;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Below API 26 the first line of a decoded file path is tried first; a null or empty
            // read falls through to the later sources.
            if (!atLeastOreo) {
                String readSerialFile = readSerialFile();
                if (!TextUtils.isEmpty(readSerialFile)) {
                    return readSerialFile;
                }
            }
            boolean modelMatches = false;
            // On API 29+ a model name whose lowercase form contains both decoded substrings skips
            // the Orange serial source entirely.
            if (Build.VERSION.SDK_INT >= 29 && !TextUtils.isEmpty(Build.MODEL) && Build.MODEL.toLowerCase().contains(decodeString(7, 12, 5096)) && Build.MODEL.toLowerCase().contains(decodeString(12, 18, 9784))) {
                modelMatches = true;
            }
            if (!modelMatches) {
                String gSer = Orange.getInstance().gSer();
                // The Orange value is rejected if empty or if it starts with a three-character
                // decoded prefix, letting the permission-based sources run.
                if (!TextUtils.isEmpty(gSer) && !gSer.startsWith(decodeString(18, 21, 6062))) {
                    return gSer;
                }
            }
            String[] permissions = {decodeString(21, 56, 122)};
            boolean hasPermission = true;
            // The loop runs once for the single permission; a result of -1 (denied) or an
            // exception from checkPermission both leave hasPermission false.
            for (int i = 0; i <= 0; i++) {
                try {
                    if (context.checkPermission(permissions[0], Process.myPid(), Process.myUid()) != -1) {
                        continue;
                    }
                } catch (Throwable ignored) {
                }
                hasPermission = false;
                break;
            }
            // A seven-character decoded value that both serial sources must differ from to be
            // accepted.
            String deviceSerial = decodeString(56, 63, 7774);
            try {
                // Build.getSerial exists only from API 26, so it is called only when the
                // permission is held and atLeastOreo is true; otherwise only Build.SERIAL is
                // tried.
                if (hasPermission && atLeastOreo) {
                    String serial = Build.getSerial();
                    if (!TextUtils.isEmpty(serial) && !serial.equals(deviceSerial)) {
                        return serial;
                    }
                }
                String buildSerial = Build.SERIAL;
                if (!TextUtils.isEmpty(buildSerial) && !buildSerial.equals(deviceSerial)) {
                    return buildSerial;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Five-character fallback returned when every source is empty or rejected, and also
            // when an unexpected error escapes the outer try.
            return decodeString(63, 68, 7987);
        } catch (Throwable e) {
            e.printStackTrace();
            return decodeString(63, 68, 7987);
        }
    }

    /**
     * Returns the trimmed first line, or null if the file is absent, its first line is null or
     * empty, or any read fails; the reader is closed on each of these paths.
     */
    public static String readSerialFile() {
        BufferedReader reader = null;
        try {
            File file = new File(decodeString(77, 116, 9457));
            if (file.exists()) {
                reader = new BufferedReader(new FileReader(file));
                String readLine = reader.readLine();
                if (!TextUtils.isEmpty(readLine)) {
                    String trim = readLine.trim();
                    try {
                        reader.close();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    return trim;
                }
                try {
                    reader.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return null;
            }
            return null;
        } catch (Throwable e) {
            e.printStackTrace();
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable e2) {
                    e2.printStackTrace();
                }
            }
            return null;
        }
    }

    /**
     * The holder class is initialised on the first call, and JVM class initialisation ensures a
     * single instance across threads.
     */
    public static DfpDataCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private DfpDataCollector() {
    }

    /**
     * Returns the id given to setDfpId, or a five-character decoded default when none has been set
     * or it is empty.
     */
    public String getDfpId() {
        try {
            if (!TextUtils.isEmpty(this.dfpId)) {
                return this.dfpId;
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return decodeString(116, 121, 8899);
    }

    /**
     * Returns the cached value under the lock when present; otherwise collects the fields, encodes
     * them and stores the result. The callback is used only when collection throws; retryOnEmpty
     * enables the one-second recheck of the last async state.
     */
    public String generateDfp(Context context, ResponseDfpCallback callback, boolean retryOnEmpty) {
        String dfp = decodeString(121, 128, 3703);
        String uniqueSeed = decodeString(128, 134, 3598);
        String crcSignatureField = decodeString(134, 137, 9335);
        // Used when the KWEGIDDFP lookup returns empty and as the final value when the result ends
        // up empty.
        String invalidDfpDefault = decodeString(137, 142, 744);
        // Used when the KWEGIDDFP lookup throws, as the package-name value on error, and as the
        // cached result when collection throws.
        String exceptionDfpDefault = decodeString(142, 148, 1035);
        System.currentTimeMillis();
        try {
            this.lock.lock();
            if (!TextUtils.isEmpty(this.cachedDfp)) {
                // Returning here still runs the finally block, so the lock is released.
                return this.cachedDfp;
            }
            JSONObject deviceInfoJson = new JSONObject();
            deviceInfoJson.put(decodeString(148, 151, 4090), CommonUtils.orUnknown(sanitize(Build.MANUFACTURER)));
            deviceInfoJson.put(decodeString(151, 154, 5995), CommonUtils.orUnknown(sanitize(Build.BRAND)));
            deviceInfoJson.put(decodeString(154, 157, 1815), CommonUtils.orUnknown(sanitize(Build.MODEL)));

            String deviceSerial = getDeviceSerial(context);
            deviceInfoJson.put(decodeString(157, 160, 3289), CommonUtils.orUnknown(deviceSerial));

            String deviceStateBeforeBoot = DeviceStateProvider.getDeviceState(false);
            deviceInfoJson.put(decodeString(160, 163, 8136), CommonUtils.orUnknown(deviceStateBeforeBoot));

            String deviceStateAfterBoot = DeviceStateProvider.getDeviceState(true);
            deviceInfoJson.put(decodeString(163, 167, 8769), CommonUtils.orUnknown(deviceStateAfterBoot));

            deviceInfoJson.put(decodeString(167, 170, 8632), CommonUtils.orUnknown(DeviceStateProvider.getSystemState(false)));
            deviceInfoJson.put(decodeString(170, 174, 4000), CommonUtils.orUnknown(DeviceStateProvider.getSystemState(true)));

            long bootTimeMillis = 0L;
            try {
                // Wall-clock time minus time since boot gives the boot moment, e.g. 1,000,000 ms
                // now minus 400,000 ms elapsed gives 600,000.
                bootTimeMillis = System.currentTimeMillis() - SystemClock.elapsedRealtime();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            deviceInfoJson.put(decodeString(174, 177, 7337), CommonUtils.orUnknown(Long.toString(bootTimeMillis)));

            // Each Base64 string decodes to an argument for CommonUtils.resolveDeviceId; its
            // result becomes the field value.
            String encodedDefaultId = new String(Base64.decode(decodeString(177, 225, 9095), 0));
            String defaultHardwareId = CommonUtils.orUnknown(CommonUtils.resolveDeviceId(encodedDefaultId));
            deviceInfoJson.put(decodeString(225, 229, 6553), defaultHardwareId);

            String encodedFallbackId = new String(Base64.decode(decodeString(233, 281, 4245), 0));
            deviceInfoJson.put(decodeString(229, 233, 6226), CommonUtils.orUnknown(CommonUtils.resolveDeviceId(encodedFallbackId)));

            deviceInfoJson.put(decodeString(281, 284, 6469), CommonUtils.orUnknown(DeviceStateProvider.getBuildState(false)));
            deviceInfoJson.put(decodeString(284, 288, 7416), CommonUtils.orUnknown(DeviceStateProvider.getBuildState(true)));
            deviceInfoJson.put(decodeString(288, 291, 74), CommonUtils.orUnknown(DeviceStateProvider.getExtraState(false)));
            deviceInfoJson.put(decodeString(291, 295, 7804), CommonUtils.orUnknown(DeviceStateProvider.getExtraState(true)));

            String rdi = Orange.getInstance().gRdi();
            deviceInfoJson.put(decodeString(295, 299, 2548), CommonUtils.orUnknown(rdi));

            String eGid = invalidDfpDefault;
            try {
                // The id passed here comes from getDfpId on the singleton, so setDfpId must be
                // called before generateDfp for that id to be used.
                eGid = KWEGIDDFP.instance().getEGidLocal(context, DfpDataCollector.getInstance().getDfpId(), false);
                if (TextUtils.isEmpty(eGid)) {
                    eGid = invalidDfpDefault;
                }
            } catch (Throwable e) {
                e.printStackTrace();
                eGid = exceptionDfpDefault;
            }
            deviceInfoJson.put(decodeString(299, 302, 1237), CommonUtils.orUnknown(eGid));

            String crossProcessInfo = DeviceInfoLoader.getDeviceInfo(context);
            deviceInfoJson.put(decodeString(302, 305, 6906), CommonUtils.orUnknown(crossProcessInfo));

            String packageName = exceptionDfpDefault;
            try {
                // Two single-character decoded strings are removed from the package name; if
                // getPackageName throws, the exception default is stored instead.
                packageName = context.getPackageName().replace(decodeString(307, 308, 1641), "").replace(decodeString(308, 309, 7079), "");
            } catch (Throwable e) {
                e.printStackTrace();
            }
            deviceInfoJson.put(decodeString(305, 307, 6924), CommonUtils.orUnknown(packageName));

            deviceInfoJson.put(decodeString(309, 313, 3009), CommonUtils.orUnknown(Orange.getInstance().gProps()));
            deviceInfoJson.put(decodeString(313, 316, 3979), CommonUtils.orUnknown(decodeString(316, 333, 287)));
            // Stored with only the seed so it has a value now; it is overwritten once the CRC is
            // known.
            deviceInfoJson.put(crcSignatureField, CommonUtils.orUnknown(uniqueSeed));

            long totalDataSize = 0L;
            try {
                File dataDir = Environment.getDataDirectory();
                StatFs stat = new StatFs(dataDir.getPath());
                long blockSize = stat.getBlockSize();
                // blockSize is a long, so the product is computed in 64 bits, e.g. 1,000,000
                // blocks of 4096 bytes gives 4,096,000,000 with no int overflow.
                totalDataSize = stat.getBlockCount() * blockSize;
            } catch (Throwable ignored) {
            }
            deviceInfoJson.put(decodeString(333, 335, 3270), CommonUtils.orUnknown(Long.toString(totalDataSize)));

            long availableMemory = 0L;
            BufferedReader memReader = null;
            try {
                String memInfoPath = decodeString(338, 351, 5718);
                memReader = new BufferedReader(new FileReader(memInfoPath), 8192);
                String line = memReader.readLine();
                // The first line is split on a decoded regex and the second token is parsed as a
                // count then multiplied by 1024, e.g. 12345 becomes 12,641,280; any failure leaves
                // 0.
                String value = line.split(decodeString(351, 354, 3561))[1];
                availableMemory = Long.parseLong(value) * 1024L;
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                if (memReader != null) {
                    try {
                        memReader.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            deviceInfoJson.put(decodeString(335, 338, 7995), CommonUtils.orUnknown(Long.toString(availableMemory)));

            String kpsd = Orange.getInstance().gKpsd();
            deviceInfoJson.put(decodeString(354, 358, 9443), CommonUtils.orUnknown(kpsd));
            deviceInfoJson.put(decodeString(358, 362, 5867), CommonUtils.orUnknown(dfp));

            String manu = Orange.getInstance().gManu(context, DeviceInfoLoader.getDeviceBrand());
            deviceInfoJson.put(decodeString(362, 366, 2472), CommonUtils.orUnknown(manu));

            String zpdDfp = DeviceStateProvider.getAsyncState(true);
            deviceInfoJson.put(decodeString(366, 370, 4851), CommonUtils.orUnknown(zpdDfp));

            String finalZpd = DeviceStateProvider.getAsyncState(false);
            // Give the value one more chance after a short wait on Android 10+
            if (retryOnEmpty && !finalZpd.equals(dfp) && finalZpd.startsWith(decodeString(370, 373, 3210))) {
                if (Build.VERSION.SDK_INT >= 29) {
                    CountDownLatch latch = new CountDownLatch(1);
                    try {
                        latch.await(1000L, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                finalZpd = DeviceStateProvider.getAsyncState(false);
            }
            deviceInfoJson.put(decodeString(373, 376, 9910), CommonUtils.orUnknown(finalZpd));

            try {
                CRC32 crc = new CRC32();
                // Keys are a one-character decoded prefix followed by 1 to 120 in order; missing
                // keys are skipped, so the CRC covers present fields in numeric order, using the
                // platform default charset.
                for (int i = 1; i <= 120; i++) {
                    String key = new StringBuilder(decodeString(376, 377, 4717)).append(i).toString();
                    if (deviceInfoJson.has(key)) {
                        crc.update(deviceInfoJson.optString(key).getBytes());
                    }
                }
                String crcStr = String.valueOf(crc.getValue());
                // Must run after all numbered fields are put; a field added after this point would
                // not be covered by the CRC.
                deviceInfoJson.put(crcSignatureField, CommonUtils.orUnknown(uniqueSeed + decodeString(377, 378, 8700) + crcStr));
            } catch (Throwable e) {
                e.printStackTrace();
            }

            deviceInfoJson.toString();
            int jsonLength = deviceInfoJson.toString().getBytes().length;
            System.currentTimeMillis();
            // The serialised JSON bytes go to Orange.getMagicWrapper with 0 as the last argument;
            // its output is Base64-encoded with flag 0 (DEFAULT) and then URL-encoded with a
            // decoded charset name.
            byte[] magicData = Orange.getInstance().getMagicWrapper(context, deviceInfoJson.toString().getBytes(), 0);
            int magicLength = magicData.length;
            this.cachedDfp = URLEncoder.encode(Base64.encodeToString(magicData, 0), decodeString(378, 383, 8637));
        } catch (Throwable e) {
            e.printStackTrace();
            // Storing a non-empty default here means later calls return it from the cache instead
            // of retrying.
            this.cachedDfp = exceptionDfpDefault;
            callback.onFailed(-1, CommonUtils.stackTraceOf(e));
        } finally {
            this.lock.unlock();
        }
        // Runs after the lock is released; it replaces an empty result with the invalid default.
        if (TextUtils.isEmpty(this.cachedDfp)) {
            this.cachedDfp = invalidDfpDefault;
        }
        return this.cachedDfp;
    }

    /**
     * Affects only generateDfp calls that have not yet cached a value, since a cached result is
     * returned before this id is read.
     */
    public void setDfpId(String dfpId) {
        this.dfpId = dfpId;
    }

    public static class InstanceHolder {
        static final DfpDataCollector INSTANCE = new DfpDataCollector();
    }
}
