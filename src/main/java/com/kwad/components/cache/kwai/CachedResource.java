package com.kwad.components.cache.kwai;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by AdResponseConverter.
 * headerConfig holds the response header values; mimeType, filePath and host are set by WebResourceCache.
 */
@KsJson
public class CachedResource extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public int status;
    public String contentEncoding;
    public String pageUrl;
    public String resourceUrl;
    public PageStatus headerConfig;
    public String mimeType;
    public String filePath;
    public String host;
}
