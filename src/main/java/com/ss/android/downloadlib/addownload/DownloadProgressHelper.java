/*
 * Optionally bends reported download progress along a square-root curve, so that the value shown
 * is ahead of the real ratio in the middle of the download. Scaling applies only when two
 * per-download settings both equal 1. scaleProgress rewrites a DownloadShortInfo in place through
 * scaleBytes. scaleBytes turns the bytes into a whole percent, passes it through scaleBySqrt and
 * maps the result back to bytes.
 */
package com.ss.android.downloadlib.addownload;

import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

public class DownloadProgressHelper {
    private static short[] ENCODED_STRINGS = {167, 182, 162, 164, 178, 136, 184, 167, 163, 190, 186, 190, 164, 178, 136, 167, 165,
            178, 163, 178, 185, 179, 136, 179, 184, 160, 185, 187, 184, 182, 179, 136, 167, 178, 165, 180, 178, 185,
            163, 136, 164, 160, 190, 163, 180, 191, 3853, 3868, 3848, 3854, 3864, 3874, 3858, 3853, 3849, 3860, 3856,
            3860, 3854, 3864, 3874, 3854, 3850, 3860, 3849, 3870, 3861};

    // Strings are kept XOR-encoded and decoded on use.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED_STRINGS[start + index] ^ key);
        }
        return new String(chars);
    }

    public static int scaleBySqrt(int downloadId, int percent) {
        // 0, 100 and out-of-range values pass through unchanged. Example: 25 gives sqrt 5.0 × 10 =
        // 50, and 99 gives 99.49..., which is truncated to 99.
        if (percent > 0 && percent < 100 && isScaleEnabled(downloadId))
            return (int) (Math.sqrt(percent) * 10);
        return percent;
    }

    public static long scaleBytes(int downloadId, long currentBytes, long totalBytes) {
        if (!isScaleEnabled(downloadId))
            return currentBytes;
        if (currentBytes <= 0) return 0;
        if (totalBytes <= 0) return currentBytes;
        // The percent is truncated, so the result moves in whole-percent steps. Example: 300 of
        // 1000 bytes gives 30, then sqrt 5.477 × 10 = 54, then 1000 × 54 / 100 = 540.
        int percent = (int) (currentBytes * 100 / totalBytes);

        return totalBytes * scaleBySqrt(downloadId, percent) / 100;
    }

    public static DownloadShortInfo scaleProgress(DownloadShortInfo info) {
        if (info == null) return info;
        // The long id is narrowed to int for the settings lookup, and the same object is returned
        // after being mutated.
        if (isScaleEnabled((int) info.id)) {
            info.currentBytes = scaleBytes((int) info.id, info.currentBytes, info.totalBytes);
        }
        return info;
    }

    private static boolean isScaleEnabled(int downloadId) {
        // Both keys must read exactly 1, and a missing key counts as 0, so scaling is off unless
        // both settings are present.
        return DownloadSetting.obtain(downloadId).optInt(decode(0, 46, 215), 0) == 1
                && DownloadSetting.obtain(downloadId).optInt(decode(46, 67, 3965), 0) == 1;
    }
}
