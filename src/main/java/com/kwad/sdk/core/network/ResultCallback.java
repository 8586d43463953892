package com.kwad.sdk.core.network;

/**
 * The answer to a network request.
 */
public class ResultCallback<R extends ApiRequest, T extends BaseResultData> {
    public void onStartRequest(R request) {
    }

    public void onSuccess(R request, T result) {
    }

    public void onError(R request, int errorCode, String errorMsg) {
    }
}
