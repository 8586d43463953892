/*
 * Tracks when something was last shown and how many times, and decides whether another showing is
 * allowed. shouldShow compares lastShowTime with the current time. When the two times format to
 * different strings, the count resets. Otherwise an hour-based interval and a count limit gate the
 * result. Every true result calls recordShow, which updates both fields in memory only. The
 * @KsJson fields are what ShowFrequencyStore parses and writes back, so a caller must persist the
 * record after a true result.
 */
package com.kwad.components.core.frequency;

import com.calralin.json.annotation.KsJson;
import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.core.response.kwai.AdResponseModel;

import java.text.SimpleDateFormat;
import java.util.Date;

@KsJson
public class ShowFrequencyRecord extends AdResponseModel {
    private static short[] ENCODED = {239, 239, 239, 239, 187, 219, 219, 187, 242, 242, 9654, 9661, 9648, 9654, 9662, 9620,
            9659, 9649, 9620, 9649, 9649, 9622, 9658, 9632, 9659, 9633, 9717, 9651, 9658, 9639, 9654, 9648, 9620, 9654,
            9633, 9660, 9635, 9648, 9628, 9659, 9633, 9648, 9639, 9635, 9652, 9657, 9629, 9658, 9632, 9639, 9711, 9717,
            2786, 2798, 2728, 2721, 2748, 2733, 2731, 2703, 2733, 2746, 2727, 2744, 2731, 2714, 2726, 2748, 2731, 2749,
            2726, 2721, 2722, 2730, 2804, 2798, 3458, 3495, 3461, 3500, 3505, 3488, 3494, 3458, 3488, 3511, 3498, 3509,
            3494, 3466, 3501, 3493, 3500, 240, 251, 246, 240, 248, 210, 253, 247, 210, 247, 247, 208, 252, 230, 253,
            231, 179, 255, 242, 224, 231, 215, 242, 231, 246, 169, 179, 9654, 9658, 9721, 9711, 9704, 9704, 9727, 9716,
            9710, 9694, 9723, 9710, 9727, 9632, 9658, 8110, 8101, 8104, 8110, 8102, 8076, 8099, 8105, 8076, 8105, 8105,
            8078, 8098, 8120, 8099, 8121, 8173, 8096, 8100, 8099, 8089, 8100, 8096, 8104, 8126, 8121, 8108, 8096, 8125,
            8183, 8173, 3932, 3920, 3859, 3845, 3842, 3842, 3861, 3870, 3844, 3889, 3859, 3844, 3865, 3846, 3861, 3891,
            3871, 3845, 3870, 3844, 3914, 3920, 1836, 1831, 1801, 1836, 1836, 1803, 1831, 1853, 1830, 1852, 1892, 1896,
            1828, 1833, 1851, 1852, 1806, 1831, 1850, 1835, 1837, 1801, 1835, 1852, 1825, 1854, 1837, 1820, 1825, 1829,
            1837, 1851, 1852, 1833, 1829, 1848, 1906, 1896, 5530, 5526, 5589, 5571, 5572, 5572, 5587, 5592, 5570, 5623,
            5589, 5570, 5599, 5568, 5587, 5621, 5593, 5571, 5592, 5570, 5526, 7418, 7391, 7421, 7380, 7369, 7384, 7390,
            7418, 7384, 7375, 7378, 7373, 7390, 7410, 7381, 7389, 7380};
    /**
     * Shared by all instances, and both timestamps in shouldShow go through this one pattern, so
     * whether their strings match decides the reset path.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(decode(0, 10, 150));
    /**
     * Zero or less means no show has been recorded, and shouldShow then treats the call as the
     * first show.
     */
    public long lastShowTime;
    public int showCount;

    // Decodes the slice [start, end) of ENCODED, each value XOR-ed with key
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    public final boolean shouldShow(int maxShowFrequency, int maxShowCount) {
        // The log tag and message text come from decode, and only the two limits are appended as
        // plain numbers.
        AdLogger.d(decode(76, 93, 3523), decode(10, 52, 9685) + maxShowFrequency
                + decode(52, 76, 2766) + maxShowCount);
        if (lastShowTime > 0) {
            long currentTime = System.currentTimeMillis();
            String lastDate = dateFormat.format(new Date(lastShowTime));
            String currentDate = dateFormat.format(new Date(currentTime));
            AdLogger.d(decode(76, 93, 3523), decode(93, 120, 147) + lastDate + decode(120, 135, 9626) + currentDate);
            // When the formatted strings differ, showCount is set to 0 and recordShow raises it to
            // 1, so neither the interval nor the count limit is checked on this path.
            if (!lastDate.equals(currentDate)) {
                showCount = 0;
                recordShow();
                return true;
            }
            // The 60L literals force long arithmetic before the int hours are multiplied, so large
            // hour values do not overflow int. Example: maxShowFrequency 2 adds 2 × 3,600,000 =
            // 7,200,000 ms to lastShowTime.
            long nextShowTime = lastShowTime + maxShowFrequency * 60L * 60L * 1000L;
            AdLogger.d(decode(76, 93, 3523), decode(135, 166, 8141) + nextShowTime + decode(166, 188, 3952) + showCount);
            // Both conditions must hold: the current time is strictly past nextShowTime, and
            // showCount is at most maxShowCount. A false result leaves the record unchanged.
            if (nextShowTime < currentTime && showCount <= maxShowCount) {
                recordShow();
                return true;
            }
            return false;
        } else {
            // no record
            recordShow();
            return true;
        }
    }

    public final void recordShow() {
        // Called on every true result of shouldShow and directly by ShowFrequencyStore for a
        // missing record.
        lastShowTime = System.currentTimeMillis();
        showCount += 1;
        AdLogger.d(decode(247, 264, 7355), decode(188, 226, 1864) + lastShowTime + decode(226, 247, 5558) + showCount);
    }
}
