/*
 * Runs short download-related tasks from an invisible activity that app code starts with an
 * Intent, because dialogs, permission requests and activity launches need an Activity context.
 * Each static starter builds an Intent to this class, puts a fixed int and its data into extras,
 * and starts it from the AppDownloadConfig context. onCreate or onNewIntent then calls
 * dispatchIntentAction, which switches on an int extra and routes to a dialog, permission or
 * link-opening method. Most branches finish the activity when done; the dialog branches instead
 * set finishOnStop and downloadModel, which onStop uses to close the activity once the download is
 * complete.
 */
package com.ss.android.downloadlib.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.ss.android.download.api.config.DialogProvider;
import com.ss.android.download.api.config.PermissionCallback;
import com.ss.android.download.api.model.DialogModel;
import com.ss.android.downloadad.api.info.AdInfo;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadHandler;
import com.ss.android.downloadlib.addownload.AppDownloadConfig;
import com.ss.android.downloadlib.addownload.DownloadAdHelper;
import com.ss.android.downloadlib.addownload.DownloadProgressHelper;
import com.ss.android.downloadlib.addownload.compliance.ComplianceDialog;
import com.ss.android.downloadlib.addownload.dialog.DialogFactory;
import com.ss.android.downloadlib.addownload.model.AdModelCache;
import com.ss.android.downloadlib.addownload.prompt.DeletablePromptChecker;
import com.ss.android.downloadlib.addownload.prompt.OtherDialogHolder;
import com.ss.android.downloadlib.addownload.prompt.PromptChecker;
import com.ss.android.downloadlib.addownload.prompt.ShowDialogHolder;
import com.ss.android.downloadlib.deeplink.ClickEventHelper;
import com.ss.android.downloadlib.deeplink.DeepLinkOpener;
import com.ss.android.downloadlib.deeplink.PackageUtils;
import com.ss.android.downloadlib.dispatch.AdDownloadDispatcher;
import com.ss.android.downloadlib.event.DownloadEventReporter;
import com.ss.android.downloadlib.guide.install.InstallCallback;
import com.ss.android.downloadlib.log.ExceptionLogger;
import com.ss.android.socialbase.appdownloader.DownloadInstallHelper;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import java.lang.ref.WeakReference;

import permission.PermissionHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Transparent delegate that turns an int extra into one action; it also receives permission
 * results so the pending PermissionCallback can be resolved.
 */
public class TTDelegateActivity extends Activity implements PermissionHelper.PermissionResultListener {

    /**
     * Intent still waiting to be handled. It is set in onCreate and onNewIntent and set back to
     * null once dispatchIntentAction has run, so a repeated dispatch without a new intent does
     * nothing.
     */
    public Intent intent = null;

    /**
     * Ad whose download state onStop checks. It is assigned only after a dialog has been shown, in
     * handleIntentExtras and showInstallDialog, and stays null on every other path.
     */
    private AdDownloadInfo downloadModel;

    /**
     * Callback for the type 9 launch. An Intent can't carry this object, so startWithCallback
     * stores it here before starting the activity. Because it is static, all instances share it
     * and a later call replaces an earlier one.
     */
    private static InstallCallback pendingCallback;

