package com.kwad.sdk.crash.online.monitor.block;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by BlockInfoJson.
 */
@KsJson
public class BlockInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public String stackInfo;
    public String errorMsg;
    public boolean isMainThread;
    public boolean isAnr;
}
