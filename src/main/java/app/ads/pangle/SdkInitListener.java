package app.ads.pangle;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import stark.common.basic.event.IEventStat;

/**
 * Express ad load result: the first ad is rendered and ExpressInteractionListener puts it in the
 * container. A failed or empty load ends the event at once.
 */
public class SdkInitListener implements TTAdNative.NativeExpressAdListener {
    public final PangleAdLoader loader;
    public final String codeId;
    public final float width;
    public final float height;
    public final ViewGroup container;
    public final Activity activity;
    public final IEventStat.IStatEventCallback callback;

    public SdkInitListener(PangleAdLoader loader, String codeId, float width, float height, ViewGroup container, Activity activity, IEventStat.IStatEventCallback callback) {
        this.loader = loader;
        this.codeId = codeId;
        this.width = width;
        this.height = height;
        this.container = container;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onError(int code, String message) {
        if (callback != null) {
            callback.onStatOKCb();
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (ads == null || ads.isEmpty() || ads.get(0) == null) {
            if (callback != null) {
                callback.onStatOKCb();
            }
            return;
        }
        TTNativeExpressAd ad = ads.get(0);
        ad.setExpressInteractionListener(new ExpressInteractionListener(this));
        ad.render();
    }
}
