package com.kwad.sdk.core.response.model;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by AdResponseModelConverter.
 */
@KsJson
public class AdResponseModel extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public long posId;
    public int status;
    public boolean enabled;
    public long expireTime;
    public int sourceType;
    public int flags;
}
