/*
 * Hosts a web page in the middle container, between the top area and the bottom action bar, and
 * keeps that container sized to the gap. onCreate looks up the views. onBind shows the container
 * and schedules a first layout with base height 0. When the action bar reports it has been shown,
 * the layout runs again using the bar's height plus its bottom margin. registerJsHandlers attaches
 * handlers that answer page-status, reward-time, close, end-card and menu queries, and hooks a
 * page-status listener that pushes status changes to the page. onUnbind detaches both listeners.
 */
package com.kwad.components.ad.reward.presenter.web;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kwad.components.ad.reward.kwai.RewardAdUtils;
import com.kwad.components.ad.reward.presenter.EndCardPresenter;
import com.kwad.components.ad.reward.presenter.platdetail.actionbar.ActionBarShowListener;
import com.kwad.components.ad.reward.presenter.platdetail.actionbar.RewardActionBarControl;
import com.kwad.components.core.webview.handler.CloseHandler;
import com.kwad.components.core.webview.handler.EndCardParamsHandler;
import com.kwad.components.core.webview.handler.ReleasingUiCallbackHandler;
import com.kwad.components.core.webview.handler.TemplateIdResolver;
import com.kwad.components.core.webview.handler.UiCallbackHandler;
import com.kwad.components.core.webview.template.cache.WebViewCache;
import com.kwad.components.core.webview.handler.listener.PageStatusListener;
import com.kwad.components.core.webview.handler.params.EndCardParams;
import com.kwad.components.core.webview.handler.params.JsSdkParams;
import com.kwad.components.core.webview.handler.params.RewardTimeParams;
import com.kwad.components.core.webview.jshandler.ActionMenuHandler;
import com.kwad.components.core.webview.jshandler.ActionMenuListener;
import com.kwad.components.core.webview.jshandler.JsPageInfo;
import com.kwad.sdk.R;
import com.kwad.sdk.core.config.AdConfig;
import com.kwad.sdk.components.TkComponentView;
import com.kwad.sdk.core.response.adinfo.AdFlagHelper;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.JsBridgeContext;
import com.kwad.sdk.core.webview.kwai.JsCallback;
import com.kwad.sdk.ui.kwai.ViewUtils;

public final class ActionBarWebPresenter extends WebPresenter implements ActionBarShowListener {
    /**
     * Char table for decode; it yields the template key that getPageUrl passes to
     * resolveTemplateId.
     */
    private static short[] encodedChars = {4166, 4190, 4172, 4169, 4096, 4187, 4164, 4169, 4168, 4162, 4096, 4160,
            4164, 4169, 4169, 4161, 4168, 4096, 4174, 4172, 4191, 4169};
    private ViewGroup bottomContainer;
    private FrameLayout middleContainer;
    private ViewGroup toolbarContainer;
    private ViewGroup topContainer;
    private View complianceView;
    /**
     * Null until registerJsHandlers runs; pageStatusListener pushes through it, so pushes before
     * then are dropped by the null check.
     */
    private ReleasingUiCallbackHandler jsHandler;
    private ViewGroup webCardContainer;
    private final PageStatusListener pageStatusListener = new PageStatusListener() {
        @Override
        public final void onPageStatusChanged() {
            if (jsHandler != null) {
                JsSdkParams params = new JsSdkParams();
                // Status is sent as an int: 1 when pageStatusActive is true, 0 otherwise, the same
                // encoding createPageStatusHandler replies with.
                params.pageStatus = pageContext.pageStatusActive ? 1 : 0;
                jsHandler.dispatchResponse(params);
            }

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

    private void layoutMiddleContainer(final int baseHeight) {
        // Heights are read when the Runnable runs, 800 ms after posting, not at call time; each
        // call posts its own Runnable, so onBind and onActionBarShown each trigger a layout.
        pageContext.mRootContainer.postDelayed(new Runnable() {
            @Override
            public final void run() {
                int topHeight = getTopHeight();
                int bottomHeight = computeFallbackHeight(baseHeight);
                if (middleContainer != null) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) middleContainer.getLayoutParams();
                    // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the container spans the full
                    // width.
                    layoutParams.width = -1;
                    // Example: root 1920 px, top 200 px, bottom 300 px gives 1420 px. If top plus
                    // bottom exceeds the root height, the result is clamped to 0 rather than being
                    // negative.
                    int height = pageContext.mRootContainer.getHeight() - topHeight - bottomHeight;
                    if (height < 0) {
                        height = 0;
                    }

                    // The container starts directly below the top area, so its vertical span runs
                    // from topHeight to root height minus bottomHeight.
                    layoutParams.topMargin = topHeight;
                    layoutParams.height = height;
                    middleContainer.setLayoutParams(layoutParams);
                }

            }
        }, 800L);
    }

