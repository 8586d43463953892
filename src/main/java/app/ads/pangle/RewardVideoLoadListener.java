/*
 * Handles one rewarded-video request made by PangleAdLoader.showRewardVideoAd. On error it reports
 * an event, signals the caller's callback and logs the code and message. On load it attaches a
 * RewardInteractionListener holding this object, which later reads statEventCb to signal close and
 * reward. When the ad with cached material arrives, it is shown immediately in activity under
 * CUSTOMIZE_SCENES with a decoded scene name, and a show event is reported.
 */
package app.ads.pangle;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import stark.common.basic.event.IEventStat;
import stark.common.basic.utils.LogUtil;

public class RewardVideoLoadListener implements TTAdNative.RewardVideoAdListener {
    /**
     * Slices include the error event pair [0, 14) and [14, 19), the scene name [186, 197), and the
     * show event pair [197, 211) and [211, 218).
     */
    private static short[] encoded = {-21629, -21618, -21611, -21621, -21618, -21611, -21608, -21585, -21571, -21589, -21576,
            -21586, -21585, -21586, -24473, -24464, -24464, -24467, -24464, -22555, -22574, -22592, -22570, -22587,
            -22573, -22559, -22562, -22573, -22574, -22568, -22538, -22573, -22533, -22562, -22588, -22589, -22574,
            -22567, -22574, -22587, -22633, -22630, -22630, -22647, -22633, -22568, -22567, -22542, -22587, -22587,
            -22568, -22587, -22643, -22633, -22514, -22526, -31369, -31375, -31372, -31375, -31368, -31404, -31397,
            -31404, -31406, -31408, -31417, -31473, 14183, 14160, 14146, 14164, 14151, 14161, 14179, 14172, 14161,
            14160, 14170, 14196, 14161, 14201, 14172, 14150, 14145, 14160, 14171, 14160, 14151, 14101, 14104, 14104,
            14091, 14101, 14170, 14171, 14183, 14160, 14146, 14164, 14151, 14161, 14179, 14172, 14161, 14160, 14170,
            14196, 14161, 14201, 14170, 14164, 14161, 14095, 14101, 328, 334, 331, 334, 327, 363, 356, 363, 365, 367,
            376, 304, -14957, -14940, -14922, -14944, -14925, -14939, -14953, -14936, -14939, -14940, -14930, -14976,
            -14939, -14963, -14936, -14926, -14923, -14940, -14929, -14940, -14925, -14879, -14868, -14868, -14849,
            -14879, -14930, -14929, -14957, -14940, -14922, -14944, -14925, -14939, -14953, -14936, -14939, -14940,
            -14930, -14974, -14944, -14942, -14935, -14940, -14939, -14853, -14879, -13917, -13915, -13920, -13915,
            -13908, -13952, -13937, -13952, -13946, -13948, -13933, -13861, -14050, -14066, -14072, -14077, -14072,
            -14050, -14030, -14055, -14072, -14050, -14055, -8520, -8523, -8530, -8528, -8523, -8530, -8541, -8556,
            -8570, -8560, -8573, -8555, -8556, -8555, -11195, -11197, -11179, -11179, -11181, -11195, -11195};
    public final PangleAdLoader loader;
    public final Activity activity;
    /**
     * May be null; RewardInteractionListener reads it on close and on completion.
     */
    public final IEventStat.IStatEventCallback statEventCb;

    public RewardVideoLoadListener(PangleAdLoader loader, Activity activity, IEventStat.IStatEventCallback statEventCb) {
        this.loader = loader;
        this.activity = activity;
        this.statEventCb = statEventCb;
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
    public void onError(int code, String message) {
        // The event is reported first, and the caller is then released so it does not wait for an
        // ad that will not show.
        loader.reportEvent(activity, decode(0, 14, -21558), decode(14, 19, -24574));
        if (statEventCb != null) {
            statEventCb.onStatOKCb();
        }

        // The message is a prefix from [19, 54), the code, a two-character separator from [54,
        // 56), and the message.
        LogUtil.eTag(decode(56, 68, -31435), new Object[]{decode(19, 54, -22601) + code + decode(54, 56, -22494) + message});
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        // The ad is appended to the text, so its toString appears in the log.
        LogUtil.eTag(decode(115, 127, 266), new Object[]{decode(68, 115, 14133) + ad});
        // Nothing is shown yet; showing waits for the cached callback that carries the ad.
        ad.setRewardAdInteractionListener(new RewardInteractionListener(this));
    }

    @Override
    public void onRewardVideoCached() {
        // The no-argument variant only logs, and the overload below does the showing.
        LogUtil.eTag(decode(174, 186, -13855), new Object[]{decode(127, 174, -14911)});

    }


    @Override
    public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
        // The ad is shown as soon as its material is cached, without waiting for the caller.
        ttRewardVideoAd.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES,
                decode(186, 197, -13971));
        // The show event is reported after the show call, under fixed names rather than a
        // caller-chosen tag.
        loader.reportEvent(activity, decode(197, 211, -8463), decode(211, 218, -11210));
    }
}
