package com.kwad.components.core.webview.handler.model;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by ErrorInfoJsonConverter.
 */
@KsJson
public class ErrorInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public String message;
    public int errorCode;
    public String errorReason;
    public int errorType;
}
