package com.kwad.components.core.network;

import com.kwad.components.core.device.kwai.SceneAdRequest;
import com.kwad.components.core.request.AdRequest;
import com.kwad.components.core.response.model.AdResultData;
import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.core.network.AdErrorCatalog;
import com.kwad.sdk.core.network.ApiRequest;
import com.kwad.sdk.core.network.BaseResultData;
import com.kwad.sdk.core.network.ResultCallback;

import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Posts an ad request's JSON body to its URL (the ad server named by UrlConfig) and parses the
 * answer. Runs on the calling thread.
 */
public abstract class AdNetworkRequest<R extends AdRequest, D extends AdResultData> {
    protected final SceneAdRequest sceneAdRequest;

    public AdNetworkRequest(SceneAdRequest sceneAdRequest) {
        this.sceneAdRequest = sceneAdRequest;
    }

    public abstract D parseAdResult(String response) throws JSONException;

    public abstract ApiRequest createRequest();

    public abstract R createAdRequest();

    public abstract BaseResultData parseData(String response) throws JSONException;

    @SuppressWarnings("unchecked")
    public void request(ResultCallback<R, D> callback) {
        R request;
        try {
            request = (R) createRequest();
        } catch (Throwable e) {
            AdLogger.printStackTraceOnly(e);
            callback.onError(null, AdErrorCatalog.REQUEST_FAILED.errorCode, AdErrorCatalog.REQUEST_FAILED.msg);
            return;
        }
        callback.onStartRequest(request);
        String response;
        try {
            response = post(request);
        } catch (Exception e) {
            callback.onError(request, AdErrorCatalog.NETWORK_ERROR.errorCode, AdErrorCatalog.NETWORK_ERROR.msg);
            return;
        }
        BaseResultData data;
        try {
            data = parseData(response);
        } catch (Exception e) {
            callback.onError(request, AdErrorCatalog.PARSE_ERROR.errorCode, AdErrorCatalog.PARSE_ERROR.msg);
            return;
        }
        if (data == null || !data.isResultOk()) {
            callback.onError(request, data == null ? AdErrorCatalog.PARSE_ERROR.errorCode : data.result,
                    data == null ? AdErrorCatalog.PARSE_ERROR.msg : data.errorMsg);
            return;
        }
        callback.onSuccess(request, (D) data);
    }

    private static String post(ApiRequest request) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            for (Map.Entry<String, String> header : request.getHeader().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            OutputStream out = connection.getOutputStream();
            out.write(request.getBody().toString().getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            in.close();
            return buffer.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
