/*
 * Connects the dialog's web page to the reward state. registerJsHandlers adds one handler that
 * receives reward results from the page and forwards them into the ClientParams model. It adds
 * another that, when the page calls one specific method, replies with the current reward result
 * from the RewardStateManager singleton and hands the handler to that manager.
 * createPageController fills webModel, so it must run before any results can be stored.
 */
package com.kwad.components.ad.reward.webdialog.kwai;

import android.text.TextUtils;

import com.kwad.components.ad.reward.callback.RewardDataJsHandler;
import com.kwad.components.ad.reward.callback.RewardInfoModel;
import com.kwad.components.ad.reward.callback.RewardResultListener;
import com.kwad.components.ad.reward.callback.RewardStateManager;
import com.kwad.components.core.webview.handler.TkPageController;
import com.kwad.components.core.webview.tk.dialog.TkPresenter;
import com.kwad.components.core.webview.jshandler.JsHandlerWrapper;
import com.kwad.components.core.webview.jshandler.JsMethodHandler;
import com.kwad.sdk.components.TkComponentView;
import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.core.webview.JsBridgeContext;

public final class RewardWebPresenter extends TkPresenter implements AdSessionType {
    /**
     * Set by createPageController and read by forwardEvent.
     */
    private ClientParams webModel;

    public final void forwardEvent(RewardInfoModel rewardInfoModel) {
        // Results that arrive while webModel is still null, before createPageController has run,
        // are dropped.
        ClientParams clientParams = this.webModel;
        if (clientParams != null) {
            clientParams.updateRewardResult(rewardInfoModel);
        }
    }

    @Override
    public final void registerJsHandlers(TkComponentView tkComponentView, JsBridgeContext jsBridgeContext) {
        super.registerJsHandlers(tkComponentView, jsBridgeContext);
        tkComponentView.registerHandler(new RewardDataJsHandler(new RewardResultListener() {
            private static short[] encoded = {842, 843, 880, 853, 833, 836, 849, 832, 864, 861, 849, 855, 836, 887, 832, 850, 836, 855, 833, 773, 799, 773, 5142, 5153, 5171, 5157, 5174, 5152, 5136, 5135, 5120, 5165, 5157, 5160, 5163, 5155, 5122, 5174, 5157, 5155, 5161, 5153, 5162, 5168, 5140, 5174, 5153, 5175, 5153, 5162, 5168, 5153, 5174};

            private static String decode(int i, int i2, int i3) {
                char[] cArr = new char[(i2 - i)];
                for (int i4 = 0; i4 < i2 - i; i4++) {
                    cArr[i4] = (char) (encoded[i + i4] ^ i3);
                }
                return new String(cArr);
            }

            @Override
            public final void onRewardResult(RewardInfoModel rewardInfoModel) {
                StringBuilder sb = new StringBuilder();
                // Logs the reported status before passing the model on to forwardEvent.
                sb.append(decode(0, 22, 805));
                sb.append(rewardInfoModel.getStatus());
                AdLogger.d(decode(22, 53, 5188), sb.toString());
                RewardWebPresenter.this.forwardEvent(rewardInfoModel);
            }
        }));
        tkComponentView.registerHandler(new JsHandlerWrapper(new JsMethodHandler() {
            private static short[] encoded = {9182, 9180, 9165, 9212, 9153, 9165, 9163, 9176, 9195, 9180, 9166, 9176, 9163, 9181};

            private static String decode(int i, int i2, int i3) {
                char[] cArr = new char[(i2 - i)];
                for (int i4 = 0; i4 < i2 - i; i4++) {
                    cArr[i4] = (char) (encoded[i + i4] ^ i3);
                }
                return new String(cArr);
            }

            @Override
            public final void onMethodCall(JsHandlerWrapper jsHandlerWrapper, String str) {
                // Any other method name is ignored.
                if (TextUtils.equals(str, decode(0, 14, 9145))) {
                    // The current result is sent first, so the page gets a value immediately, and
                    // only then is the wrapper registered with the state manager.
                    jsHandlerWrapper.sendResult(RewardStateManager.getInstance().getRewardResult());
                    RewardStateManager.getInstance().registerJsHandler(jsHandlerWrapper);
                }
            }
        }));
    }

    @Override
    public final TkPageController createPageController() {
        // Relies on createModel in RewardWebDialogFragment returning ClientParams; the page
        // controller receives the model's duration and the presenter's context.
        this.webModel = (ClientParams) this.tkModel;
        return new SessionContext(null, this.webModel.duration, getContext());
    }
}
