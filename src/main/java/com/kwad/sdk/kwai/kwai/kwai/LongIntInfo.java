package com.kwad.sdk.kwai.kwai.kwai;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by LongIntInfoParser.
 */
@KsJson
public class LongIntInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public long timestamp;
    public int count;
}
