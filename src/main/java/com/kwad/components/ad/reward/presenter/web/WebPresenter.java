package com.kwad.components.ad.reward.presenter.web;

import android.view.View;
import android.widget.FrameLayout;

import com.kwad.components.ad.reward.callback.RewardInfoModel;
import com.kwad.components.ad.reward.callback.RewardStateManager;
import com.kwad.components.ad.reward.presenter.BasePresenter;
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
import com.kwad.sdk.core.response.adinfo.AdFlagHelper;
import com.kwad.sdk.core.webview.JsBridgeContext;
import com.kwad.sdk.core.webview.bridge.kwai.WebCardClickListener;

/**
 * A template card of the reward page. When it is available it loads its page (the template id
 * getPageUrl gives) into its container once the page is bound; a page that fails to render, or
 * closes itself, is hidden (onHide), and so is the card of an ad without template data. Subclasses give the container, the page, its size and their
 * script handlers.
 */
public abstract class WebPresenter extends BasePresenter implements LoadMoreOwner {
    private TkPageController pageController;
    private final Runnable loadPage = new Runnable() {
        @Override
        public void run() {
            if (pageController != null) {
                pageController.load(getActivity(), pageContext.mAdTemplate, WebPresenter.this);
            }
        }
    };

    public abstract FrameLayout getContainer();

    public abstract String getPageUrl();

    public abstract boolean isAvailable();

    public abstract void onHide();

    public abstract void configurePageSize(JsPageInfo.MenuCallback pageSize);

    /** Registers the card's handlers on the template's view; the base has none of its own. */
    public void registerJsHandlers(TkComponentView componentView, JsBridgeContext bridgeContext) {
    }

    /** The reward result the card's page reported becomes the reward state of the page's ad. */
    protected void handleRewardResult(RewardInfoModel rewardInfoModel) {
        RewardStateManager.getInstance().onRewardResult(pageContext.mAdTemplate, rewardInfoModel);
    }

    private final Runnable hideContainer = new Runnable() {
        @Override
        public void run() {
            getContainer().setVisibility(View.GONE);
        }
    };

    @Override
    public void onBind() {
        super.onBind();
        if (getContainer() == null) {
            return;
        }
        // An ad without template data (its matrix info) has no template pages: the card's area
        // goes once the page is bound.
        if (AdFlagHelper.getAdMatrixInfo(pageContext.mAdTemplate).adDataV2 == null) {
            getContainer().post(hideContainer);
        } else if (isAvailable()) {
            pageController = new TkPageController(getContext(), 0);
            getContainer().post(loadPage);
        }
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        if (getContainer() != null) {
            getContainer().removeCallbacks(hideContainer);
        }
        if (pageController != null) {
            if (getContainer() != null) {
                getContainer().removeCallbacks(loadPage);
            }
            pageController.release();
            pageController = null;
        }
    }

    @Override
    public String getTemplateId() {
        return getPageUrl();
    }

    @Override
    public Object getHostData() {
        return pageContext;
    }

    @Override
    public WebCardClickListener getClickListener() {
        return null;
    }

    @Override
    public void onRegisterBridge(TkComponentView tkView, JsBridgeContext bridgeContext) {
        registerJsHandlers(tkView, bridgeContext);
    }

    @Override
    public void onPageInfo(JsPageInfo.MenuCallback callback) {
        configurePageSize(callback);
    }

    @Override
    public void onRenderSuccess() {
    }

    @Override
    public void onRenderFailed() {
        onHide();
    }

    @Override
    public void onShowEvent(ShowParams params) {
    }

    @Override
    public void onCloseEvent(TkCloseEvent event) {
        onHide();
    }

    @Override
    public void onWebClose(WebCloseStatus closeStatus) {
        onHide();
    }

    @Override
    public void onDialogDismiss() {
    }

    @Override
    public void setEndCardHandler(JsEndCardHandler handler) {
    }

    @Override
    public void setStateHandler(TkStateHandler handler) {
    }

    @Override
    public void setExtraHandler(TkExtraHandler handler) {
    }
}