    /**
     * Character table for every string this class uses. Each string is a contiguous slice with its
     * own XOR key, addressed by index ranges in decodeString calls. Inserting or removing entries
     * shifts every later slice, so all later ranges would have to move with it.
     */
    private static short[] encodedStrings = {4481, 4483, 4488, 4489, 4480, 4531, 4485, 4488, 7892, 7900, 7882, 7882, 7896, 7902,
            7900, 7910, 7885, 7900, 7873, 7885, 4178, 4173, 4177, 4171, 4182, 4171, 4180, 4167, 4221, 4160, 4183, 4182,
            4182, 4173, 4172, 4221, 4182, 4167, 4186, 4182, 9252, 9263, 9261, 9259, 9278, 9251, 9276, 9263, 9237, 9256,
            9279, 9278, 9278, 9253, 9252, 9237, 9278, 9263, 9266, 9278, 7314, 7315, 7322, 7315, 7298, 7315, 7337, 7316,
            7299, 7298, 7298, 7321, 7320, 7337, 7298, 7315, 7310, 7298, 900, 905, 896, 917, 9956, 9973, 9966, 9946,
            9974, 9964, 9983, 9952, 9946, 9958, 9956, 9963, 9958, 9952, 9961, 8085, 8094, 8070, 8095, 8093, 8094, 8080,
            8085, 8110, 8065, 8084, 8067, 8082, 8084, 8095, 8069, 8110, 8082, 8080, 8095, 8082, 8084, 8093, 7314, 7299,
            7320, 7340, 7296, 7322, 7305, 7318, 7040, 7051, 7059, 7050, 7048, 7051, 7045, 7040, 7099, 7060, 7041, 7062,
            7047, 7041, 7050, 7056, 337, 320, 340, 338, 324, 382, 334, 337, 341, 328, 332, 328, 338, 324, 382, 341, 344,
            337, 324, 4921, 4904, 4924, 4922, 4908, 4886, 4902, 4921, 4925, 4896, 4900, 4896, 4922, 4908, 4886, 4904,
            4906, 4925, 4896, 4902, 4903, 2465, 2490, 2493, 2469, 2445, 2486, 2491, 2483, 2494, 2493, 2485, 9647, 9636,
            9660, 9637, 9639, 9636, 9642, 9647, 9620, 9640, 9662, 9657, 9657, 9646, 9637, 9663, 9620, 9641, 9650, 9663,
            9646, 9656, 7898, 7889, 7881, 7888, 7890, 7889, 7903, 7898, 7905, 7882, 7889, 7882, 7903, 7890, 7905, 7900,
            7879, 7882, 7899, 7885, 7501, 7516, 7496, 7502, 7512, 7522, 7518, 7516, 7507, 7518, 7512, 7505, 7522, 7506,
            7501, 7497, 7508, 7504, 7508, 7502, 7512, 9947, 9930, 9950, 9944, 9934, 9972, 9924, 9947, 9951, 9922, 9926,
            9922, 9944, 9934, 9701, 9726, 9721, 9697, 9689, 9702, 9715, 9720, 9687, 9702, 9702, 9682, 9727, 9719, 9722,
            9721, 9713, 9695, 9720, 9720, 9715, 9700, 9654, 9720, 9719, 9698, 9727, 9696, 9715, 9691, 9721, 9714, 9715,
            9722, 9654, 9720, 9699, 9722, 9722, 24229, 22750, -29806, 22747, 24903, 21890, 21890, 18835, -30491, 28956,
            22796, 29360, 8008, 8028, 8009, 7966, 17055, 17636, -26712, 17633, 32125, -8095, 31042, 19275, 26022, 19486,
            32062, 16493, -8078, 29642, 20121, 20472, 29094, 9588, 9592, 9579, 9586, 9596, 9581, 9542, 9590, 9577, 9596,
            9591, 9592, 9577, 9577, 9542, 9582, 9584, 9591, 9597, 9590, 9582, 9542, 9578, 9585, 9590, 9582, 8188, 8187,
            8174, 8189, 8187, 8144, 8160, 8161, 8163, 8182, 8144, 8169, 8160, 8189, 8144, 8174, 8161, 8171, 8189, 8160,
            8166, 8171, 3983, 3970, 3979, 3998, 4656, 4641, 4643, 4651, 4641, 4647, 4645, 4639, 4654, 4641, 4653, 4645,
            5164, 5166, 5157, 5156, 5165, 5150, 5160, 5157, 1948, 1936, 1923, 1946, 1940, 1925, 1966, 1936, 1921, 1921,
            1966, 1944, 1941, 3329, 3340, 3333, 3344, 286, 271, 269, 261, 271, 265, 267, 305, 256, 271, 259, 267, 4757,
            4738, 4758, 4754, 4738, 4756, 4755, 4791, 4738, 4757, 4746, 4750, 4756, 4756, 4750, 4744, 4745, 7475, 7486,
            7479, 7458, 7169, 7184, 7184, 7231, 7177, 7182, 7174, 7183, 7231, 7177, 7172, 2150, 2171, 2175, 2167, 2125,
            2163, 2164, 2150, 2167, 2144, 2125, 2161, 2174, 2171, 2161, 2169, 4009, 4006, 4003, 4009, 4001, 3989, 4014,
            4005, 4029, 4004, 4006, 4005, 4011, 4014, 3989, 4025, 4003, 4016, 4015, 4332, 4327, 4351, 4326, 4324, 4327,
            4329, 4332, 4311, 4324, 4333, 4326, 4335, 4348, 4320, 2888, 2883, 2907, 2882, 2880, 2883, 2893, 2888, 2931,
            2908, 2889, 2910, 2895, 2889, 2882, 2904, 7047, 7052, 7060, 7053, 7055, 7052, 7042, 7047, 7100, 7042, 7059,
            7048, 7100, 7056, 7050, 7065, 7046, 5147, 5136, 5128, 5137, 5139, 5136, 5150, 5147, 5152, 5148, 5130, 5133,
            5133, 5146, 5137, 5131, 5152, 5149, 5126, 5131, 5146, 5132, 9382, 9389, 9397, 9388, 9390, 9389, 9379, 9382,
            9373, 9398, 9389, 9398, 9379, 9390, 9373, 9376, 9403, 9398, 9383, 9393, 1887, 1885, 1874, 1887, 1881, 1872,
            1891, 1868, 1885, 1865, 1871, 1881, 1891, 1870, 1881, 1871, 1881, 1870, 1866, 1881, 1891, 1867, 1877, 1882,
            1877, 1891, 1880, 1877, 1885, 1872, 1875, 1883, 1891, 1871, 1876, 1875, 1867, 1610, 1627, 1615, 1609, 1631,
            1637, 1608, 1631, 1609, 1631, 1608, 1612, 1631, 1637, 1613, 1619, 1628, 1619, 1637, 1630, 1619, 1627, 1622,
            1621, 1629, 1637, 1609, 1618, 1621, 1613, 1959, 1962, 1955, 1974, 1035, 1033, 1026, 1027, 1034, 1081, 1039,
            1026, 1673, 1668, 1677, 1688, 4614, 4633, 4613, 4639, 4610, 4639, 4608, 4627, 4649, 4628, 4611, 4610, 4610,
            4633, 4632, 4649, 4610, 4627, 4622, 4610, 3513, 3506, 3504, 3510, 3491, 3518, 3489, 3506, 3464, 3509, 3490,
            3491, 3491, 3512, 3513, 3464, 3491, 3506, 3503, 3491, 4256, 4257, 4264, 4257, 4272, 4257, 4251, 4262, 4273,
            4272, 4272, 4267, 4266, 4251, 4272, 4257, 4284, 4272, 7674, 7666, 7652, 7652, 7670, 7664, 7666, 7624, 7651,
            7666, 7663, 7651, 5128, 5130, 5121, 5120, 5129, 5178, 5132, 5121, 9978, 9975, 9982, 9963, 7014, 7017, 7011,
            7029, 7016, 7022, 7011, 6953, 7022, 7017, 7027, 7010, 7017, 7027, 6953, 7014, 7012, 7027, 7022, 7016, 7017,
            6953, 6993, 6990, 6978, 6992, 5879, 5864, 5885, 5878, 5831, 5869, 5866, 5876, 2133, 2138, 2123, 2156, 2130,
            2115, 2115, 2156, 2143, 2138, 2141, 2136, 2156, 2133, 2143, 2130, 2132, 1139, 1140, 1121, 1138, 1140, 1119,
            1135, 1134, 1132, 1145, 1119, 1126, 1135, 1138, 1119, 1121, 1134, 1124, 1138, 1135, 1129, 1124, 908, 897,
            904, 925, 5821, 5804, 5806, 5798, 5804, 5802, 5800, 5778, 5795, 5804, 5792, 5800, 8892, 8894, 8885, 8884,
            8893, 8846, 8888, 8885, 8808, 8805, 8812, 8825, 8717, 8732, 8734, 8726, 8732, 8730, 8728, 8738, 8723, 8732,
            8720, 8728, 7746, 7744, 7755, 7754, 7747, 7792, 7750, 7755, 2181, 2190, 2190, 2191, 2228, 2184, 2180, 2182,
            2182, 2190, 2181, 2207, 9089, 9100, 9093, 9104, 8113, 8096, 8098, 8106, 8096, 8102, 8100, 8094, 8111, 8096,
            8108, 8100, 9847, 9845, 9854, 9855, 9846, 9797, 9843, 9854, 8851, 8834, 8849, 8834, 8846, 5718, 5707, 5703,
            5740, 5721, 5696, 5724, 5725, 7789, 7776, 7785, 7804, 2352, 2351, 2362, 2353, 2304, 2346, 2349, 2355, 2753,
            2764, 2757, 2768, 4004, 4017, 4006, 4025, 4029, 4007, 4007, 4029, 4027, 4026, 3979, 4029, 4016, 3979, 4031,
            4017, 4013, 8923, 8910, 8921, 8902, 8898, 8920, 8920, 8898, 8900, 8901, 8948, 8904, 8900, 8901, 8927, 8910,
            8901, 8927, 8948, 8896, 8910, 8914, 3403, 3398, 3407, 3418, 296, 313, 315, 307, 313, 319, 317, 263, 310,
            313, 309, 317, 7027, 7025, 7034, 7035, 7026, 6977, 7031, 7034, 8686, 8687, 8678, 8687, 8702, 8687, 8661,
            8680, 8703, 8702, 8702, 8677, 8676, 8661, 8702, 8687, 8690, 8702, 9868, 9856, 9875, 9866, 9860, 9877, 9918,
            9856, 9873, 9873, 9918, 9864, 9861, 8260, 8271, 8271, 8270, 8309, 8265, 8261, 8263, 8263, 8271, 8260, 8286,
            2838, 2823, 2836, 2823, 2827, 6224, 6221, 6209, 6250, 6239, 6214, 6234, 6235, 5970, 5955, 5955, 5996, 5978,
            5981, 5973, 5980, 5996, 5978, 5975, 4792, 4775, 4786, 4793, 4744, 4770, 4773, 4795, 5494, 5475, 5492, 5483,
            5487, 5493, 5493, 5487, 5481, 5480, 5465, 5487, 5474, 5465, 5485, 5475, 5503, 7491, 7510, 7489, 7518, 7514,
            7488, 7488, 7514, 7516, 7517, 7532, 7504, 7516, 7517, 7495, 7510, 7517, 7495, 7532, 7512, 7510, 7498};
    /**
     * Set to true only after a dialog has been shown. Together with downloadModel it lets onStop
     * decide whether to close the activity.
     */
    private boolean finishOnStop;

