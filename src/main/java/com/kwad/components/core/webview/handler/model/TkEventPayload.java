package com.kwad.components.core.webview.handler.model;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by SlotStateJsonParser.
 */
@KsJson
public class TkEventPayload extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public int status;
}
