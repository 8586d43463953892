package com.kwad.sdk.commercial.model;

import com.calralin.json.annotation.KsJson;

import org.json.JSONObject;

/**
 * Read and written by WebViewCommercialMsgJsonParser.
 */
@KsJson
public class WebViewCommercialMsg extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public String category;
    public String tag;
    public JSONObject msg;
    public JSONObject extraParam;
    public String eventId;
    public double rate;
}
