package app.api2;

import java.io.IOException;

import callback.ResultCallback;
import okhttp3.ResponseBody;
import stark.common.basic.retrofit.BaseApi;

/** Hands a form post's reply on to the outer callback: the success flag, the message and the reply's text. */
public class HasLoadMoreOwner implements BaseApi.IObserverCallback {
    private final ResultCallback mCallback;

    public HasLoadMoreOwner(ResultCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onResult(boolean isSucceed, String msg, Object result) {
        if (mCallback == null) {
            return;
        }
        String text = null;
        if (result instanceof ResponseBody) {
            try {
                text = ((ResponseBody) result).string();
            } catch (IOException e) {
                isSucceed = false;
                msg = e.getMessage();
            }
        }
        mCallback.onResult(isSucceed, msg, text);
    }
}
