package app.ads.pangle;

import com.bytedance.sdk.openadsdk.TTAdDislike;

/** Banner dislike: the chosen reason takes the banner out of its container. */
public class BannerDislikeListener implements TTAdDislike.DislikeInteractionCallback {
    public final BannerLoadListener listener;

    public BannerDislikeListener(BannerLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        if (listener.container != null) {
            listener.container.removeAllViews();
        }
    }

    @Override
    public void onCancel() {
    }
}
