/*
 * Process-wide singleton that holds the current reward result and sends its changes out.
 * reportRewardStatus writes a status into the current result, which getRewardResult creates with
 * status 0 if absent, and passes it to onRewardResult. That stores it and, the first time it is
 * STATUS_VERIFIED, notifies the app listener and reports the verification once. It then pushes the
 * result to every registered RewardCallbackHandler that is still alive. showRewardTip shows a
 * toast once for a verified result. reset clears the result, both one-shot flags and the caller
 * context, but leaves the registered handlers.
 */
package com.kwad.components.ad.reward.callback;

import android.content.Context;

import com.kwad.components.ad.reward.KSRewardVideoActivityProxy;
import com.kwad.components.ad.reward.RewardPageContext;
import com.kwad.components.core.webview.jshandler.RewardCallbackHandler;
import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.core.report.ReportHelper;
import com.kwad.sdk.core.response.kwai.AdResponseModel;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RewardStateManager {
    /**
     * Must be volatile for the double-checked locking in getInstance to publish a fully built
     * object.
     */
    private static volatile RewardStateManager instance;
    private static short[] encodedStrings = {8401, 8410, 8407, 8401, 8409, 8417, 8390, 8403, 8390, 8391, 8385, 8435, 8412, 8406,
            8422, 8413, 8403, 8385, 8390, 8338, 8411, 8385, 8433, 8391, 8384, 8384, 8407, 8412, 8390, 8442, 8403, 8406,
            8439, 8394, 8390, 8384, 8403, 8328, 8338, 9912, 9908, 9980, 9973, 9968, 9920, 9979, 9973, 9959, 9952, 9902,
            9908, 5926, 5904, 5911, 5911, 5888, 5899, 5905, 5920, 5917, 5905, 5911, 5892, 5943, 5888, 5906, 5892, 5911,
            5889, 5933, 5898, 5897, 5889, 5888, 5911, 27851, 22842, -28911, 21297, 30602, 3220, 16987, 22000, 24087,
            4916, 4913, 4913, 4882, 4912, 4897, 4891, 4916, 4897, 4924, 4899, 4912, 4893, 4916, 4923, 4913, 4921, 4912,
            4903, 4975, 4981, 1994, 2044, 2043, 2043, 2028, 2023, 2045, 1996, 2033, 2045, 2043, 2024, 2011, 2028, 2046,
            2024, 2043, 2029, 1985, 2022, 2021, 2029, 2028, 2043, 4901, 4883, 4884, 4884, 4867, 4872, 4882, 4899, 4894,
            4882, 4884, 4871, 4916, 4867, 4881, 4871, 4884, 4866, 4910, 4873, 4874, 4866, 4867, 4884, 7447, 7442, 7430,
            7427, 7446, 7431, 7463, 7450, 7446, 7440, 7427, 7472, 7431, 7445, 7427, 7440, 7430, 7512, 7490, 5772, 5818,
            5821, 5821, 5802, 5793, 5819, 5770, 5815, 5819, 5821, 5806, 5789, 5802, 5816, 5806, 5821, 5803, 5767, 5792,
            5795, 5803, 5802, 5821, 9323, 9289, 9304, 9314, 9293, 9304, 9285, 9306, 9289, 9320, 9293, 9304, 9293, 9316,
            9293, 9282, 9288, 9280, 9289, 9310, 9228, 9295, 9293, 9280, 9280, 9294, 9293, 9295, 9287, 9238, 9228, 7323,
            7341, 7338, 7338, 7357, 7350, 7340, 7325, 7328, 7340, 7338, 7353, 7306, 7357, 7343, 7353, 7338, 7356, 7312,
            7351, 7348, 7356, 7357, 7338, 9414, 9411, 9431, 9426, 9415, 9430, 9462, 9419, 9415, 9409, 9426, 9441, 9430,
            9412, 9426, 9409, 9431, 9353, 9363, 9017, 8975, 8968, 8968, 8991, 8980, 8974, 9023, 8962, 8974, 8968, 8987,
            9000, 8991, 8973, 8987, 8968, 8990, 9010, 8981, 8982, 8990, 8991, 8968, 6309, 6304, 6324, 6321, 6308, 6325,
            6293, 6312, 6308, 6306, 6321, 6274, 6325, 6311, 6321, 6306, 6324, 6378, 6384, 6323, 6321, 6334, 6308, 6384,
            6309, 6304, 6324, 6321, 6308, 6325, 6384, 6308, 6335, 6384, 6307, 6308, 6321, 6308, 6309, 6307, 6384, 6370,
            11272, 11326, 11321, 11321, 11310, 11301, 11327, 11278, 11315, 11327, 11321, 11306, 11289, 11310, 11324,
            11306, 11321, 11311, 11267, 11300, 11303, 11311, 11310, 11321, 7518, 7516, 7501, 7546, 7500, 7499, 7499,
            7516, 7511, 7501, 7548, 7489, 7501, 7499, 7512, 7531, 7516, 7502, 7512, 7499, 7517, 7427, 7449};
    /**
     * Read and written under this object's monitor. Null means no result yet, and getRewardResult
     * creates one on demand.
     */
    private RewardInfoModel rewardResult;
    /**
     * Set the first time a verified result is seen. Only reset clears it, so later verified
     * results do not notify or report again.
     */
    private volatile boolean rewardReported = false;
    /**
     * Limits the verified toast to one per reset cycle.
     */
    private volatile boolean tipShown = false;
    /**
     * Weak references keep handlers from being held alive here. The copy-on-write list lets
     * onRewardResult remove dead entries while iterating.
     */
    private List<WeakReference<RewardCallbackHandler>> jsHandlers = new CopyOnWriteArrayList<>();
    /**
     * Source of the mRewardVerifyCalled flag checked in reportRewardStatus. Null until
     * setCallerContext and after reset.
     */
    private RewardPageContext callerContext;

    // XOR-decodes the slice [start, end) of encodedStrings with the given key.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedStrings[start + index] ^ key);
        }
        return new String(chars);
    }

    private RewardStateManager() {
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists yet.
     */
    public static RewardStateManager getInstance() {
        if (instance == null) {
            synchronized (RewardStateManager.class) {
                if (instance == null) {
                    instance = new RewardStateManager();
                }
            }
        }
        return instance;
    }

    /**
     * True only when a result exists and its status equals STATUS_VERIFIED.
     */
    private boolean isRewardVerified() {
        synchronized (this) {
            return rewardResult != null && rewardResult.status == RewardInfoModel.STATUS_VERIFIED;
        }
    }

    public final void showRewardTip(Context context) {
        boolean isRewardVerified = isRewardVerified();
        AdLogger.debug(decode(51, 75, 5989), decode(0, 39, 8370) + isRewardVerified + decode(39, 51, 9876) + tipShown);
        // For example, two calls after verification: the first shows the toast and sets tipShown,
        // and the second only logs.
        if (!this.tipShown && isRewardVerified) {
            this.tipShown = true;
            ToastUtil.showToast(context, decode(75, 84, 3238));
        }
    }

    public final void registerJsHandler(RewardCallbackHandler jsHandler) {
        AdLogger.debug(decode(105, 129, 1929), decode(84, 105, 4949).concat(String.valueOf(jsHandler)));
        // Null handlers are logged and not stored.
        if (jsHandler != null) {
            jsHandlers.add(new WeakReference<>(jsHandler));
        }
    }

    public final void onRewardResult(AdTemplate adTemplate, RewardInfoModel rewardInfoModel) {
        synchronized (this) {
            // A null template ends the call before the result is stored or any handler is
            // notified.
            if (adTemplate == null) {
                return;
            }
            AdLogger.debug(decode(129, 153, 4966), decode(153, 172, 7522) + rewardInfoModel.toJson().toString());
            this.rewardResult = rewardInfoModel;
            // For example, if statuses arrive as VERIFIED, NONE, VERIFIED, only the first one
            // notifies the listener and reports.
            if (rewardInfoModel.status == RewardInfoModel.STATUS_VERIFIED && !this.rewardReported) {
                this.rewardReported = true;
                // The app listener is looked up by the template's unique id.
                RewardListenerUtils.notifyExtraRewardVerify(this.rewardResult, KSRewardVideoActivityProxy.ProxyHelper.getListener(adTemplate.getUniqueId()));
                ReportHelper.reportRewardVerify(adTemplate);
            }
            for (WeakReference<RewardCallbackHandler> weakReference : this.jsHandlers) {
                RewardCallbackHandler handler = weakReference.get();
                if (handler == null) {
                    // Entries whose handler has been collected are removed. The iterator works on
                    // a snapshot, so removing during the loop is allowed.
                    this.jsHandlers.remove(weakReference);
                } else {
                    // Returns the result just stored, passed to handlers as an AdResponseModel.
                    AdResponseModel rewardStateManager = getRewardResult();
                    AdLogger.debug(decode(172, 196, 5839), decode(196, 227, 9260) + rewardStateManager.toJson().toString());
                    handler.notifyRewardStatus(rewardStateManager);
                }
            }
        }
    }

    public final void reportRewardStatus(AdTemplate adTemplate, int i) {
        synchronized (this) {
            AdLogger.debug(decode(227, 251, 7384), decode(251, 270, 9395).concat(String.valueOf(i)));
            // If the caller context says verify was already called, a STATUS_NONE report is
            // dropped entirely: nothing is stored and no handler is notified.
            if (this.callerContext != null && this.callerContext.mRewardVerifyCalled && i == RewardInfoModel.STATUS_NONE) {
                AdLogger.debug(decode(270, 294, 9082), decode(294, 336, 6352));
                return;
            }

            // Changes the stored model in place, then broadcasts it. The nested synchronized
            // blocks re-enter the same monitor because getInstance returns this singleton.
            RewardInfoModel rewardStateManager = getInstance().getRewardResult();
            rewardStateManager.setStatus(i);
            getInstance().onRewardResult(adTemplate, rewardStateManager);
        }
    }

    public final RewardInfoModel getRewardResult() {
        synchronized (this) {
            // The default result is created lazily with status 0, so callers never get null.
            if (this.rewardResult == null) {
                this.rewardResult = RewardListenerUtils.createResult();
                this.rewardResult.status = 0;
            }
            AdLogger.debug(decode(336, 360, 11339), decode(360, 383, 7481) + this.rewardResult.status);
            return this.rewardResult;
        }
    }

    /**
     * Registered handlers survive reset and are removed only once they are collected.
     */
    public final void reset() {
        synchronized (this) {
            this.rewardResult = null;
            this.tipShown = false;
            this.rewardReported = false;
            this.callerContext = null;
        }
    }

    public final void setCallerContext(RewardPageContext rewardPageContext) {
        this.callerContext = rewardPageContext;
    }
}
