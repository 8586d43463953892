/*
 * Receives the playback events of a rewarded video ad loaded by RewardVideoLoadListener and passes
 * them on to the caller's IStatEventCallback held by that listener. Each event is logged through
 * LogUtil.eTag with text rebuilt by decode. Two events reach the callback: closing calls
 * onStatOKCb, and finishing the video grants a reward of 1 through onStatRewardCb when the
 * callback also implements IStatEventRewardCallback. onRewardVerify only logs, and onRewardArrived
 * is empty, so the reward depends on neither.
 */
package app.ads.pangle;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import stark.common.basic.event.IEventStat;
import stark.common.basic.utils.LogUtil;

public class RewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {
    /**
     * Each event uses a 12-entry tag plus a message slice; onRewardVerify joins five label slices
     * from [172, 262) with its arguments and uses the tag [262, 274).
     */
    private static short[] encoded = {2351, 2328, 2314, 2332, 2319, 2329, 2364, 2329, 2356, 2323, 2313, 2328, 2319, 2332,
            2334, 2313, 2324, 2322, 2323, 2353, 2324, 2318, 2313, 2328, 2323, 2328, 2319, 2397, 2384, 2384, 2371, 2397,
            2322, 2323, 2364, 2329, 2366, 2321, 2322, 2318, 2328, 2375, 2397, 5296, 5302, 5299, 5302, 5311, 5267, 5276,
            5267, 5269, 5271, 5248, 5320, 25033, 25086, 25068, 25082, 25065, 25087, 25050, 25087, 25042, 25077, 25071,
            25086, 25065, 25082, 25080, 25071, 25074, 25076, 25077, 25047, 25074, 25064, 25071, 25086, 25077, 25086,
            25065, 25019, 25014, 25014, 24997, 25019, 25076, 25077, 25050, 25087, 25032, 25075, 25076, 25068, 24993,
            25019, 30518, 30512, 30517, 30512, 30521, 30485, 30490, 30485, 30483, 30481, 30470, 30542, 14974, 14921,
            14939, 14925, 14942, 14920, 14957, 14920, 14949, 14914, 14936, 14921, 14942, 14925, 14927, 14936, 14917,
            14915, 14914, 14944, 14917, 14943, 14936, 14921, 14914, 14921, 14942, 14860, 14849, 14849, 14866, 14860,
            14915, 14914, 14957, 14920, 14970, 14917, 14920, 14921, 14915, 14958, 14925, 14942, 14959, 14912, 14917,
            14927, 14919, 14870, 14860, 10459, 10461, 10456, 10461, 10452, 10488, 10487, 10488, 10494, 10492, 10475,
            10403, -10533, -10516, -10498, -10520, -10501, -10515, -10552, -10515, -10560, -10521, -10499, -10516,
            -10501, -10520, -10518, -10499, -10528, -10522, -10521, -10555, -10528, -10502, -10499, -10516, -10521,
            -10516, -10501, -10583, -10588, -10588, -10569, -10583, -10522, -10521, -10533, -10516, -10498, -10520,
            -10501, -10515, -10529, -10516, -10501, -10528, -10513, -10512, -10573, -10583, -10497, -10516, -10501,
            -10528, -10513, -10512, -10573, -11383, -11320, -11324, -11322, -11300, -11321, -11299, -11373, -7324,
            -7382, -7387, -7383, -7391, -7298, -5432, -5491, -5478, -5478, -5497, -5478, -5461, -5497, -5492, -5491,
            -5422, -1730, -1669, -1684, -1684, -1679, -1684, -1709, -1683, -1671, -1756, -5182, -5180, -5183, -5180,
            -5171, -5151, -5138, -5151, -5145, -5147, -5134, -5190, 16827, 16780, 16798, 16776, 16795, 16781, 16808,
            16781, 16800, 16775, 16797, 16780, 16795, 16776, 16778, 16797, 16768, 16774, 16775, 16805, 16768, 16794,
            16797, 16780, 16775, 16780, 16795, 16841, 16836, 16836, 16855, 16841, 16774, 16775, 16826, 16770, 16768,
            16793, 16793, 16780, 16781, 16831, 16768, 16781, 16780, 16774, 16851, 16841, 17780, 17778, 17783, 17778,
            17787, 17751, 17752, 17751, 17745, 17747, 17732, 17676, -5009, -5032, -5046, -5028, -5041, -5031, -4996,
            -5031, -5004, -5037, -5047, -5032, -5041, -5028, -5026, -5047, -5036, -5038, -5037, -5007, -5036, -5042,
            -5047, -5032, -5037, -5032, -5041, -5091, -5104, -5104, -5117, -5091, -5038, -5037, -5013, -5036, -5031,
            -5032, -5038, -4994, -5038, -5040, -5043, -5039, -5032, -5047, -5032, -5113, -5091, -5337, -5343, -5340,
            -5343, -5336, -5372, -5365, -5372, -5374, -5376, -5353, -5281, -10764, -10813, -10799, -10809, -10796,
            -10814, -10777, -10814, -10769, -10808, -10798, -10813, -10796, -10809, -10811, -10798, -10801, -10807,
            -10808, -10774, -10801, -10795, -10798, -10813, -10808, -10813, -10796, -10874, -10869, -10869, -10856,
            -10874, -10807, -10808, -10768, -10801, -10814, -10813, -10807, -10781, -10796, -10796, -10807, -10796,
            -10852, -10874, -14444, -14446, -14441, -14446, -14437, -14409, -14408, -14409, -14415, -14413, -14428,
            -14356};
    /**
     * The owning load listener, which gives access to statEventCb.
     */
    public final RewardVideoLoadListener listener;