    /**
     * Uses the first positive height from this order: the bottom container, the web card
     * container, baseHeight, then 120 dp. Example: both containers at 0 and baseHeight 0 gives 120
     * dp, which is 360 px at density 3.
     */
    private int computeFallbackHeight(int baseHeight) {
        int height;
        if (this.bottomContainer != null && this.bottomContainer.getHeight() > 0) {
            height = this.bottomContainer.getHeight();
        } else if (this.webCardContainer != null && this.webCardContainer.getHeight() > 0) {
            height = this.webCardContainer.getHeight();
        } else if (baseHeight > 0) {
            height = baseHeight;
        } else {
            // dip2px converts 120 dp to pixels for the current display density.
            height = ViewUtils.dip2px(this.getContext(), 120.0F);
        }
        return height;
    }

    /**
     * When the page calls it, replies with the current page state as endCardStatus.
     */
    private EndCardParamsHandler createEndCardHandler() {
        return new EndCardParamsHandler() {
            @Override
            public final void handleJsCall(String method, JsCallback callback) {
                super.handleJsCall(method, callback);
                EndCardParams params = new EndCardParams();
                params.endCardStatus = pageContext.getPageState();
                callback.onSuccess(params);
            }
        };
    }

    /**
     * Answers a page request with the current status; pageStatusListener pushes the same value
     * when it changes. This instance is kept in jsHandler for those pushes.
     */
    private ReleasingUiCallbackHandler createPageStatusHandler() {
        return new ReleasingUiCallbackHandler() {
            @Override
            public final void handleJsCall(String method, JsCallback callback) {
                super.handleJsCall(method, callback);
                JsSdkParams params = new JsSdkParams();
                params.pageStatus = pageContext.pageStatusActive ? 1 : 0;
                callback.onSuccess(params);
            }
        };
    }

    /**
     * Uses the top container's height when it has been laid out. Otherwise, if compliance text is
     * enabled and the compliance view's height plus top margin is positive, it uses that sum.
     * Failing both, it falls back to the toolbar height. All these views come from onCreate.
     */
    private int getTopHeight() {
        int height;
        if (this.topContainer.getHeight() > 0) {
            height = this.topContainer.getHeight();
        } else {
            AdInfo adInfo = AdTemplateHelper.getAdInfo(this.pageContext.mAdTemplate);
            if (AdInfoHelper.isComplianceTextEnabled(adInfo)) {
                // The margin is counted so the middle area begins below the gap above the
                // compliance view as well as the view itself.
                int topMargin = ((ViewGroup.MarginLayoutParams) this.complianceView.getLayoutParams()).topMargin + 0;
                int complianceHeight = this.complianceView.getHeight() + topMargin;
                if (complianceHeight > 0) {
                    return complianceHeight;
                }
            }

            height = this.toolbarContainer.getHeight();
        }

        return height;
    }

    private UiCallbackHandler createRewardTimeHandler() {
        return new UiCallbackHandler() {
            @Override
            public final void handleJsCall(String method, JsCallback callback) {
                super.handleJsCall(method, callback);
                RewardTimeParams params = new RewardTimeParams();
                AdInfo adInfo = AdTemplateHelper.getAdInfo(pageContext.mAdTemplate);
                // The custom time is used only when the ad has one and getRewardTimeMode() is 0.
                // Example: a custom time exists but the mode is 1, so the default reward time is
                // sent instead.
                boolean useCustomTime = AdInfoHelper.hasCustomRewardTime(adInfo) && AdConfig.getRewardTimeMode() == 0;
                int rewardTime;
                if (useCustomTime) {
                    rewardTime = AdInfoHelper.getCustomRewardTime(adInfo);
                } else {
                    rewardTime = AdInfoHelper.getDefaultRewardTime(adInfo);
                }

                // When rewardTimeVisible is false the page receives 0, whichever time was chosen.
                params.rewardTime = pageContext.rewardTimeVisible ? rewardTime : 0;
                callback.onSuccess(params);
            }
        };
    }

