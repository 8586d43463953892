/*
 * Drives the web end card of the splash ad. Its base presenter hosts the card in endCardContainer,
 * which onCreate finds. This class supplies the template id, the page size in dp and a JS handler
 * that closes the splash. It keeps the end card JS handler once the base hands it over and
 * forwards page visibility and show or hide events to it. Hiding the card also tells WebViewCache
 * that the template was hidden, the notice EndCardWebPresenter listens for.
 */
package com.kwad.components.ad.splashscreen.page.kwai;

import android.view.View;
import android.widget.FrameLayout;

import com.kwad.components.ad.splashscreen.page.webcard.BaseWebCardPresenter;
import com.kwad.components.core.webview.handler.TemplateIdResolver;
import com.kwad.components.core.webview.template.cache.WebViewCache;
import com.kwad.components.core.webview.jshandler.JsBridgeHandler;
import com.kwad.components.core.webview.jshandler.JsEndCardHandler;
import com.kwad.components.core.webview.jshandler.JsPageInfo;
import com.kwad.sdk.R;
import com.kwad.sdk.commercial.model.WebCloseStatus;
import com.kwad.sdk.components.TkComponentView;
import com.kwad.sdk.core.lifecycle.PageLifecycleListener;
import com.kwad.sdk.core.report.ReportDuration;
import com.kwad.sdk.core.report.ReportEventBuilder;
import com.kwad.sdk.core.report.ReportHelper;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.JsBridgeContext;
import com.kwad.sdk.core.webview.jsbridge.model.JsCallbackParams;
import com.kwad.sdk.core.webview.jsbridge.kwai.JsCallbackAdapter;
import com.kwad.sdk.ui.kwai.ViewUtils;
import com.kwad.components.ad.splashscreen.SplashContext.TimerHelper;

public final class EndCardPage extends BaseWebCardPresenter
        implements PageLifecycleListener {
    private static short[] $ = {2511, 2519, 2501, 2496, 2441, 2519, 2516, 2504, 2501, 2519, 2508, 2441, 2497, 2506,
            2496, 2441, 2503, 2501, 2518, 2496};
    private FrameLayout endCardContainer;
    private JsEndCardHandler jsHandler;

    // Decodes a string stored as XOR-masked chars.
    private static String $(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) ($[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Any non-null callback params close the splash. The close is posted to the root container, so
     * it runs from that view's message queue rather than inside the JS callback.
     */
    private JsBridgeHandler createJsBridge(JsBridgeContext bridgeContext) {
        return new JsBridgeHandler(
                bridgeContext, splashContext.mApkDownloadHelper, new JsCallbackAdapter() {
            @Override
            public void onCallback(JsCallbackParams params) {
                if (null != params) {
                    splashContext.mRootContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            splashContext.closeSplash();
                        }
                    });
                }
            }
        });
    }

    /**
     * Reports event type 6, with the elapsed time from the splash timer when one exists. A close
     * type of 2 maps to subtype 14 and any other value to 1; for example, closeType 3 reports
     * subtype 1.
     */
    private void reportCloseStatus(int closeFrom) {
        final ReportDuration.ReportExtra reportExtra = new ReportDuration.ReportExtra();
        final TimerHelper timerHelper = splashContext.mTimerHelper;
        if (timerHelper != null) {
            reportExtra.duration = timerHelper.getTime();
        }
        final ReportEventBuilder reportEventBuilder = new ReportEventBuilder()
                .setEventType(6)
                .setReportExtra(reportExtra);
        final int subTypeValue = closeFrom == 2
                ? 14 : 1;
        reportEventBuilder.setSubType(subTypeValue);
        ReportHelper.reportEvent(splashContext.mAdTemplate, reportEventBuilder, null);
    }

    private void hideSplashPlayCard() {
        // Called from both showWebCard and hideWebCard, so the splash play card is gone whichever
        // way the web card switches.
        final View playCard = splashContext.mRootContainer.findViewById(R.id.splash_play_card_view);
        playCard.setVisibility(View.GONE);
    }

    @Override
    public void onJsHandlerCreated(JsEndCardHandler jsBridge) {
        super.onJsHandlerCreated(jsBridge);
        // jsHandler stays null until this runs, which is why every notify call below checks it
        // first.
        this.jsHandler = jsBridge;
    }

    @Override
    public void onWebClose(WebCloseStatus closeStatus) {
        super.onWebClose(closeStatus);
        // 关闭原因统一上报
        reportCloseStatus(closeStatus.closeType);
        // The close is reported first, so the duration is read from the timer before the splash
        // context handles the closed card.
        splashContext.onWebCardClosed();
    }

    @Override
    public void onRegisterJsHandlers(TkComponentView componentView, JsBridgeContext bridgeContext) {
        super.onRegisterJsHandlers(componentView, bridgeContext);
        componentView.registerJsHandler(createJsBridge(bridgeContext));
    }

    @Override
    public void onPageVisible() {
        if (this.jsHandler != null) {
            jsHandler.notifyPageVisible();
        }
    }

    @Override
    public void onPageInvisible() {
        if (jsHandler != null) {
            jsHandler.notifyPageInvisible();
        }
    }

    @Override
    public void onBind() {
        super.onBind();
        // Paired with removeListener in onUnbind, so page visibility events reach this presenter
        // only while it is bound.
        splashContext.pageLifecycleHelper.addListener(this);
    }

    @Override
    public void fillPageSize(JsPageInfo.MenuCallback menuCallback) {
        final float density = ViewUtils.getDensity(getContext());
        final float screenHeight = ViewUtils.getScreenHeight(getContext());
        // Screen pixels are converted to dp, rounding to nearest by adding 0.5 before truncation:
        // 1080 px at density 2.75 is 392.73, plus 0.5 gives 393.
        menuCallback.width = ((int) (ViewUtils.getScreenWidth(getContext()) / density + 0.5f));
        menuCallback.height = ((int) (screenHeight / density + 0.5f));
    }

    @Override
    public String getTemplateId() {
        final AdTemplate template = splashContext.mAdTemplate;
        // EndCardWebPresenter calls the same resolver, with its own decoded key, and compares the
        // result with the id it receives in onTemplateHidden.
        return TemplateIdResolver.resolveTemplateId($(0, 20, 2468), template);
    }

    @Override
    public FrameLayout getCardContainer() {
        return endCardContainer;
    }

    @Override
    public void hideWebCard() {
        if (jsHandler != null) {
            // Will-hide is sent before hidden, mirroring will-show then shown in showWebCard.
            jsHandler.notifyPageWillHide();
            jsHandler.notifyPageHidden();
        }
        hideSplashPlayCard();
        endCardContainer.setVisibility(View.GONE);
        // Runs last, after the container is gone. EndCardWebPresenter, registered with
        // WebViewCache, adds the native end card when the id it is handed matches this ad's
        // template id.
        WebViewCache.getInstance().notifyTemplateHidden(getTemplateId());
    }

    @Override
    public void showWebCard() {
        if (jsHandler != null) {
            jsHandler.notifyPageWillShow();
            jsHandler.notifyPageShown();
        }
        hideSplashPlayCard();
        endCardContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        endCardContainer = findViewById(R.id.splash_end_card_view);
    }

    @Override
    public void onUnbind() {
        // The JS page gets its hide events before super.onUnbind runs and before this presenter
        // stops listening for page lifecycle events.
        if (jsHandler != null) {
            jsHandler.notifyPageWillHide();
            jsHandler.notifyPageHidden();
        }
        super.onUnbind();
        splashContext.pageLifecycleHelper.removeListener(this);
    }
}
