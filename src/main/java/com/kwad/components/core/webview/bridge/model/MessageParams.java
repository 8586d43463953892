package com.kwad.components.core.webview.bridge.model;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by MessageParser.
 */
@KsJson
public class MessageParams extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public String message;
}