    // XOR-decodes the slice [start, end) of encodedStrings with the given key
    private static String decodeString(int start, int end, int key) {
        // end must not be less than start, or the array allocation throws. Equal bounds give an
        // empty string, and an end past the table length throws ArrayIndexOutOfBoundsException.
        char[] chars = new char[end - start];
        for (int k = 0; k < end - start; k++) {
            // The short is widened to int for the XOR, and the cast to char keeps the low 16 bits,
            // so negative entries decode like any others. For example, an entry of 5 with key 3
            // gives char 6.
            chars[k] = (char) (encodedStrings[start + k] ^ key);
        }
        return new String(chars);
    }

    /**
     * Explicit Intent for this activity, built on the application context held by
     * AppDownloadConfig, which the static starters use.
     */
    private static Intent createIntent(AdInfo controller) {
        return new Intent(AppDownloadConfig.getContext(), TTDelegateActivity.class);
    }

    /**
     * Serves dialog types 7, 8, 20 and 21. It reads the texts and ad id from extras, works out
     * download progress for the event, and shows a non-cancelable dialog wired to a callback held
     * in a static holder class. If a dialog was shown, it arms onStop and reports one event.
     */
    private void handleIntentExtras() {
        long adId = intent.getLongExtra(decodeString(0, 8, 4588), 0L);
        String title = intent.getStringExtra(decodeString(8, 20, 7865));
        String message = intent.getStringExtra(decodeString(20, 40, 4130));
        String positiveText = intent.getStringExtra(decodeString(40, 60, 9290));
        String negativeText = intent.getStringExtra(decodeString(60, 78, 7414));
        int dialogType = intent.getIntExtra(decodeString(78, 82, 1008), 0);
        // These defaults (-1 progress, 0 MB) go into the event when the ad is unknown, has no
        // download record, or its byte counts aren't both positive.
        int progress = -1;
        int downloadedMb = 0;
        int totalMb = 0;
        AdDownloadInfo adInfo = AdModelCache.getInstance().getAdInfo(adId);
        if (adInfo != null) {
            // Looks up the download by task key when the ad has one, and by download URL
            // otherwise; onStop uses the same order.
            DownloadInfo downloadInfo = !TextUtils.isEmpty(adInfo.getTaskKey()) ? DownloadHandler.getInstance(AppDownloadConfig.getContext()).getDownloadInfoByKey(adInfo.getTaskKey(), null, true) : DownloadHandler.getInstance(AppDownloadConfig.getContext()).getDownloadInfoByUrl(adInfo.getDownloadUrl());
            if (downloadInfo != null) {
                long downloadedBytes = downloadInfo.getCurBytes();
                long totalBytes = downloadInfo.getTotalBytes();
                // Requiring both counts to be positive keeps the division below from dividing by
                // zero.
                if (downloadedBytes > 0 && totalBytes > 0) {
                    // Integer division by 1048576 (1024*1024) truncates to whole megabytes. For
                    // example, 52428800 downloaded bytes give 50 and 157286400 total bytes give
                    // 150.
                    downloadedMb = (int) (downloadedBytes / 1048576);
                    totalMb = (int) (totalBytes / 1048576);
                    // The product by 100 is done in long, so large files don't overflow before the
                    // division. In the example above, 52428800*100/157286400 gives 33, which is
                    // passed with the download id to scaleBySqrt.
                    progress = DownloadProgressHelper.scaleBySqrt(downloadInfo.getId(), (int) ((downloadedBytes * 100) / totalBytes));
                }
            }
        }
        DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(this).setCancelable(false).setTitle(title).setMessage(message).setPositiveText(positiveText);
        // An empty tag means no dialog branch matched or ran, and it suppresses the event below.
        String tag = "";
        String otherDialogTag = decodeString(82, 97, 9861);
        String deletablePromptTag = decodeString(97, 120, 8177);
        String showDialogTag = decodeString(120, 128, 7411);
        String pendingPromptTag = decodeString(128, 144, 7140);
        // Each dialog type needs its pending callback holder filled beforehand. If a holder is
        // empty, nothing is shown, no event follows and the activity ends.
        if (dialogType == 7) {
            if (PromptChecker.getPendingCallback() == null) {
                DownloadInstallHelper.finishActivity(this);
                return;
            }
            builder.setCallback(PromptChecker.getPendingCallback());
            builder.create().show();
            tag = pendingPromptTag;
        } else if (dialogType == 8) {
            if (ShowDialogHolder.getPendingCallback() == null) {
                DownloadInstallHelper.finishActivity(this);
                return;
            }
            builder.setCallback(ShowDialogHolder.getPendingCallback());
            builder.create().show();
            tag = showDialogTag;
        } else if (dialogType == 20) {
            // The two-button types need both a main callback and a delete callback. The negative
            // text may be null when the launcher left it empty, because startWithType skips empty
            // texts.
            if (DeletablePromptChecker.getPendingCallback() == null || DeletablePromptChecker.getPendingDeleteCallback() == null) {
                DownloadInstallHelper.finishActivity(this);
                return;
            }
            builder.setCallback(DeletablePromptChecker.getPendingCallback()).setNegativeText(negativeText).setDeleteCallback(DeletablePromptChecker.getPendingDeleteCallback());
            builder.create().show();
            tag = deletablePromptTag;
        } else if (dialogType == 21) {
            // Type 21 follows the same two-button rule as type 20, with callbacks taken from
            // OtherDialogHolder.
            if (OtherDialogHolder.getPendingCallback() == null || OtherDialogHolder.getPendingDeleteCallback() == null) {
                DownloadInstallHelper.finishActivity(this);
                return;
            }
            builder.setCallback(OtherDialogHolder.getPendingCallback()).setNegativeText(negativeText).setDeleteCallback(OtherDialogHolder.getPendingDeleteCallback());
            builder.create().show();
            tag = otherDialogTag;
        }
        if (!TextUtils.isEmpty(tag)) {
            // Arms the completion check in onStop. adInfo may be null here, in which case onStop
            // does nothing.
            finishOnStop = true;
            this.downloadModel = adInfo;
            JSONObject jsonObject = new JSONObject();
            try {
                // The event payload holds the tag, a fixed value, the progress and the two
                // megabyte sizes. A JSONException is only printed, and the event is still sent
                // with whatever keys were already added.
                jsonObject.putOpt(decodeString(144, 163, 289), tag);
                jsonObject.putOpt(decodeString(163, 184, 4937), decodeString(184, 195, 2514));
                jsonObject.putOpt(pendingPromptTag, progress);
                jsonObject.putOpt(decodeString(195, 217, 9675), downloadedMb);
                jsonObject.putOpt(decodeString(217, 237, 7870), totalMb);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Types 7 and 8 report under one event name and types 20 and 21 under another, chosen
            // by comparing tag contents.
            if (TextUtils.equals(tag, pendingPromptTag) || TextUtils.equals(tag, showDialogTag)) {
                DownloadEventReporter.getInstance().sendEventWithExtra(decodeString(258, 272, 9899), jsonObject, adInfo);
            } else if (TextUtils.equals(tag, deletablePromptTag) || TextUtils.equals(tag, otherDialogTag)) {
                DownloadEventReporter.getInstance().sendEventWithExtra(decodeString(237, 258, 7485), jsonObject, adInfo);
            }
        }
    }

    /**
     * Shows ComplianceDialog for the ad id. This method doesn't finish the activity; that is left
     * to the dialog or to later lifecycle calls.
     */
    private void showComplianceDialog(long adId) {
        new ComplianceDialog(this, adId).show();
    }

    /**
     * Setting window alpha to 0 hides the activity itself, so only the dialogs it opens are
     * visible. onCreate calls this before anything else.
     */
    private void makeWindowTransparent() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.alpha = 0.0f;
        window.setAttributes(attributes);
    }

