package com.kwad.components.core.webview.tk.dialog;

import android.widget.FrameLayout;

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
import com.kwad.sdk.mvp.Presenter;

/**
 * The presenter of a template dialog: bound to the dialog's model, it loads the template through
 * its page controller into the dialog's root and closes the dialog when the page fails or asks
 * to close. Subclasses register their handlers in registerJsHandlers.
 */
public class TkPresenter extends Presenter implements LoadMoreOwner {
    public TkDialogModel tkModel;
    protected TkPageController mPageController;
    protected JsEndCardHandler mEndCardHandler;
    protected TkStateHandler mStateHandler;
    protected TkExtraHandler mExtraHandler;

    @Override
    protected void onAttachCallerContext(Object context) {
        if (context instanceof TkDialogModel) {
            tkModel = (TkDialogModel) context;
        }
    }

    public TkPageController createPageController() {
        return new TkPageController(getContext(), 0);
    }

    public void registerJsHandlers(TkComponentView tkComponentView, JsBridgeContext jsBridgeContext) {
    }

    @Override
    public void onBind() {
        super.onBind();
        mPageController = createPageController();
        mPageController.load(tkModel.activity, tkModel.adTemplate, this);
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        if (mPageController != null) {
            mPageController.release();
        }
    }

    /** Posted: a page that fails while the dialog is being created must not dismiss it mid-creation. */
    private void dismiss() {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (tkModel != null && tkModel.dialogFragment != null && tkModel.dialogFragment.getFragmentManager() != null) {
                    tkModel.dialogFragment.dismissAllowingStateLoss();
                }
            }
        });
    }

    @Override
    public FrameLayout getContainer() {
        return (FrameLayout) getRootView();
    }

    @Override
    public String getTemplateId() {
        return tkModel != null ? tkModel.templateId : null;
    }

    @Override
    public Object getHostData() {
        return tkModel;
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
    }

    @Override
    public void onRenderSuccess() {
        if (tkModel != null && tkModel.dialogFragment != null && tkModel.dialogFragment.dialogListener != null) {
            tkModel.dialogFragment.dialogListener.onRenderSuccess();
        }
    }

    @Override
    public void onRenderFailed() {
        if (tkModel != null && tkModel.dialogFragment != null && tkModel.dialogFragment.dialogListener != null) {
            tkModel.dialogFragment.dialogListener.onRenderFailed();
        }
        dismiss();
    }

    @Override
    public void onShowEvent(ShowParams params) {
    }

    @Override
    public void onCloseEvent(TkCloseEvent event) {
        dismiss();
    }

    @Override
    public void onWebClose(WebCloseStatus closeStatus) {
        dismiss();
    }

    @Override
    public void onDialogDismiss() {
        dismiss();
    }

    @Override
    public void setEndCardHandler(JsEndCardHandler handler) {
        mEndCardHandler = handler;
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
