package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.webview.kwai.JsCallback;
import com.kwad.sdk.core.webview.kwai.JsHandler;

/**
 * Keeps a page's lifecycle callback and tells it when the card will show, is shown, will hide, is
 * hidden, becomes visible or invisible. Nothing is sent before the page registers.
 */
public class JsEndCardHandler implements JsHandler {
    public static final int STATUS_WILL_SHOW = 1;
    public static final int STATUS_SHOWN = 2;
    public static final int STATUS_WILL_HIDE = 3;
    public static final int STATUS_HIDDEN = 4;
    public static final int STATUS_VISIBLE = 5;
    public static final int STATUS_INVISIBLE = 6;

    private JsCallback mCallback;

    @Override
    public String getKey() {
        return "registerLifecycleListener";
    }

    @Override
    public void handleJsCall(String params, JsCallback callback) {
        mCallback = callback;
    }

    private void notifyStatus(int status) {
        if (mCallback != null) {
            StatusHandler.Status model = new StatusHandler.Status();
            model.status = status;
            mCallback.onSuccess(model);
        }
    }

    public void beforeShow() {
        notifyPageWillShow();
    }

    public void afterShow() {
        notifyPageShown();
    }

    public void notifyPageWillShow() {
        notifyStatus(STATUS_WILL_SHOW);
    }

    public void notifyPageShown() {
        notifyStatus(STATUS_SHOWN);
    }

    public void notifyPageWillHide() {
        notifyStatus(STATUS_WILL_HIDE);
    }

    public void notifyPageHidden() {
        notifyStatus(STATUS_HIDDEN);
    }

    public void notifyPageVisible() {
        notifyStatus(STATUS_VISIBLE);
    }

    public void notifyPageInvisible() {
        notifyStatus(STATUS_INVISIBLE);
    }

    @Override
    public void onDestroy() {
        mCallback = null;
    }
}
