/*
 * Handles the result of a banner express-ad load started by PangleAdLoader.showBannerAd. A failed
 * load clears the container and reports an event. A successful load takes the first ad, sets its
 * slide interval, interaction listener and dislike listener, and then posts a RenderTask to the
 * activity's UI thread. This object is the back-reference for BannerInteractionListener,
 * BannerDislikeListener and RenderTask, which reach loader, container and activity through its
 * public fields.
 */
package app.ads.pangle;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import stark.common.basic.utils.LogUtil;

public class BannerLoadListener implements TTAdNative.NativeExpressAdListener {
    /**
     * Packed characters for the event names and the log tag; each decode call reads its own
     * half-open slice, e.g. decode(0, 12, ...) reads the first twelve entries.
     */
    private static short[] encoded = {-18169, -18166, -18159, -18161, -18166, -18159, -18164, -18129, -18144, -18144, -18133,
            -18116, -19938, -19959, -19959, -19948, -19959, -31516, -31518, -31513, -31518, -31509, -31545, -31544,
            -31545, -31551, -31549, -31532, -31588, -9602, -9613, -9624, -9610, -9613, -9624, -9611, -9642, -9639,
            -9639, -9646, -9659, -6829, -6826, -6803, -6820, -6841, -6818, -6818};
    public final PangleAdLoader loader;
    public final ViewGroup container;
    public final Activity activity;

    public BannerLoadListener(PangleAdLoader loader, ViewGroup container, Activity activity) {
        this.loader = loader;
        this.container = container;
        this.activity = activity;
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
    public void onError(int i, String s) {
        // The container may be null; when present it is emptied so an earlier ad view does not
        // stay after a failed load.
        if (container != null) {
            container.removeAllViews();
        }
        loader.reportEvent(activity, decode(0, 12, -18098), decode(12, 17, -19845));
        LogUtil.eTag(decode(17, 29, -31578), new Object[]{i, s});
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // An empty result is reported as its own event, and the method returns before get(0),
        // which would throw on an empty list.
        if (list == null || list.size() == 0) {
            loader.reportEvent(activity, decode(29, 41, -9673), decode(41, 48, -6862));
            return;
        }
        // The slot asks for one ad (setAdCount(1)), so only the first entry is used.
        TTNativeExpressAd ad = list.get(0);
        if (ad == null) return;
        // The interval comes from the loader; by default it is 20 * 1000 = 20000 ms.
        ad.setSlideIntervalTime(loader.slideIntervalTime);
        ad.setExpressInteractionListener(new BannerInteractionListener(this));
        ad.setDislikeCallback(activity, new BannerDislikeListener(this));
        // The listeners are set before the render is posted, and runOnUiThread puts the render on
        // the activity's main thread whichever thread delivered this callback.
        activity.runOnUiThread(new RenderTask(this, ad));
    }
}