    public RewardInteractionListener(RewardVideoLoadListener listener) {
        this.listener = listener;
    }

    // 按异或密钥还原字符串
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

    @Override
    public void onAdShow() {
        //广告展示
        LogUtil.eTag(decode(97, 109, 30580), new Object[]{decode(55, 97, 24987)});
    }

    @Override
    public void onAdVideoBarClick() {
        //广告的下载bar点击
        LogUtil.eTag(decode(160, 172, 10393), new Object[]{decode(109, 160, 14892)});
    }

    @Override
    public void onAdClose() {
        //广告关闭
        LogUtil.eTag(decode(43, 55, 5362), new Object[]{decode(0, 43, 2429)});
        // A null callback makes closing a log-only event.
        IEventStat.IStatEventCallback statEventCb = listener.statEventCb;
        if (statEventCb != null) {
            // Close alone sends onStatOKCb, whatever happened before it, so the caller continues
            // whether or not a reward was granted.
            statEventCb.onStatOKCb();
        }
    }

    @Override
    public void onVideoComplete() {
        //视频播放完成
        LogUtil.eTag(decode(383, 395, -5275), new Object[]{decode(334, 383, -5059)});

        IEventStat.IStatEventCallback statEventCb = listener.statEventCb;
        // instanceof is false for null, so a missing or reward-less callback is skipped here.
        if (statEventCb instanceof IEventStat.IStatEventRewardCallback) { // 回调支持激励时发放奖励
            IEventStat.IStatEventRewardCallback iStatEventRewardCallback = (IEventStat.IStatEventRewardCallback) statEventCb;
            // The amount is fixed at 1 and does not use the SDK's rewardAmount.
            iStatEventRewardCallback.onStatRewardCb(1);
        }
    }


    @Override
    public void onVideoError() {
        //视频播放错误
        LogUtil.eTag(decode(441, 453, -14378), new Object[]{decode(395, 441, -10842)});
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        // Values are appended as text between labels, so rewardVerify true, amount 10, name
        // "coin", code 0 and a null errorMsg produce "true", "10", "coin", "0" and "null".
        LogUtil.eTag(decode(262, 274, -5248), new Object[]{decode(172, 227, -10615) + rewardVerify + decode(227, 235, -11351) + rewardAmount + decode(235, 241, -7356) + rewardName + decode(241, 252, -5400) + errorCode + decode(252, 262, -1762) + errorMsg});
    }

    @Override
    public void onRewardArrived(boolean b, int i, Bundle bundle) {

    }

    @Override
    public void onSkippedVideo() {
        // Skipping only logs, and the callback is not called here.
        LogUtil.eTag(decode(322, 334, 17718), new Object[]{decode(274, 322, 16873)});
    }
}