    @Override
    public final void onActionBarShown(RewardActionBarControl.ShowActionBarResult result, View view) {
        // Starts at 0 when the view has no layout params. layoutParams.height may be a negative
        // constant such as WRAP_CONTENT (-2); that value then fails the baseHeight > 0 test in
        // computeFallbackHeight and is ignored there.
        int bottomHeight = 0;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            bottomHeight = layoutParams.height;
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                // Only margin-aware params contribute a bottom margin. Example: height 150 px with
                // bottomMargin 20 px gives 170 px.
                bottomHeight = bottomHeight + ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
            }
        }

        this.layoutMiddleContainer(bottomHeight);
    }

    @Override
    public final void registerJsHandlers(TkComponentView componentView, JsBridgeContext bridgeContext) {
        super.registerJsHandlers(componentView, bridgeContext);
        // jsHandler is assigned before the listener is installed, so the first status push already
        // has a handler to use.
        this.jsHandler = this.createPageStatusHandler();
        this.pageContext.setPageStatusListener(this.pageStatusListener);
        componentView.registerHandler(this.jsHandler);
        componentView.registerHandler(this.createRewardTimeHandler());
        // A close request from the page closes this page through closePage.
        componentView.registerHandler(new CloseHandler(new CloseHandler.CloseListener() {
            @Override
            public final void onClose() {
                ActionBarWebPresenter.this.closePage();
            }
        }));
        componentView.registerHandler(this.createEndCardHandler());
        componentView.registerHandler(new ActionMenuHandler(new ActionMenuListener() {
            // Separate char table for this listener's own decode.
            private static short[] encodedChars = {4560, 4548, 4549, 4574, 4594, 4560, 4573, 4573, 4592, 4545, 4545};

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
                // Only one action string is handled; any other action is ignored.
                if (TextUtils.equals(action, decode(0, 11, 4529))) {
                    AdTemplate adTemplate = pageContext.mAdTemplate;
                    AdInfo adInfo = AdTemplateHelper.getAdInfo(adTemplate);
                    // First flag: action-bar clicks are not disabled and the template is in
                    // play-again or carries play-again data. Second flag: clicks are not disabled,
                    // the style is standard, whole-ad click is enabled, EndCardPresenter allows
                    // the frequency and the screen orientation is 0.
                    handler.setMenuVisibility(!AdInfoHelper.isActionbarClickDisabled(adInfo) &&
                                    (adTemplate.inPlayAgain || adTemplate.mPlayAgain != null),
                            !AdInfoHelper.isActionbarClickDisabled(adInfo) && !RewardAdUtils.isNonStandardStyle(adInfo) &&
                                    AdFlagHelper.isWholeClickEnabled(adInfo) && EndCardPresenter.isFrequencyAllowed()
                                    && pageContext.mScreenOrientation == 0);
                }

            }
        }));
    }

    @Override
    public final void configurePageSize(JsPageInfo.MenuCallback pageSize) {
    }

    @Override
    public final String getPageUrl() {
        AdTemplate adTemplate = this.pageContext.mAdTemplate;
        // The template id is resolved from the decoded key and the current ad template each time,
        // so onHide notifies the cache with the same id the page was loaded under.
        return TemplateIdResolver.resolveTemplateId(decode(0, 22, 4141), adTemplate);
    }

    @Override
    public final FrameLayout getContainer() {
        return this.middleContainer;
    }

    @Override
    public final void onBind() {
        super.onBind();
        // Removed again in onUnbind; onActionBarShown then re-lays out the middle container.
        this.pageContext.actionBarControl.addActionBarShowListener(this);
        this.middleContainer.setVisibility(View.VISIBLE);
        // Base height 0 makes computeFallbackHeight rely on the container heights or the 120 dp
        // default until the action bar reports its size.
        this.layoutMiddleContainer(0);
    }

    @Override
    public final void onHide() {
        // Hides the container and then passes this page's resolved template id to the shared
        // WebViewCache.
        this.middleContainer.setVisibility(View.GONE);
        // Hiding tells the page's template hub that this page's template is hidden.
        WebViewCache.getInstance().notifyTemplateHidden(this.getPageUrl());
    }

    @Override
    public final boolean isAvailable() {
        // Unavailable whenever the page context carries an override card.
        return this.pageContext.overrideCard == null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // All six views are looked up once; getTopHeight, computeFallbackHeight and the layout
        // Runnable read them later.
        this.middleContainer = (FrameLayout) this.findViewById(R.id.ksad_js_middle);
        this.topContainer = (ViewGroup) this.findViewById(R.id.ksad_js_top);
        this.toolbarContainer = (ViewGroup) this.findViewById(R.id.ksad_play_detail_top_toolbar);
        this.bottomContainer = (ViewGroup) this.findViewById(R.id.ksad_js_bottom);
        this.webCardContainer = (ViewGroup) this.findViewById(R.id.ksad_play_web_card_webView);
        this.complianceView = this.findViewById(R.id.ksad_compliance_view);
    }

    @Override
    public final void onUnbind() {
        super.onUnbind();
        this.pageContext.actionBarControl.removeActionBarShowListener(this);
        // Clearing the listener stops status pushes to a page whose handlers are no longer in use.
        this.pageContext.setPageStatusListener((PageStatusListener) null);
    }
}
