package com.kwad.sdk.core.response.model;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by PageInfoParser.
 */
@KsJson
public class PageInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public int pageType;
}
