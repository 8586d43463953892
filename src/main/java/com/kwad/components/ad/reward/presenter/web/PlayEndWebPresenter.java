/*
 * Hosts a web page in the bottom container (ksad_js_bottom) and, while available, serves as the
 * action bar for the play-end page. It is available only when the JS action bar is enabled and
 * there is no override card. onBind saves the container's visibility, hides the H5 play bar and
 * registers a play-end listener and an action-bar control listener. onUnbind undoes those steps
 * and restores the saved visibility. The JS handlers log and forward reward results, and give the
 * page the current reward result on request.
 */
package com.kwad.components.ad.reward.presenter.web;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.kwad.components.ad.reward.RewardPageContext;
import com.kwad.components.ad.reward.callback.RewardDataJsHandler;
import com.kwad.components.ad.reward.callback.RewardInfoModel;
import com.kwad.components.ad.reward.callback.RewardResultListener;
import com.kwad.components.ad.reward.callback.RewardStateManager;
import com.kwad.components.ad.reward.listener.PlayEndPageAdapter;
import com.kwad.components.ad.reward.listener.PrioritizedPresenter;
import com.kwad.components.ad.reward.presenter.platdetail.actionbar.ActionBarShowListener;
import com.kwad.components.ad.reward.presenter.platdetail.actionbar.RewardActionBarControl;
import com.kwad.components.core.webview.handler.TemplateIdResolver;
import com.kwad.components.core.webview.template.cache.WebViewCache;
import com.kwad.components.core.webview.jshandler.ActionMenuHandler;
import com.kwad.components.core.webview.jshandler.ActionMenuListener;
import com.kwad.components.core.webview.jshandler.JsPageInfo;
import com.kwad.sdk.R;
import com.kwad.sdk.components.TkComponentView;
import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.JsBridgeContext;
import com.kwad.sdk.ui.kwai.ViewUtils;
import com.kwad.sdk.utils.DeviceInfoUtils;

public final class PlayEndWebPresenter extends WebPresenter implements RewardActionBarControl.ActionBarControlListener {
    /**
     * Char table for decode; it yields the template key used by getPageUrl.
     */
    private static short[] encodedChars = {160, 184, 170, 175, 230, 189, 162, 175, 174, 164, 230, 169, 164, 191, 191,
            164, 166, 230, 168, 170, 185, 175, 230, 189, 249};
    /**
     * Starts as VISIBLE and is overwritten in onBind; onUnbind writes it back to the container.
     */
    private int savedVisibility = View.VISIBLE;
    private FrameLayout bottomContainer;
    /**
     * On page exit the bottom container is hidden through hide().
     */
    private PrioritizedPresenter mPlayEndPageListener = new PlayEndPageAdapter() {
        @Override
        public final void onPageExit() {
            hide();
        }
    };

