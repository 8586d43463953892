package com.kwad.sdk.commercial.model;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by WebCloseStatusJsonParser.
 */
@KsJson
public class WebCloseStatus extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public boolean interactSuccess;
    public int closeType;
}
