/*
 * Reacts to the interaction events of a native express ad loaded by PangleAdLoader.showExpressAd,
 * reading container, loader and activity from the SdkInitListener it holds. Only a successful
 * render has a lasting effect: the rendered view replaces whatever the container held, and an
 * event is reported. Clicks are logged by type, while show and render failure do nothing.
 */
package app.ads.pangle;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class ExpressInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    private static short[] encoded = {-30745, -30742, -30735, -30737, -30742, -30735, -30741, -30762, -30754, -30756, -30773,
            -30755, -30755, -32603, -32605, -32587, -32587, -32589, -32603, -32603};
    public final SdkInitListener listener;

    public ExpressInteractionListener(SdkInitListener listener) {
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
    public void onAdClicked(View view, int type) {
        // Only the interaction type is logged; the clicked view is ignored.
        com.blankj.utilcode.util.LogUtils.e(type);
    }

    @Override
    public void onAdShow(View view, int type) {
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        ViewGroup container = listener.container;
        if (container != null) {
            container.removeAllViews();
        }
        // Adding the view after the clear leaves this ad as the container's only child.
        listener.container.addView(view);

        // The event is reported only after the view is attached, so it marks a displayed ad rather
        // than a load.
        listener.loader.reportEvent(listener.activity, decode(0, 13, -30802), decode(13, 20, -32554));
    }
}
