package com.kwad.components.ad.splashscreen.page.webcard;

import android.widget.FrameLayout;

import com.kwad.components.ad.splashscreen.page.SplashPresenter;
import com.kwad.components.core.webview.handler.LoadMoreOwner;
import com.kwad.components.core.webview.handler.TkPageController;
import com.kwad.components.core.webview.handler.kwai.TkExtraHandler;
import com.kwad.components.core.webview.handler.kwai.TkStateHandler;
import com.kwad.components.core.webview.handler.model.ShowParams;
import com.kwad.components.core.webview.handler.model.TkCloseEvent;
import com.kwad.components.core.webview.jshandler.JsEndCardHandler;
import com.kwad.components.core.webview.jshandler.JsPageInfo;
import com.kwad.sdk.commercial.model.WebCloseStatus;
import com.kwad.sdk.components.TkComponentView;
import com.kwad.sdk.core.webview.JsBridgeContext;
import com.kwad.sdk.core.webview.bridge.kwai.WebCardClickListener;
import com.kwad.sdk.core.webview.jsbridge.model.JsCallbackParams;

/**
 * A splash web card: when bound it loads the ad's template (getTemplateId) through a
 * TkPageController into its card container; a rendered card is shown (showWebCard), a failed one
 * hidden (hideWebCard). A click in the card converts the ad.
 */
public abstract class BaseWebCardPresenter extends SplashPresenter implements LoadMoreOwner {
    protected TkPageController mPageController;
    protected JsEndCardHandler mEndCardHandler;
    protected TkStateHandler mStateHandler;
    protected TkExtraHandler mExtraHandler;

    private final WebCardClickListener mClickListener = new WebCardClickListener() {
        @Override
        public void onAdClicked(JsCallbackParams params) {
            splashContext.convert(getContext(), params != null ? params.actionType : 0, 0);
        }
    };

    @Override
    public abstract String getTemplateId();

    public abstract FrameLayout getCardContainer();

    public abstract void showWebCard();

    public abstract void hideWebCard();

    /** The template's lifecycle handler is there (it reaches the page from now on). */
    public void onJsHandlerCreated(JsEndCardHandler jsHandler) {
    }

    /** The card's own handlers are registered here, before the template runs. */
    public void onRegisterJsHandlers(TkComponentView componentView, JsBridgeContext bridgeContext) {
    }

    /** The card may set the page size the template is told. */
    public void fillPageSize(JsPageInfo.MenuCallback menuCallback) {
    }

    @Override
    public void onBind() {
        super.onBind();
        mPageController = new TkPageController(getContext(), 0);
        mPageController.load(getActivity(), splashContext.mAdTemplate, this);
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        if (mPageController != null) {
            mPageController.release();
            mPageController = null;
        }
    }

    @Override
    public FrameLayout getContainer() {
        return getCardContainer();
    }

    @Override
    public Object getHostData() {
        return splashContext;
    }

    @Override
    public WebCardClickListener getClickListener() {
        return mClickListener;
    }

    @Override
    public void onRegisterBridge(TkComponentView tkView, JsBridgeContext bridgeContext) {
        bridgeContext.mAdBaseFrameLayout = splashContext.mRootContainer;
        bridgeContext.mWebCardContainer = getCardContainer();
        onRegisterJsHandlers(tkView, bridgeContext);
    }

    @Override
    public void onPageInfo(JsPageInfo.MenuCallback callback) {
        fillPageSize(callback);
    }

    @Override
    public void onRenderSuccess() {
        showWebCard();
    }

    @Override
    public void onRenderFailed() {
        hideWebCard();
    }

    @Override
    public void onShowEvent(ShowParams params) {
    }

    @Override
    public void onCloseEvent(TkCloseEvent event) {
        hideWebCard();
    }

    @Override
    public void onWebClose(WebCloseStatus closeStatus) {
    }

    @Override
    public void onDialogDismiss() {
    }

    @Override
    public void setEndCardHandler(JsEndCardHandler handler) {
        mEndCardHandler = handler;
        onJsHandlerCreated(handler);
    }

    @Override
    public void setStateHandler(TkStateHandler handler) {
        mStateHandler = handler;
    }

    @Override
    public void setExtraHandler(TkExtraHandler handler) {
        mExtraHandler = handler;
    }
}
