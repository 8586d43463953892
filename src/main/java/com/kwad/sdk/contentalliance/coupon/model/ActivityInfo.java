package com.kwad.sdk.contentalliance.coupon.model;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by ActivityInfoJsonParser.
 */
@KsJson
public class ActivityInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public int actTypeId;
    public int sceneTypeId;
}
