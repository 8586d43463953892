package com.kwad.sdk.core.response.model;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by ABParamsJsonParser.
 */
@KsJson
public class ABParams extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public int videoBlackAreaClick;
    public int videoBlackAreaNewStyle;
    public String drawActionBarTimes;
    public int showVideoAtH5;
    public int playableStyle;
}
