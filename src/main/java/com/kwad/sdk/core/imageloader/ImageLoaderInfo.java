package com.kwad.sdk.core.imageloader;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by ImageLoaderInfoParser.
 */
@KsJson
public class ImageLoaderInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public int totalCount;
    public int failedCount;
    public int successCount;
    public double duration;
}
