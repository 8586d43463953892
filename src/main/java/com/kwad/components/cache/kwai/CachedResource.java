package com.kwad.components.cache.kwai;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by AdResponseConverter.
 */
@KsJson
public class CachedResource extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public int status;
    public String contentEncoding;
    public String pageUrl;
    public String resourceUrl;
    public PageStatus pageStatus;
}
