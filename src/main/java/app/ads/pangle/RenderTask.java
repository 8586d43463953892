/*
 * Runnable that BannerLoadListener posts to the activity's UI thread. It asks the loaded banner to
 * render, then reports an event through the listener's loader and activity.
 */
package app.ads.pangle;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class RenderTask implements Runnable {
    private static short[] encoded = {-19074, -19085, -19096, -19082, -19085, -19096, -19083, -19114, -19111, -19111, -19118,
            -19131, -24366, -24364, -24382, -24382, -24380, -24366, -24366};
    public final BannerLoadListener listener;
    public final TTNativeExpressAd ad;

    public RenderTask(BannerLoadListener listener, TTNativeExpressAd ad) {
        this.listener = listener;
        this.ad = ad;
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
    public void run() {
        // render is called before the report, so the event marks the render request, not its
        // outcome.
        ad.render();

        listener.loader.reportEvent(listener.activity, decode(0, 12, -19145), decode(12, 19, -24415));
    }
}
