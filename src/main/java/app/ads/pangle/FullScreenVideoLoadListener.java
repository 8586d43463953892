/*
 * Drives one full-screen video request made by PangleAdLoader.loadFullScreenVideo, which serves
 * both full-video and interstitial slots. On error it signals the caller's callback at once,
 * reports an event under slotTag, and logs the code and message. On load it attaches a
 * FullScreenInteractionListener that holds this object. When the ad with cached material arrives,
 * it is shown immediately in activity and a show event is reported under slotTag. The callback is
 * therefore signalled either here on error or later by the interaction listener when the ad
 * closes.
 */
package app.ads.pangle;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import stark.common.basic.event.IEventStat;
import stark.common.basic.utils.LogUtil;

public class FullScreenVideoLoadListener implements TTAdNative.FullScreenVideoAdListener {
    /**
     * Each use is a half-open slice, e.g. the error event name is [0, 5) and the error log tag is
     * [46, 58).
     */
    private static short[] encoded = {-21508, -21525, -21525, -21514, -21525, -17047, -17062, -17085, -17085, -17028, -17076,
            -17059, -17078, -17078, -17087, -17031, -17082, -17077, -17078, -17088, -17042, -17077, -17053, -17082,
            -17060, -17061, -17078, -17087, -17078, -17059, -17137, -17150, -17150, -17135, -17137, -17088, -17087,
            -17046, -17059, -17059, -17088, -17059, -17131, -17137, -21227, -21223, -20422, -20420, -20423, -20420,
            -20427, -20455, -20458, -20455, -20449, -20451, -20470, -20414, 2021, 2006, 1999, 1999, 2032, 1984, 2001,
            1990, 1990, 1997, 2037, 1994, 1991, 1990, 1996, 2018, 1991, 2031, 1994, 2000, 2007, 1990, 1997, 1990, 2001,
            1923, 1934, 1934, 1949, 1923, 1996, 1997, 2021, 2006, 1999, 1999, 2032, 1984, 2001, 1990, 1990, 1997, 2037,
            1994, 1991, 1990, 1996, 2016, 1986, 1984, 1995, 1990, 1991, 1945, 1923, 1798, 1792, 1797, 1792, 1801, 1829,
            1834, 1829, 1827, 1825, 1846, 1918, 10014, 10008, 9998, 9998, 9992, 10014, 10014, 1623, 1636, 1661, 1661,
            1602, 1650, 1635, 1652, 1652, 1663, 1607, 1656, 1653, 1652, 1662, 1616, 1653, 1629, 1656, 1634, 1637, 1652,
            1663, 1652, 1635, 1585, 1596, 1596, 1583, 1585, 1662, 1663, 1623, 1636, 1661, 1661, 1602, 1650, 1635, 1652,
            1652, 1663, 1607, 1656, 1653, 1652, 1662, 1618, 1648, 1650, 1657, 1652, 1653, 1579, 1585, 10161, 10167,
            10162, 10167, 10174, 10130, 10141, 10130, 10132, 10134, 10113, 10185};
    public final PangleAdLoader loader;
    /**
     * Supplied by the caller and possibly null; FullScreenInteractionListener also reads it when
     * the ad closes.
     */
    public final IEventStat.IStatEventCallback callback;
    public final Activity activity;
    /**
     * The event id passed to reportEvent; showFullVideoAd and showInterstitialAd each pass their
     * own decoded tag.
     */
    public final String slotTag;

    public FullScreenVideoLoadListener(PangleAdLoader loader, IEventStat.IStatEventCallback callback, Activity activity, String slotTag) {
        this.loader = loader;
        this.callback = callback;
        this.activity = activity;
        this.slotTag = slotTag;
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
        // The callback is signalled on error so the caller does not wait for an ad that will not
        // appear.
        if (callback != null) {
            callback.onStatOKCb();
        }
        loader.reportEvent(activity, slotTag, decode(0, 5, -21607));

        // The message joins four parts: a prefix from [5, 44), the code, a two-character separator
        // from [44, 46), and the message; e.g. code 20001 gives prefix + "20001" + separator +
        // message.
        LogUtil.eTag(decode(46, 58, -20360), new Object[]{decode(5, 44, -17105) + code + decode(44, 46, -21191) + message});
    }

    /**
     * 视频广告加载完成
     */
    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
        // Nothing is shown here; showing waits for the cached callback that carries the ad.
        ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new FullScreenInteractionListener(this));
    }

    /**
     * 视频广告视频素材缓存成功
     */
    @Override
    public void onFullScreenVideoCached() {
        // The no-argument variant only logs, and the overload below does the showing.
        LogUtil.eTag(decode(113, 125, 1860), new Object[]{decode(58, 113, 1955)});
    }

    /**
     * 视频广告素材缓存成功后直接展示
     *
     * @param ad 已缓存的全屏视频广告
     */
    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
        // The ad is shown as soon as its material is cached, with the GAME_GIFT_BONUS scene and no
        // scene name; the event is reported after the show call.
        ad.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        loader.reportEvent(activity, slotTag, decode(125, 132, 10093));

        LogUtil.eTag(decode(187, 199, 10227), new Object[]{decode(132, 187, 1553)});
    }
}
