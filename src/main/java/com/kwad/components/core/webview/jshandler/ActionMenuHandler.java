package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.kwai.AdResponseModel;
import com.kwad.sdk.core.webview.kwai.JsCallback;

import org.json.JSONObject;

/**
 * A page's menu call: the callback is kept (as RewardCallbackHandler does), the listener hears
 * the action named, and answers with the menu's visibility or data.
 */
public class ActionMenuHandler extends RewardCallbackHandler {
    private ActionMenuListener mListener;

    public ActionMenuHandler(ActionMenuListener listener) {
        super("actionMenu");
        mListener = listener;
    }

    @Override
    public void handleJsCall(String params, JsCallback callback) {
        super.handleJsCall(params, callback);
        if (mListener != null) {
            mListener.onMenuAction(this, params);
        }
    }

    /** Tells the page whether its play-again and whole-card-click entries show. */
    public void setMenuVisibility(boolean playAgainVisible, boolean wholeClickVisible) {
        MenuVisibility visibility = new MenuVisibility();
        visibility.playAgainVisible = playAgainVisible;
        visibility.wholeClickVisible = wholeClickVisible;
        notifyRewardStatus(visibility);
    }

    public void sendData(JsonModel data) {
        notifyRewardStatus(data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mListener = null;
    }

    public static final class MenuVisibility extends AdResponseModel {
        public boolean playAgainVisible;
        public boolean wholeClickVisible;

        @Override
        public void afterToJson(JSONObject json) {
            try {
                json.put("playAgainVisible", playAgainVisible);
                json.put("wholeClickVisible", wholeClickVisible);
            } catch (Exception ignored) {
            }
        }
    }
}
