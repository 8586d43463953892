package app.ads.pangle;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import ads.BaseAdController;
import stark.common.basic.utils.LogUtil;

/** The Pangle SDK's start result: logged, and passed on to the result callback when there is one. */
public class AdSessionBase implements TTAdSdk.Callback {
    public final PangleAdLoader loader;
    public final BaseAdController.AdResultCallback callback;

    public AdSessionBase(PangleAdLoader loader, BaseAdController.AdResultCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void success() {
        if (callback != null) {
            callback.onResult(true);
        }
    }

    @Override
    public void fail(int code, String msg) {
        LogUtil.e(code, msg);
        if (callback != null) {
            callback.onResult(false);
        }
    }
}
