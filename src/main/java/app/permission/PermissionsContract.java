/*
 * Requests several runtime permissions at once and maps each permission name to whether it was
 * granted. createIntent wraps the requested names in an Intent whose action and extra key come
 * from decrypt. getSynchronousResult lets the caller skip the request when nothing needs asking.
 * parseResult reads back parallel arrays of names and grant codes from the returned Intent.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import collection.ArrayMap;
import content.ContextCompat;

/**
 * Contract that requests several runtime permissions and reports for each one
 * whether it was granted.
 */
public final class PermissionsContract extends ActivityResultContract {

    /**
     * Holds the coded characters of four strings, read as the slices [0,60), [60,111), [111,162)
     * and [162,226).
     */
    private static short[] encryptedChars = { 2759, 2760, 2754, 2772, 2761, 2767, 2754, 2782, 2696,
            2759, 2757, 2770, 2767, 2768, 2767, 2770, 2783, 2696, 2772, 2755, 2773, 2771, 2762,
            2770, 2696, 2757, 2761, 2760, 2770, 2772, 2759, 2757, 2770, 2696, 2759, 2757, 2770,
            2767, 2761, 2760, 2696, 2804, 2787, 2807, 2803, 2787, 2805, 2802, 2809, 2806, 2787,
            2804, 2795, 2799, 2805, 2805, 2799, 2793, 2792, 2805, 1685, 1690, 1680, 1670, 1691, 1693,
            1680, 1676, 1754, 1685, 1687, 1664, 1693, 1666, 1693, 1664, 1677, 1754, 1670, 1681, 1671,
            1665, 1688, 1664, 1754, 1687, 1691, 1690, 1664, 1670, 1685, 1687, 1664, 1754, 1681, 1676,
            1664, 1670, 1685, 1754, 1700, 1713, 1702, 1721, 1725, 1703, 1703, 1725, 1723, 1722, 1703,
            2590, 2577, 2587, 2573, 2576, 2582, 2587, 2567, 2641, 2590, 2588, 2571, 2582, 2569, 2582,
            2571, 2566, 2641, 2573, 2586, 2572, 2570, 2579, 2571, 2641, 2588, 2576, 2577, 2571, 2573,
            2590, 2588, 2571, 2641, 2586, 2567, 2571, 2573, 2590, 2641, 2607, 2618, 2605, 2610, 2614,
            2604, 2604, 2614, 2608, 2609, 2604, 7777, 7790, 7780, 7794, 7791, 7785, 7780, 7800, 7726,
            7777, 7779, 7796, 7785, 7798, 7785, 7796, 7801, 7726, 7794, 7781, 7795, 7797, 7788, 7796,
            7726, 7779, 7791, 7790, 7796, 7794, 7777, 7779, 7796, 7726, 7781, 7800, 7796, 7794, 7777,
            7726, 7760, 7749, 7762, 7757, 7753, 7763, 7763, 7753, 7759, 7758, 7775, 7751, 7762, 7745,
            7758, 7764, 7775, 7762, 7749, 7763, 7765, 7756, 7764, 7763 };

    @Override
    public Intent createIntent(Context context, Object o) {
        // The input must be a String array; any other type throws ClassCastException.
        String[] input = (String[]) o;
        return new Intent(decrypt(0, 60, 2726))
                .putExtra(decrypt(60, 111, 1780), input);
    }

    /**
     * Returns a result without launching the request only when every permission
     * is already granted.
     */
    @Override
    public ActivityResultContract.SynchronousResult<Map<String, Boolean>> getSynchronousResult(
            Context context,
            Object o) {
        String[] input = (String[]) o;
        // Null or empty input is answered at once with an empty map, so no request is launched.
        if (input == null || input.length == 0) {
            return new ActivityResultContract.SynchronousResult<>(Collections.emptyMap());
        }
        Map<String, Boolean> grantState = new ArrayMap<>();
        boolean allGranted = true;
        // Every permission is checked even after one is denied, so grantState is always complete.
        for (String permission : input) {
            boolean granted = ContextCompat.checkSelfPermission(
                    context, permission) == PackageManager.PERMISSION_GRANTED;
            grantState.put(permission, granted);
            if (!granted) {
                allGranted = false;
            }
        }
        // A null return means the request must actually be launched; for example, with A granted
        // and B denied, the partial map is dropped.
        return allGranted ? new ActivityResultContract.SynchronousResult<>(grantState) : null;
    }

    @Override
    public Map<String, Boolean> parseResult(
            int resultCode,
            Intent intent) {
        // A cancelled or failed result, or a missing Intent, yields an empty map rather than
        // marking permissions as denied.
        if (resultCode != Activity.RESULT_OK || intent == null) return Collections.emptyMap();

        String[] permissions = intent.getStringArrayExtra(
                decrypt(111, 162, 2687));
        int[] grantResults = intent.getIntArrayExtra(
                decrypt(162, 226, 7680));
        if (grantResults == null || permissions == null) return Collections.emptyMap();

        // The loop length comes from permissions alone, so grantResults must be at least as long;
        // index i pairs a name with its grant code.
        final int size = permissions.length;
        final Map<String, Boolean> result = new HashMap<>();
        for (int i = 0; i < size; i++) {
            // A name that appears twice keeps the result of its last occurrence, because put
            // overwrites.
            result.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
        return result;
    }

    /**
     * XORs each entry in encryptedChars[start, end) with key to build a string of end - start
     * characters.
     */
    private static String decrypt(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encryptedChars[start + i] ^ key);
        }
        return new String(chars);
    }
}