    /**
     * Type 4 path. It asks the configured DialogProvider to show a non-cancelable alert naming the
     * ad's app with its icon. An unknown ad id is logged and the activity is finished without
     * showing anything.
     */
    private void showDownloadConfirmDialog(long adId) {
        final AdDownloadInfo adInfo = AdModelCache.getInstance().getAdInfo(adId);
        if (adInfo == null) {
            ExceptionLogger.getInstance().logError(decodeString(272, 311, 9622));
            DownloadInstallHelper.finishActivity(this);
            return;
        }
        DialogProvider dialogProvider = AppDownloadConfig.getDownloadPolicy();
        DialogModel.AlertDialogBuilder builder = new DialogModel.AlertDialogBuilder(this)
                .setTitle(decodeString(311, 316, 855));
        // Uses a fixed fallback name when the ad has no app name.
        String appName = TextUtils.isEmpty(adInfo.getAppName()) ? decodeString(316, 323, 1944) : adInfo.getAppName();
        Object[] objArr = new Object[1];
        objArr[0] = appName;
        // The format string takes exactly one argument, the app name.
        dialogProvider.showAlertDialog(builder.setMessage(String.format(decodeString(323, 340, 8045), objArr))
                .setPositiveText(decodeString(340, 342, 4505))
                .setNegativeText(decodeString(342, 344, 7214))
                .setCancelable(false)
                .setIcon(PackageUtils.getAppIcon(this, adInfo.getPackageName()))
                .setListener(new DialogModel.DialogListener() {
                    // Separate table and decoder for the listener's own event name. Inside this
                    // anonymous class, this decodeString hides the outer one, so index 0 to 21
                    // refer to this smaller table.
                    private static short[] encodedStrings = {
                            325, 329, 346, 323, 333, 348, 375, 327, 344, 333,
                            326, 329, 344, 344, 375, 331, 329, 326, 331, 333,
                            324
                    };

                    private static String decodeString(int start, int end, int key) {
                        char[] chars = new char[end - start];
                        for (int k = 0; k < end - start; k++) {
                            chars[k] = (char) (encodedStrings[start + k] ^ key);
                        }
                        return new String(chars);
                    }

                    // Cancelling only finishes the activity and sends no event.
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        DownloadInstallHelper.finishActivity(TTDelegateActivity.this);
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                        // The negative choice first reports an event for the ad, then closes the
                        // dialog and the activity.
                        DownloadEventReporter.getInstance().sendAdEvent(decodeString(0, 21, 296), adInfo);
                        // Dismiss is skipped once the activity is already finishing;
                        // finishActivity is called in both cases.
                        if (TTDelegateActivity.this != null && !TTDelegateActivity.this.isFinishing()) {
                            dialog.dismiss();
                        }
                        DownloadInstallHelper.finishActivity(TTDelegateActivity.this);
                    }

                    @Override
                    public void onPositive(DialogInterface dialog) {
                        // The positive choice passes the ad to
                        // AdDownloadDispatcher.handleOpenAction before closing.
                        AdDownloadDispatcher.handleOpenAction(adInfo);
                        if (TTDelegateActivity.this != null && !TTDelegateActivity.this.isFinishing()) {
                            dialog.dismiss();
                        }
                        DownloadInstallHelper.finishActivity(TTDelegateActivity.this);
                    }
                })
                .setStyle(2).create());
        // Sent right after the dialog is handed to the provider, whatever the user later chooses.
        DownloadEventReporter.getInstance().sendAdEvent(decodeString(344, 370, 9497), adInfo);
    }

    /**
     * Type 5 with no texts; dispatch sends it to showInstallDialog with an empty negative text, so
     * the dialog has no delete button.
     */
    public static void launchDownloadPage(AdInfo controller) {
        startWithType(controller, 5, "", "", "", "");
    }

    /**
     * Type 7: a single-button dialog whose callback must already be set in PromptChecker.
     */
    public static void launchInstallPrompt(AdInfo controller, String title, String message, String positiveText) {
        startWithType(controller, 7, title, message, positiveText, "");
    }

    /**
     * Type 20: a two-button dialog that needs both callbacks set in DeletablePromptChecker.
     */
    public static void launchWithExtras(AdInfo controller, String title, String message, String positiveText, String negativeText) {
        startWithType(controller, 20, title, message, positiveText, negativeText);
    }

    /**
     * Type 11 path. It asks PackageUtils for a launch Intent for the URL, or finishes if there is
     * none. The finally block closes this activity whether startActivity succeeds or throws.
     */
    private void openResolvedIntent(String url) {
        Intent openIntent = PackageUtils.getLaunchIntent(this, url);
        if (openIntent == null) {
            DownloadInstallHelper.finishActivity(this);
            return;
        }
        try {
            openIntent.addFlags(268435456);
            // Marks the launched Intent with a boolean extra set to true before starting it.
            openIntent.putExtra(decodeString(370, 392, 8079), true);
            startActivity(openIntent);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DownloadInstallHelper.finishActivity(this);
        }
    }

    /**
     * Type 14 launcher carrying the URL, ad id and an extra string. Dispatch passes them to
     * DeepLinkOpener.openMarketWithQuery.
     */
    public static void startSecondaryDownload(String url, long adId, String extra) {
        Intent intent = new Intent(AppDownloadConfig.getContext(), TTDelegateActivity.class);
        intent.addFlags(268435456);
        intent.putExtra(decodeString(392, 396, 4091), 14);
        intent.putExtra(decodeString(396, 408, 4672), url);
        intent.putExtra(decodeString(408, 416, 5185), adId);
        intent.putExtra(decodeString(416, 429, 2033), extra);
        // With no configured context, nothing is started and no error is raised; every starter
        // below behaves the same way.
        if (AppDownloadConfig.getContext() != null) {
            AppDownloadConfig.getContext().startActivity(intent);
        }
    }

    /**
     * Type 11 launcher carrying a URL; dispatch resolves it through openResolvedIntent.
     */
    public static void startOpenFromUrl(String url, AdInfo controller) {
        Intent intent = createIntent(controller);
        intent.addFlags(268435456);
        intent.putExtra(decodeString(429, 433, 3445), 11);
        intent.putExtra(decodeString(433, 445, 366), url);
        if (AppDownloadConfig.getContext() != null) {
            AppDownloadConfig.getContext().startActivity(intent);
        }
    }

    /**
     * Type 1 path. It requests permissions and then reports a click event tagged with eventTag. An
     * empty tag or empty permission list finishes at once without any event.
     */
    private void requestPermissionsAndRun(final String eventTag, String[] permissions) {
        if (TextUtils.isEmpty(eventTag) || permissions == null || permissions.length <= 0) {
            DownloadInstallHelper.finishActivity(this);
            return;
        }
        PermissionCallback callback = new PermissionCallback() {
            // Holds the activity weakly, because the callback is handed to the network config and
            // may outlive this activity.
            private WeakReference<Activity> activityRef = new WeakReference<>(TTDelegateActivity.this);

            @Override
            public void onGranted() {
                // A grant reports the click with the tag alone, while a denial also passes the
                // denial result. Both then finish the activity.
                ClickEventHelper.sendClickEvent(eventTag);
                DownloadInstallHelper.finishActivity(this.activityRef.get());
            }

            @Override
            public void onDenied(String result) {
                ClickEventHelper.sendClickEvent(eventTag, result);
                DownloadInstallHelper.finishActivity(this.activityRef.get());
            }
        };
        // Requests are made only on API level 23 and above, where Android uses runtime
        // permissions.
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                AppDownloadConfig.getDownloadNetworkConfig().requestPermissions(this, permissions, callback);
                // The return keeps the callback from also being called below. If the request
                // throws, the exception is passed to the handler and the code falls through to the
                // granted path.
                return;
            } catch (Exception e) {
                AppDownloadConfig.getExceptionHandler().handleException(e, decodeString(445, 462, 4839));
            }
        }
        // Below API 23, or after a failed request, the permissions are treated as granted: the
        // click event is sent and the activity is finished.
        callback.onGranted();
    }

    /**
     * Type 10 launcher with an ad id; dispatch shows the compliance dialog for it.
     */
    public static void startCompletionActivity(long adId) {
        Intent intent = new Intent(AppDownloadConfig.getContext(), TTDelegateActivity.class);
        intent.addFlags(268435456);
        intent.putExtra(decodeString(462, 466, 7495), 10);
        intent.putExtra(decodeString(466, 477, 7264), adId);
        if (AppDownloadConfig.getContext() != null) {
            AppDownloadConfig.getContext().startActivity(intent);
        }
    }

    private void showInstallDialog(long adId, String negativeText) {
        // Without the wifi listener no dialog can be built, so nothing is shown, no event is
        // sent and the activity ends.
        if (DownloadAdHelper.getWifiListener() == null) {
            DownloadInstallHelper.finishActivity(this);
            return;
        }
        // The event is sent only when the ad is known, but the dialog below is still shown when
        // adInfo is null.
        final AdDownloadInfo adInfo = AdModelCache.getInstance().getAdInfo(adId);
        if (adInfo != null) {
            // Reads the download by the ad's download id through Downloader, not by task key or
            // URL as the other paths do.
            DownloadInfo downloadInfo = Downloader.getInstance(AppDownloadConfig.getContext()).getDownloadInfo(adInfo.getDownloadId());
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.putOpt(decodeString(477, 493, 2066), (System.currentTimeMillis() - adInfo.getBytesDownloaded()));
                jsonObject.putOpt(decodeString(493, 512, 4042), adInfo.getScheduleTime());
                if (downloadInfo != null) {
                    jsonObject.putOpt(decodeString(512, 527, 4232), downloadInfo.getCurBytes());
                    // Fraction of bytes done, as a double. For example, 52428800 of 157286400
                    // bytes gives about 0.333.
                    jsonObject.putOpt(decodeString(527, 543, 2860), (double) downloadInfo.getCurBytes() / downloadInfo.getTotalBytes());
                    jsonObject.putOpt(decodeString(543, 560, 7139), downloadInfo.getTotalBytes());
                    // Sizes truncated to whole megabytes, the same way handleIntentExtras computes
                    // them.
                    jsonObject.putOpt(decodeString(560, 582, 5247), (int) (downloadInfo.getCurBytes() / 1048576));
                    jsonObject.putOpt(decodeString(582, 602, 9410), (int) (downloadInfo.getTotalBytes() / 1048576));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A non-empty negative text means a type 19 launch, reported under one event. An empty
            // one means type 5, reported through sendAdEventWithExtra under another.
            if (!TextUtils.isEmpty(negativeText)) {
                DownloadEventReporter.getInstance().sendEventWithExtra(decodeString(602, 639, 1852), jsonObject, adInfo);
            } else {
                DownloadEventReporter.getInstance().sendAdEventWithExtra(decodeString(639, 669, 1594), jsonObject, adInfo);
            }
        }
        // The wifi listener is the main callback. The ad listener is added as the delete callback
        // only when a second button is shown.
        DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(this).setCancelable(false).setCallback(DownloadAdHelper.getWifiListener());
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeText(negativeText).setDeleteCallback(DownloadAdHelper.getAdListener());
        }
        builder.create().show();
        // Arms onStop so it can close the activity once the download has finished.
        finishOnStop = true;
        downloadModel = adInfo;
    }

    /**
     * Type 4 launcher; the controller must be non-null because its ad id is read.
     */
    public static void startDownloadProgress(AdInfo controller) {
        Intent intent = createIntent(controller);
        intent.addFlags(268435456);
        intent.putExtra(decodeString(669, 673, 2003), 4);
        long adId = controller.getAdId();
        intent.putExtra(decodeString(673, 681, 1126), adId);
        if (AppDownloadConfig.getContext() != null) {
            AppDownloadConfig.getContext().startActivity(intent);
        }
    }

    /**
     * Shared launcher for the dialog types. Only non-empty texts are put, so the receiving side
     * reads null for the rest. The controller must be non-null, since its ad id is always stored.
     */
    private static void startWithType(AdInfo controller, int type, String title, String message, String positiveText, String negativeText) {
        Intent intent = createIntent(controller);
        intent.addFlags(268435456);
        intent.putExtra(decodeString(681, 685, 1789), type);
        if (!TextUtils.isEmpty(message)) {
            intent.putExtra(decodeString(685, 705, 4726), message);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            intent.putExtra(decodeString(705, 725, 3543), positiveText);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            intent.putExtra(decodeString(725, 743, 4292), negativeText);
        }
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(decodeString(743, 755, 7575), title);
        }
        long adId = controller.getAdId();
        intent.putExtra(decodeString(755, 763, 5221), adId);
        if (AppDownloadConfig.getContext() != null) {
            AppDownloadConfig.getContext().startActivity(intent);
        }
    }

    /**
     * Type 9 launcher. The callback is stored statically before the start, and dispatch calls its
     * onInstall once and then finishes.
     */
    public static void startWithCallback(AdInfo controller, InstallCallback callback) {
        Intent intent = createIntent(controller);
        intent.addFlags(268435456);
        intent.putExtra(decodeString(763, 767, 9870), 9);
        pendingCallback = callback;
        if (AppDownloadConfig.getContext() != null) {
            AppDownloadConfig.getContext().startActivity(intent);
        }
    }

    /**
     * Type 19: the install dialog with a second button labelled by negativeText.
     */
    public static void startWithMessage(AdInfo controller, String negativeText) {
        startWithType(controller, 19, "", "", "", negativeText);
    }

    /**
     * Type 8: a single-button dialog whose callback must already be set in ShowDialogHolder.
     */
    public static void startWithTypeEight(AdInfo controller, String title, String message, String positiveText) {
        startWithType(controller, 8, title, message, positiveText, "");
    }

    /**
     * Type 21: a two-button dialog that needs both callbacks set in OtherDialogHolder.
     */
    public static void startWithTypeTwentyOne(AdInfo controller, String title, String message, String positiveText, String negativeText) {
        startWithType(controller, 21, title, message, positiveText, negativeText);
    }

    /**
     * Type 2 path. It builds an Intent with a fixed action, the parsed URI as data, and the raw
     * URL as an extra, then starts it. An empty URL finishes at once, and the finally block
     * finishes after a start or a failure.
     */
    private void openDeepLink(String url) {
        if (TextUtils.isEmpty(url)) {
            DownloadInstallHelper.finishActivity(this);
            return;
        }
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(decodeString(767, 793, 6919));
            intent.setData(uri);
            intent.putExtra(decodeString(793, 801, 5784), url);
            intent.addFlags(268435456);
            // The extra launch flag is added only when the global DownloadSetting returns true
            // from optBugFix for this key.
            if (DownloadSetting.obtainGlobal().optBugFix(decodeString(801, 818, 2099))) {
                intent.addFlags(67108864);
            }
            intent.putExtra(decodeString(818, 840, 1024), true);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DownloadInstallHelper.finishActivity(this);
        }
    }

    /**
     * Type 15 launcher; dispatch passes the URL and ad id to DeepLinkOpener.openMarketLink.
     */
    public static void startOpenWithLong(String url, long adId) {
        Intent intent = new Intent(AppDownloadConfig.getContext(), TTDelegateActivity.class);
        intent.addFlags(268435456);
        intent.putExtra(decodeString(840, 844, 1016), 15);
        intent.putExtra(decodeString(844, 856, 5837), url);
        intent.putExtra(decodeString(856, 864, 8913), adId);
        if (AppDownloadConfig.getContext() != null) {
            AppDownloadConfig.getContext().startActivity(intent);
        }
    }

    /**
     * Type 13 launcher; dispatch passes the URL, ad id and extra string to
     * DeepLinkOpener.openMarketDetail.
     */
    public static void startTypeThirteen(String webUrl, long adId, String extra) {
        Intent intent = new Intent(AppDownloadConfig.getContext(), TTDelegateActivity.class);
        intent.addFlags(268435456);
        intent.putExtra(decodeString(864, 868, 8732), 13);
        intent.putExtra(decodeString(868, 880, 8829), webUrl);
        intent.putExtra(decodeString(880, 888, 7727), adId);
        intent.putExtra(decodeString(888, 900, 2283), extra);
        if (AppDownloadConfig.getContext() != null) {
            AppDownloadConfig.getContext().startActivity(intent);
        }
    }

    /**
     * Type 12 launcher. The JSONObject is sent as its string form, because org.json.JSONObject
     * can't be put into an Intent directly. object must be non-null.
     */
    public static void startSendEvent(String deeplinkUrl, long adId, String extra, JSONObject object) {
        Intent intent = new Intent(AppDownloadConfig.getContext(), TTDelegateActivity.class);
        intent.addFlags(268435456);
        intent.putExtra(decodeString(900, 904, 9205), 12);
        intent.putExtra(decodeString(904, 916, 8129), deeplinkUrl);
        intent.putExtra(decodeString(916, 924, 9754), adId);
        intent.putExtra(decodeString(924, 929, 8931), extra);
        String json = object.toString();
        intent.putExtra(decodeString(929, 937, 5683), json);
        if (AppDownloadConfig.getContext() != null) {
            AppDownloadConfig.getContext().startActivity(intent);
        }
    }

    /**
     * Type 2 launcher; dispatch opens the deep link through openDeepLink.
     */
    public static void startTypeTwo(String deeplinkUrl, AdInfo controller) {
        Intent intent = createIntent(controller);
        intent.addFlags(268435456);
        intent.putExtra(decodeString(937, 941, 7705), 2);
        intent.putExtra(decodeString(941, 949, 2399), deeplinkUrl);
        if (AppDownloadConfig.getContext() != null) {
            AppDownloadConfig.getContext().startActivity(intent);
        }
    }

    /**
     * Type 1 launcher carrying a string and the permission array that requestPermissionsAndRun
     * consumes.
     */
    public static void startPermissionRequest(String url, String[] mPermission) {
        Intent intent = new Intent(AppDownloadConfig.getContext(), TTDelegateActivity.class);
        intent.addFlags(268435456);
        intent.putExtra(decodeString(949, 953, 2741), 1);
        intent.putExtra(decodeString(953, 970, 4052), url);
        intent.putExtra(decodeString(970, 992, 8875), mPermission);
        if (AppDownloadConfig.getContext() != null) {
            AppDownloadConfig.getContext().startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        makeWindowTransparent();
        intent = getIntent();
        AppDownloadConfig.initContext(this);
        this.dispatchIntentAction();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        this.intent = intent;
        AppDownloadConfig.initContext(this);
        this.dispatchIntentAction();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AppDownloadConfig.getDownloadNetworkConfig().handlePermissionResult(this, requestCode, permissions, grantResults);
    }

    @Override // android.app.Activity
    public void onStop() {
        super.onStop();
        DownloadInfo downloadInfo;
        if (finishOnStop && downloadModel != null) {

            if (!TextUtils.isEmpty(downloadModel.getTaskKey())) {
                downloadInfo = DownloadHandler.getInstance(AppDownloadConfig.getContext()).getDownloadInfoByKey(downloadModel.getTaskKey(), null, true);
            } else {
                downloadInfo = DownloadHandler.getInstance(AppDownloadConfig.getContext()).getDownloadInfoByUrl(downloadModel.getDownloadUrl());
            }
            if (downloadInfo != null && downloadInfo.getCurBytes() >= downloadInfo.getTotalBytes()) {
                if (!isFinishing()) {
                    finish();
                }
            }
        }
    }

    /**
     * Runs the action chosen by the int extra. A missing or unknown value (the default is 0)
     * finishes the activity. The stored Intent is cleared afterwards in every case.
     */
    public void dispatchIntentAction() {
        Intent intent = this.intent;
        if (intent != null) {
            int type = intent.getIntExtra(decodeString(992, 996, 3391), 0);
            String urlKey = decodeString(996, 1008, 344);
            String adIdKey = decodeString(1008, 1016, 6942);
            switch (type) {
                case 1:
                    requestPermissionsAndRun(this.intent.getStringExtra(decodeString(1091, 1108, 5382)), this.intent.getStringArrayExtra(decodeString(1108, 1130, 7475)));
                    break;
                case 2:
                    openDeepLink(this.intent.getStringExtra(decodeString(1083, 1091, 4823)));
                    break;
                case 4:
                    // A missing ad id reads as 0, which the ad cache lookup then has to resolve.
                    showDownloadConfirmDialog(this.intent.getLongExtra(adIdKey, 0));
                    break;
                case 5:
                    showInstallDialog(this.intent.getLongExtra(adIdKey, 0), "");
                    break;
                case 7:
                case 8:
                case 20:
                case 21:
                    handleIntentExtras();
                    break;
                case 9:
                    // Reads the static callback set by startWithCallback; a null one is skipped
                    // and the activity still finishes.
                    InstallCallback callback = pendingCallback;
                    if (callback != null) {
                        callback.onInstall();
                    }
                    DownloadInstallHelper.finishActivity(this);
                    break;
                case 10:
                    showComplianceDialog(this.intent.getLongExtra(decodeString(1072, 1083, 5939), 0));
                    break;
                case 11:
                    String longUrl = this.intent.getStringExtra(urlKey);
                    openResolvedIntent(longUrl);
                    break;
                case 12:
                    String deeplinkUrl = this.intent.getStringExtra(urlKey);
                    // The market-opening cases 12 to 15 run their DeepLinkOpener call from this
                    // activity and then finish it right away.
                    DeepLinkOpener.openMarketWithParams(this, deeplinkUrl, this.intent.getLongExtra(adIdKey, 0), this.intent.getStringExtra(decodeString(1059, 1064, 2918)), this.intent.getStringExtra(decodeString(1064, 1072, 6197)));
                    DownloadInstallHelper.finishActivity(this);
                    break;
                case 13:
                    DeepLinkOpener.openMarketDetail(this, this.intent.getStringExtra(urlKey), this.intent.getLongExtra(adIdKey, 0), this.intent.getStringExtra(decodeString(1047, 1059, 8234)));
                    DownloadInstallHelper.finishActivity(this);
                    break;
                case 14:
                    DeepLinkOpener.openMarketWithQuery(this, this.intent.getStringExtra(urlKey), this.intent.getLongExtra(adIdKey, 0), this.intent.getStringExtra(decodeString(1034, 1047, 9953)));
                    DownloadInstallHelper.finishActivity(this);
                    break;
                case 15:
                    DeepLinkOpener.openMarketLink(this, this.intent.getStringExtra(urlKey), this.intent.getLongExtra(adIdKey, 0));
                    DownloadInstallHelper.finishActivity(this);
                    break;
                case 19:
                    showInstallDialog(this.intent.getLongExtra(adIdKey, 0), this.intent.getStringExtra(decodeString(1016, 1034, 8586)));
                    break;
                default:
                    DownloadInstallHelper.finishActivity(this);
                    break;
            }
            // Clearing the field makes another dispatch a no-op until onNewIntent delivers a new
            // Intent.
            this.intent = null;
        }
    }
}