    // Decodes an XOR-obfuscated string from the table.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(chars);
    }

    private void hide() {
        this.bottomContainer.setVisibility(View.GONE);
    }

    @Override
    public final void registerJsHandlers(TkComponentView componentView, JsBridgeContext bridgeContext) {
        super.registerJsHandlers(componentView, bridgeContext);
        componentView.registerHandler(new RewardDataJsHandler(new RewardResultListener() {
            private static short[] encodedChars = {8541, 8540, 8551, 8514, 8534, 8531, 8518, 8535, 8567, 8522, 8518,
                    8512, 8531, 8544, 8535, 8517, 8531, 8512, 8534, 8466, 8456, 8466, 8925, 8930, 8923, 8940, 8958,
                    8936, 8955, 8941, 8904, 8938, 8957, 8928, 8934, 8935, 8907, 8936, 8955, 8921, 8955, 8940, 8954,
                    8940, 8935, 8957, 8940, 8955};

            // Decodes an XOR-obfuscated string from the table.
            private static String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (encodedChars[start + index] ^ key);
                }
                return new String(chars);
            }

            @Override
            public final void onRewardResult(RewardInfoModel rewardInfo) {
                // The log message is a decoded prefix followed by the reward status; it is logged
                // under a decoded tag before the result goes to handleRewardResult.
                String message = decode(0, 22, 8498) + rewardInfo.getStatus();
                String tag = decode(22, 48, 8841);
                AdLogger.d(tag, message);
                PlayEndWebPresenter.this.handleRewardResult(rewardInfo);
            }
        }));
        componentView.registerHandler(new ActionMenuHandler(new ActionMenuListener() {
            private static short[] encodedChars = {514, 512, 529, 544, 541, 529, 535, 516, 567, 512, 530, 516, 535, 513};

            // Decodes an XOR-obfuscated string from the table.
            private static String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (encodedChars[start + index] ^ key);
                }
                return new String(chars);
            }

            @Override
            public final void onMenuAction(ActionMenuHandler handler, String action) {
                // For the one matching action, it first sends the current reward result and then
                // registers the handler with the shared RewardStateManager singleton.
                if (TextUtils.equals(action, decode(0, 14, 613))) {
                    handler.sendData(RewardStateManager.getInstance().getRewardResult());
                    RewardStateManager.getInstance().registerJsHandler(handler);
                }

            }
        }));
    }

    @Override
    public final void configurePageSize(JsPageInfo.MenuCallback pageSize) {
        // Converts screen pixels to dp and rounds to nearest. Example: 1080 px at density 3 gives
        // 360.0 + 0.5, which truncates to 360; 1081 px at density 2.75 gives 393.09 + 0.5, which
        // truncates to 393.
        float density = ViewUtils.getDensity(this.getContext());
        pageSize.width = (int) ((float) DeviceInfoUtils.getScreenWidth(this.getContext()) / density + 0.5F);
        pageSize.height = (int) ((float) DeviceInfoUtils.getScreenHeight(this.getContext()) / density + 0.5F);
    }

    @Override
    public final String getPageUrl() {
        AdTemplate adTemplate = this.pageContext.mAdTemplate;
        // Resolved per call from the decoded key and the current template, so onHide reports the
        // same id the page uses.
        return TemplateIdResolver.resolveTemplateId(decode(0, 25, 203), adTemplate);
    }

    @Override
    public final FrameLayout getContainer() {
        return this.bottomContainer;
    }

    @Override
    public final void onBind() {
        super.onBind();
        // onUnbind repeats this test; if availability changes between bind and unbind, the unbind
        // cleanup is skipped.
        if (this.isAvailable()) {
            // Saved before any visibility change so onUnbind can restore it.
            this.savedVisibility = this.bottomContainer.getVisibility();
            // Hides the root view's H5 play bar; onUnbind does not make it visible again.
            this.getRootView().findViewById(R.id.ksad_video_play_bar_h5).setVisibility(View.GONE);
            this.pageContext.addPlayEndPageListener(this.mPlayEndPageListener);
            // setControlListener holds one listener, so this replaces any previous one; onUnbind
            // sets it to null.
            this.pageContext.actionBarControl.setControlListener(this);
        }
    }

    @Override
    public final void onHide() {
        this.bottomContainer.setVisibility(View.GONE);
        // The same resolved template id from getPageUrl is passed to the shared WebViewCache.
        WebViewCache.getInstance().notifyTemplateHidden(this.getPageUrl());
    }

    @Override
    public final boolean isAvailable() {
        // Both conditions are needed; an override card makes this presenter unavailable even when
        // the JS action bar is enabled.
        return RewardPageContext.isJsActionBarEnabled(this.pageContext) && this.pageContext.overrideCard == null;
    }

    @Override
    public final void showActionBar(ActionBarShowListener listener) {
        // The container is shown first, so the listener receives a visible view tagged with the TK
        // result; ActionBarWebPresenter uses its height for its bottom offset.
        this.bottomContainer.setVisibility(View.VISIBLE);
        RewardActionBarControl.notifyActionBarShown(listener, this.bottomContainer, RewardActionBarControl.ShowActionBarResult.TK);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Same view id that ActionBarWebPresenter reads for its bottom height.
        this.bottomContainer = (FrameLayout) this.findViewById(R.id.ksad_js_bottom);
    }

    @Override
    public final void onUnbind() {
        super.onUnbind();
        if (this.isAvailable()) {
            this.pageContext.removePlayEndPageListener(this.mPlayEndPageListener);
            // Restores the visibility saved in onBind, undoing the hide done by a page exit or
            // onHide.
            this.bottomContainer.setVisibility(this.savedVisibility);
            this.pageContext.actionBarControl.setControlListener((RewardActionBarControl.ActionBarControlListener) null);
        }
    }
}
