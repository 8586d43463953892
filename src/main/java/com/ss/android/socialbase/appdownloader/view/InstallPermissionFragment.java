/*
 * Opens a settings screen for this app from a Fragment. openSettings tries four Intents in turn,
 * moving to the next whenever launching throws. The order is the package-extras Intent, a
 * manufacturer-specific Intent, a package-URI Intent, and a bare-action Intent. Each Intent needs
 * a Context from resolveContext, which prefers the downloader's app context over the host
 * activity. The result returns through onActivityResult, which hands the pending request to
 * NotificationPermissionChecker.
 */
package com.ss.android.socialbase.appdownloader.view;

import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.ss.android.socialbase.appdownloader.notification.NotificationPermissionChecker;
import com.ss.android.socialbase.downloader.constants.DownloadConstants;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;

public class InstallPermissionFragment extends Fragment {
    private static short[] encodedStrings = {3361, 3374, 3364, 3378, 3375, 3369, 3364, 3438, 3379, 3365, 3380, 3380, 3369, 3374,
            3367, 3379, 3438, 3329, 3344, 3344, 3359, 3342, 3343, 3348, 3337, 3334, 3337, 3331, 3329, 3348, 3337, 3343,
            3342, 3359, 3347, 3333, 3348, 3348, 3337, 3342, 3335, 3347, 4857, 4840, 4842, 4834, 4840, 4846, 4844, 6306,
            6317, 6311, 6321, 6316, 6314, 6311, 6381, 6323, 6321, 6316, 6325, 6314, 6311, 6310, 6321, 6381, 6310, 6331,
            6327, 6321, 6306, 6381, 6274, 6291, 6291, 6300, 6291, 6274, 6272, 6280, 6274, 6276, 6278, 4563, 4546, 4546,
            4589, 4546, 4563, 4561, 4569, 4563, 4565, 4567, 3783, 3803, 3798, 6581, 6564, 6564, 6539, 6561, 6589, 6576,
            3544, 3543, 3549, 3531, 3542, 3536, 3549, 3479, 3530, 3548, 3533, 3533, 3536, 3543, 3550, 3530, 3479, 3576,
            3561, 3561, 3573, 3568, 3578, 3576, 3565, 3568, 3574, 3575, 3558, 3562, 3580, 3565, 3565, 3568, 3575, 3582,
            3562, 7198, 7183, 7181, 7173, 7183, 7177, 7179, 7252, 6114, 6125, 6119, 6129, 6124, 6122, 6119, 6061, 6128,
            6118, 6135, 6135, 6122, 6125, 6116, 6128, 6061, 6082, 6099, 6099, 6095, 6090, 6080, 6082, 6103, 6090, 6092,
            6093, 6108, 6087, 6086, 6103, 6082, 6090, 6095, 6096, 6108, 6096, 6086, 6103, 6103, 6090, 6093, 6084, 6096,
            7426, 7443, 7441, 7449, 7443, 7445, 7447, 7484, 7443, 7455, 7447, 2745, 2741, 2743, 2804, 2745, 2741, 2742,
            2741, 2728, 2804, 2729, 2747, 2748, 2751, 2745, 2751, 2740, 2734, 2751, 2728, 2594, 2606, 2604, 2671, 2594,
            2606, 2605, 2606, 2611, 2671, 2610, 2592, 2599, 2596, 2594, 2596, 2607, 2613, 2596, 2611, 2671, 2609, 2596,
            2611, 2604, 2600, 2610, 2610, 2600, 2606, 2607, 2671, 2577, 2596, 2611, 2604, 2600, 2610, 2610, 2600, 2606,
            2607, 2572, 2592, 2607, 2592, 2598, 2596, 2611, 2560, 2594, 2613, 2600, 2615, 2600, 2613, 2616, 8688, 8687,
            8688, 8681, 9366, 9351, 9349, 9357, 9351, 9345, 9347, 9352, 9351, 9355, 9347, 9056, 9068, 9070, 9005, 9077,
            9066, 9077, 9068, 9005, 9075, 9062, 9073, 9070, 9066, 9072, 9072, 9066, 9068, 9069, 9070, 9058, 9069, 9058,
            9060, 9062, 9073, 3412, 3416, 3418, 3353, 3393, 3422, 3393, 3416, 3353, 3399, 3410, 3397, 3418, 3422, 3396,
            3396, 3422, 3416, 3417, 3418, 3414, 3417, 3414, 3408, 3410, 3397, 3353, 3414, 3412, 3395, 3422, 3393, 3422,
            3395, 3406, 3353, 3428, 3416, 3409, 3395, 3431, 3410, 3397, 3418, 3422, 3396, 3396, 3422, 3416, 3417, 3443,
            3410, 3395, 3414, 3422, 3419, 3446, 3412, 3395, 3422, 3393, 3422, 3395, 3406, 2610, 2622, 2620, 2687, 2616,
            2592, 2622, 2622, 2687, 2594, 2612, 2610, 2596, 2595, 2612, 5786, 5782, 5780, 5847, 5776, 5768, 5782, 5782,
            5847, 5770, 5788, 5786, 5772, 5771, 5788, 5847, 5770, 5784, 5791, 5788, 5790, 5772, 5784, 5771, 5789, 5847,
            5802, 5782, 5791, 5773, 5801, 5788, 5771, 5780, 5776, 5770, 5770, 5776, 5782, 5783, 5821, 5788, 5773, 5784,
            5776, 5781, 5816, 5786, 5773, 5776, 5775, 5776, 5773, 5760, 5396, 5404, 5392, 5379, 5388, 7402, 7398, 7396,
            7335, 7396, 7404, 7392, 7411, 7420, 7335, 7418, 7400, 7407, 7404, 7335, 7418, 7404, 7402, 7420, 7419, 7392,
            7421, 7408, 7335, 7386, 7361, 7366, 7390, 7382, 7368, 7385, 7385, 7386, 7372, 7370, 1609, 1605, 1607, 1540,
            1607, 1615, 1603, 1616, 1631, 1540, 1625, 1611, 1612, 1615, 1215, 1203, 1201, 1266, 1201, 1209, 1205, 1190,
            1193, 1266, 1199, 1213, 1210, 1209, 1266, 1199, 1209, 1215, 1193, 1198, 1205, 1192, 1189, 1266, 1181, 1196,
            1196, 1167, 1209, 1215, 1181, 1215, 1192, 1205, 1194, 1205, 1192, 1189, 5004, 5021, 5023, 5015, 5021, 5019,
            5017, 5062, 199, 200, 194, 212, 201, 207, 194, 136, 213, 195, 210, 210, 207, 200, 193, 213, 136, 231, 246,
            246, 234, 239, 229, 231, 242, 239, 233, 232, 249, 226, 227, 242, 231, 239, 234, 245, 249, 245, 227, 242,
            242, 239, 232, 225, 245};

    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedStrings[start + index] ^ key);
        }
        return new String(chars);
    }

    /**
     * Puts the package name under three decoded keys and the uid under two more. A null context
     * returns null, which the launch in openSettings then receives.
     */
    private Intent createIntent() {
        Context context = resolveContext();
        if (context == null) {
            return null;
        }
        Intent intent = new Intent(decode(0, 42, 3392));
        String packageName = context.getPackageName();
        intent.putExtra(decode(42, 49, 4745), packageName);
        intent.putExtra(decode(49, 83, 6339), packageName);
        intent.putExtra(decode(83, 94, 4530), packageName);
        int uid = context.getApplicationInfo().uid;
        intent.putExtra(decode(94, 97, 3762), uid);
        intent.putExtra(decode(97, 104, 6612), uid);
        return intent;
    }

    private Context resolveContext() {
        // The global app context from DownloadComponentManager is used first, when it is set.
        Context applicationContext = DownloadComponentManager.getAppContext();
        Context context = applicationContext;
        if (applicationContext == null) {
            // The host activity's application context is used only when the fragment is attached
            // and the activity is not finishing. Otherwise the result is null.
            if (getActivity() != null) {
                if (!getActivity().isFinishing()) {
                    context = getActivity().getApplicationContext();
                }
            }
        }
        return context;
    }

    /**
     * Static and independent of Context, so it can always be built. It is the last fallback, and a
     * failure here leaves openSettings.
     */
    public static Intent createBasicIntent() {
        return new Intent(decode(104, 141, 3513));
    }

    public Intent createPackageUriIntent() {
        Context context = resolveContext();
        if (context == null) {
            return null;
        }
        // The data URI is a decoded scheme prefix concatenated directly with the package name.
        return new Intent(decode(149, 194, 6019), Uri.parse(decode(141, 149, 7278) + context.getPackageName()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result regardless of request code or result code, and passes whatever
        // request is pending.
        NotificationPermissionChecker.handleResult(NotificationPermissionChecker.getPendingRequest());
    }

    /**
     * Picks a component by a case-insensitive substring match on Build.MANUFACTURER, checking
     * three brands in order. The first match returns. An empty manufacturer, no match, or the
     * third brand on API 25 or higher falls through to the generic package-URI Intent at the end.
     */
    public Intent createVendorSettingsIntent() {
        Context context = resolveContext();
        if (context == null) {
            return null;
        }
        String packageName = context.getPackageName();
        String manufacturer = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer)) {
            String lowerCase = manufacturer.toLowerCase();
            if (lowerCase.contains(DownloadConstants.LOWER_OPPO)) {
                return new Intent().putExtra(decode(194, 205, 7538), packageName).setComponent(new ComponentName(decode(205, 225, 2778), decode(225, 282, 2625)));
            }
            if (lowerCase.contains(decode(282, 286, 8582))) {
                Intent intent2 = new Intent();
                intent2.putExtra(decode(286, 297, 9446), packageName);
                // At API level 25 and above, a different component is targeted than on older
                // releases.
                if (Build.VERSION.SDK_INT >= 25) {
                    intent2.setComponent(new ComponentName(decode(297, 323, 8963), decode(323, 387, 3383)));
                } else {
                    intent2.setComponent(new ComponentName(decode(387, 402, 2641), decode(402, 456, 5881)));
                }
                return intent2;
            }
            if (lowerCase.contains(decode(456, 461, 5497))) {
                // This brand gets its dedicated Intent only below API 25. From 25 onward it uses
                // the generic Intent below.
                if (Build.VERSION.SDK_INT < 25) {
                    return new Intent(decode(461, 496, 7305)).putExtra(decode(194, 205, 7538), packageName).setComponent(new ComponentName(decode(496, 510, 1578), decode(510, 548, 1244)));
                }
            }
        }
        return new Intent(decode(556, 601, 166), Uri.parse(decode(548, 556, 5116) + context.getPackageName()));
    }

    public void openSettings() {
        try {
            // Request code 1000 is used for every attempt. Any Throwable, including a failed
            // launch, passes control to the next Intent in the chain.
            startActivityForResult(createIntent(), 1000);
        } catch (Throwable defaultFailure) {
            try {
                startActivityForResult(createVendorSettingsIntent(), 1000);
            } catch (Throwable vendorFailure) {
                try {
                    startActivityForResult(createPackageUriIntent(), 1000);
                } catch (Throwable packageFailure) {
                    // A throw from this final attempt is not caught and propagates to the caller
                    // of openSettings.
                    startActivityForResult(createBasicIntent(), 1000);
                }
            }
        }
    }
}
