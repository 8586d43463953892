package com.kwad.components.core.webview.handler;

import android.widget.FrameLayout;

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

/**
 * The host of a template page that TkPageController loads: it gives the container, the template
 * id and its data, and hears the render's outcome and the template's events.
 */
public interface LoadMoreOwner {
    FrameLayout getContainer();

    String getTemplateId();

    Object getHostData();

    WebCardClickListener getClickListener();

    void onRegisterBridge(TkComponentView tkView, JsBridgeContext bridgeContext);

    void onPageInfo(JsPageInfo.MenuCallback callback);

    void onRenderSuccess();

    void onRenderFailed();

    void onShowEvent(ShowParams params);

    void onCloseEvent(TkCloseEvent event);

    void onWebClose(WebCloseStatus closeStatus);

    void onDialogDismiss();

    void setEndCardHandler(JsEndCardHandler handler);

    void setStateHandler(TkStateHandler handler);

    void setExtraHandler(TkExtraHandler handler);
}
