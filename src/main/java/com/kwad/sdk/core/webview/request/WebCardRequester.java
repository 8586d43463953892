package com.kwad.sdk.core.webview.request;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.kwad.sdk.core.network.HttpResponse;
import com.kwad.sdk.core.network.kwai.HttpRequester;
import com.kwad.sdk.core.webview.handler.WebCardGetDataHandler;
import com.kwad.sdk.utils.BackgroundThreadUtils;

import org.json.JSONObject;

/**
 * Runs a web card's data request (GET, or POST of its JSON params) off the main thread and
 * answers on the main thread.
 */
public class WebCardRequester {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface ResponseCallback {
        void onSuccess(WebCardGetDataResponse response);

        void onError(int code, String message);
    }

    public void request(final WebCardGetDataHandler.WebCardGetDataRequest request, final ResponseCallback callback) {
        if (request == null || TextUtils.isEmpty(request.url)) {
            callback.onError(-1, "no url");
            return;
        }
        BackgroundThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                HttpResponse response;
                if ("POST".equalsIgnoreCase(request.method)) {
                    JSONObject body;
                    try {
                        body = TextUtils.isEmpty(request.params) ? new JSONObject() : new JSONObject(request.params);
                    } catch (Exception e) {
                        body = new JSONObject();
                    }
                    response = HttpRequester.doPost(request.url, null, body);
                } else {
                    response = HttpRequester.doGet(request.url, null);
                }
                final HttpResponse result = response;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null && result.httpCode == 200) {
                            WebCardGetDataResponse data = new WebCardGetDataResponse();
                            data.httpCode = result.httpCode;
                            data.data = result.body;
                            callback.onSuccess(data);
                        } else {
                            callback.onError(result == null ? -1 : result.code, result == null ? "" : result.body);
                        }
                    }
                });
            }
        });
    }
}
