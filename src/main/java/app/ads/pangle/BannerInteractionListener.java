package app.ads.pangle;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/** Banner callbacks: a rendered banner replaces what its container held. */
public class BannerInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    public final BannerLoadListener listener;

    public BannerInteractionListener(BannerLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdClicked(View view, int type) {
    }

    @Override
    public void onAdShow(View view, int type) {
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        if (listener.container != null) {
            listener.container.removeAllViews();
            listener.container.addView(view);
        }
    }
}
