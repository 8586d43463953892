/*
 * Runs a compliance check for an ad download by posting a JSON payload through the configured
 * network client and reducing the reply to a success string or a failure code. loadAndCheck builds
 * the payload and starts the request on the task executor. Failed requests go back through
 * retryFetch, and replies go to parseResponse. Both end by calling exactly one ResponseCallback
 * method and reporting a status event. The singleton shares one retry counter across all requests,
 * so overlapping checks share the retry budget and the target choice.
 */
package com.ss.android.downloadlib.addownload.compliance;

import android.text.TextUtils;

import com.ss.android.download.api.config.NetworkClient;
import com.ss.android.download.api.config.RequestCallback;
import com.ss.android.downloadlib.AdDownloadTracker;
import com.ss.android.downloadlib.TaskExecutor;
import com.ss.android.downloadlib.addownload.AppDownloadConfig;
import com.ss.android.downloadlib.addownload.model.AdModelBundle;
import com.ss.android.downloadlib.event.DownloadEventReporter;
import com.ss.android.downloadlib.log.ExceptionLogger;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class ComplianceRequester {

    /**
     * Every string the class uses is stored as scrambled shorts and rebuilt by decode at the point
     * of use, each from its own slice and key.
     */
    private static short[] scrambledTable = {
            6018, 6046, 6046, 6042, 6041, 6096, 6085, 6085, 6027, 6042, 6042, 6041, 6084, 6024, 6035, 6046, 6031, 6041, 6028, 6019, 6031, 6022, 6030, 6084, 6025, 6021, 6023, //0
            4162, 4190, 4190, 4186, 4185, 4112, 4101, 4101, 4171, 4186, 4186, 4185, 4100, 4168, 4179, 4190, 4175, 4185, 4172, 4163, 4175, 4166, 4174, 4103, 4168, 4100, 4169, 4165, 4167, //27
            1465, 1525, 1507, 1509, 1506, 1529, 1531, 1523, 1508, 1465, 1527, 1510, 1535, 1465, 1527, 1510, 1510, 1465, 1522, 1523, 1523, 1510, 1481, 1530, 1535, 1528, 1533, //56
            7978, 7995, 7995, 7975, 7970, 7976, 7978, 7999, 7970, 7972, 7973, 8036, 7969, 7992, 7972, 7973, 8048, 8043, 7976, 7971, 7978, 7993, 7992, 7982, 7999, 8054, 7998, 7999, 7981, 8038, 8051, //83
            8890, 8877, 8891, 8888, 8871, 8870, 8891, 8877, 8936, 8875, 8871, 8870, 8892, 8877, 8870, 8892, 8936, 8865, 8891, 8936, 8870, 8893, 8868, 8868, //114
            5349, 5326, 5334, 5327, 5325, 5326, 5312, 5317, 5356, 5320, 5332, 5320, 5356, 5312, 5331, 5322, 5316, 5333, 5353, 5316, 5325, 5329, 5316, 5331, 5249, 5329, 5312, 5331, 5330, 5316, 5363, 5316, 5330, 5329, 5326, 5327, 5330, 5316, //138
            16401, 19727, 24595, 24990, 20815, 20529, -8114, -27467, 25935, 19276, 20175, -27497, //176
            862, 853, 845, 852, 854, 853, 859, 862, 869, 847, 840, 854, //188
            4406, 4391, 4389, 4397, 4391, 4385, 4387, 4377, 4392, 4391, 4395, 4387, //200
            8522, 8520, 8517, 8517, 8566, 8538, 8522, 8524, 8519, 8524, //212
            3725, 3739, 3728, 3738, 3739, 3724, 3745, 3726, 3743, 3741, 3733, 3743, 3737, 3739, 3745, 3728, 3743, 3731, 3739, //222
            3550, 3528, 3523, 3529, 3528, 3551, 3570, 3547, 3528, 3551, 3550, 3524, 3522, 3523, //241
            4736, 4743, 4764, 4737, 4758, 5024, 5037, //255
            9667, 9681, 9686, 9707, 9665, 9670, 9688, 9620, 9693, 9671, 9620, 9690, 9665, 9688, 9688, 9610, 9624, 9631, 9634, 9608, 9615, 9617, //262
            3818, 3819, 3819, 3838, 3810, 3815, 3808, 3813, 3758, 3815, 3837, 3758, 3808, 3835, 3810, 3810, //284
            6640, 6625, 6642, 6625, 6637, 6560, 6626, 6645, 6633, 6636, 6628, 6560, 6629, 6642, 6642, 6639, 6642, //300
            8007, 8012, 8020, 8013, 8015, 8012, 8002, 8007, 8060, 8014, 8010, 8022, 8010, 8060, 8014, 8002, 8017, 8008, 8006, 8023, 8060, 8005, 8002, 8010, 8015, 8060, 8000, 8012, 8007, 8006, //317
            6985, 6987, 7002, 7025, 6979, 6983, 7003, 6983, 7025, 6979, 6991, 7004, 6981, 6987, 7002, 7025, 6989, 6977, 6979, 7006, 6978, 6983, 6991, 6976, 6989, 6987, 7025, 6987, 7004, 7004, 6977, 7004, //347
            9553, 9562, 9538, 9563, 9561, 9562, 9556, 9553, 9578, 9560, 9564, 9536, 9564, 9578, 9560, 9556, 9543, 9566, 9552, 9537, 9578, 9542, 9536, 9558, 9558, 9552, 9542, 9542, 9578, 9543, 9552, 9542, 9536, 9561, 9537, //379
            4436, 4438, 4423, 4460, 4446, 4442, 4422, 4442, 4460, 4446, 4434, 4417, 4440, 4438, 4423, 4460, 4432, 4444, 4446, 4419, 4447, 4442, 4434, 4445, 4432, 4438, 4460, 4416, 4422, 4432, 4432, 4438, 4416, 4416, //414
            9152, 9154, 9171, 9187, 9160, 9168, 9161, 9163, 9160, 9158, 9155, 9193, 9154, 9171, 9168, 9160, 9173, 9164, 9185, 9158, 9156, 9171, 9160, 9173, 9182, 9095, 9114, 9114, 9095, 9193, 9202, 9195, 9195, //448
    };

    // XOR-decodes the table slice [start, end) with the given key
    private static String decode(int start, int end, int key) {
        // The result has end minus start characters. Each short is XORed with the int key and the
        // cast to char keeps the low 16 bits, so negative entries still give valid chars.
        char[] c = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            c[i] = (char) (scrambledTable[start + i] ^ key);
        }
        return new String(c);
    }

    /**
     * The instance is built when this holder class initialises, which the JVM does once, on the
     * first getInstance call.
     */
    public static class SingletonHolder {
        private static ComplianceRequester INSTANCE = new ComplianceRequester();

        public static ComplianceRequester getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }

    public static ComplianceRequester getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Counts retries since the last reset. It is read by getMessage to pick the target and by
     * retryFetch to cap retries, and reset to zero on every reply and on give-up.
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);

    private ComplianceRequester() {}

    private String getMessage() {
        StringBuilder sb = new StringBuilder();
        // The base depends on the shared counter: below 3 the first slice is used, otherwise the
        // second, and the same path slice is appended to either.
        sb.append(this.retryCount.get() < 3 ? decode(0, 27, 6122) : decode(27, 56, 4138));
        sb.append(decode(56, 83, 1430));
        return sb.toString();
    }

    private void fetchContent(final AdModelBundle info, final String url, final byte[] data, final ResponseCallback callback) {
        NetworkClient downloadListener = AppDownloadConfig.getDownloadListener();
        // Network errors go into the retry path and any delivered body goes to parsing, so each
        // post ends in exactly one of the two.
        RequestCallback downloadRequestHeaderCallback = new RequestCallback() {
            @Override
            public void onError(Throwable th) {
                retryFetch(info, url, data, callback);
            }
            @Override
            public void onResponse(String str) {
                parseResponse(info, str, callback);
            }
        };
        // The post carries the prebuilt bytes unchanged, a decoded string argument and 0. Retries
        // resend the same bytes.
        downloadListener.post(url, data, decode(83, 114, 8011), 0, downloadRequestHeaderCallback);
    }

    // Retries the request up to six times, then notifies the user and reports the failure
    private void retryFetch(AdModelBundle info, String url, byte[] data, ResponseCallback callback) {
        // Trace: failures raise the count to 1 and 2, which still target the first base. Counts 3
        // to 6 switch to the second. The seventh failure finds 6 and gives up, so there are seven
        // attempts in all.
        if (this.retryCount.get() < 6) {
            this.retryCount.incrementAndGet();
            // The target is chosen again for each retry from the raised count.
            fetchContent(info, getMessage(), data, callback);
            return;
        }
        // Once retries run out, the user is told, 402 is reported and the caller hears the failure.
        showToast(decode(176, 188, 8002));
        // The reset comes before the callback so the next check starts from the first target.
        this.retryCount.set(0);
        reportStatus(402, info);
        callback.onFail();
    }

    /**
     * Outcomes are 404 for an empty body, 403 when the config reports a nonzero interval, 405 for
     * an empty description, and success otherwise. A parse exception is only logged and neither
     * callback method runs.
     */
    private void parseResponse(AdModelBundle info, String str, ResponseCallback callback) {
        try {
            if (TextUtils.isEmpty(str)) {
                ExceptionLogger.getInstance().logError(decode(114, 138, 8904));
                retryCount.set(0);
                reportStatus(404, info);
                callback.onFail();
                return;
            }
            // The counter resets once any response arrives, whether the body is empty or not.
            retryCount.set(0);
            ComplianceConfig conf = ComplianceConfig.fromJson(str);
            if (conf.getInterval() != 0) {
                reportStatus(403, info);
                callback.onFail();
                return;
            }
            if (TextUtils.isEmpty(conf.getDescription())) {
                reportStatus(405, info);
                callback.onFail();
                return;
            }
            // Only the description text reaches the caller, not the parsed config.
            callback.onSuccess(conf.getDescription());
        } catch (Exception e) {
            ExceptionLogger.getInstance().logThrowable(e, decode(138, 176, 5281));
        }
    }

    /**
     * Posting through the tracker's handler moves the toast off the network callback thread onto
     * that handler's thread.
     */
    private void showToast(final String toast) {
        AdDownloadTracker.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                AppDownloadConfig.getDownloadPolicy().show(6, AppDownloadConfig.getContext(), null, toast, null, 0);
            }
        });
    }

    /**
     * Builds the request body. The id, the extra info and the constant 50 are always present. The
     * flag picks between two sets of fields. On an exception the fields added so far are still
     * returned.
     */
    private byte[] buildPayload(AdModelBundle info, boolean allowAppDownload, int retryCount) {
        JSONObject json = new JSONObject();
        try {
            json.put(decode(188, 200, 826), info.getId());
            json.put(decode(200, 212, 4422), info.getExtraInfo());
            json.put(decode(212, 222, 8489), 50);
            if (allowAppDownload) {
                json.put(decode(222, 241, 3838), AppDownloadConfig.getContext().getPackageName());
                json.put(decode(241, 255, 3501), AppDownloadConfig.getDownloadModelProvider().appId);
                // Zero or a negative count leaves the field out. loadAndCheck passes 4, so the
                // field is always sent on that path.
                if (retryCount > 0) {
                    json.put(decode(255, 260, 4851), retryCount);
                }
            } else {
                // The related id is sent as a string, not a number.
                json.put(decode(260, 262, 5065), String.valueOf(info.getRelatedId()));
                if (info.getDownloadModel().getDeepLink() != null) {
                    if (TextUtils.isEmpty(info.getDownloadModel().getDeepLink().getWebUrl())) {
                        ExceptionLogger.getInstance().logError(decode(262, 277, 9652));
                    }
                    // The web URL is put even when it is empty, after the error above is logged.
                    json.put(decode(277, 284, 9725), info.getDownloadModel().getDeepLink().getWebUrl());
                } else {
                    ExceptionLogger.getInstance().logError(decode(284, 300, 3726));
                }
            }
        } catch (Exception e) {
            ExceptionLogger.getInstance().logError(decode(300, 317, 6528));
        }
        // getBytes uses the platform default charset.
        return json.toString().getBytes();
    }

    /**
     * Wraps the code in a fresh extras object, so callers share no state through it.
     */
    public void reportStatus(int i, AdModelBundle info) {
        JSONObject extras = new JSONObject();
        try {
            extras.putOpt(decode(317, 347, 7971), i);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DownloadEventReporter.getInstance().sendEventWithExtra(decode(347, 379, 6958), extras, info);
    }

    /**
     * Writes the code into the caller's own object, which is changed by the call before it is
     * sent.
     */
    public void reportStatusWithData(int i, AdModelBundle info, JSONObject extras) {
        try {
            extras.putOpt(decode(379, 414, 9525), i);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DownloadEventReporter.getInstance().sendEventWithExtra(decode(414, 448, 4403), extras, info);
    }

    /**
     * Entry point. Without a network client it fails at once with 401 on the caller's thread.
     * Otherwise payload building and the request run on the executor, so callbacks arrive on other
     * threads.
     */
    public void loadAndCheck(final AdModelBundle info, final ResponseCallback callback) {
        if (AppDownloadConfig.getDownloadListener() == null) {
            ExceptionLogger.getInstance().logError(decode(448, 481, 9127));
            // The caller hears the failure; 401 marks a missing network client.
            reportStatus(401, info);
            callback.onFail();
            return;
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The app-download branch of the payload is used, with 4 passed as the retry
                // count, and the target comes from the current shared counter.
                fetchContent(info, getMessage(), buildPayload(info, true, 4), callback);
            }
        });
    }
}
