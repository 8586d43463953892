package com.kwad.sdk.core.response.model;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by CouponInfoConverter.
 */
@KsJson
public class CouponInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public String displayName;
    public String displayTitle;
    public String displayValue;
    public String displayBase;
    public String displayType;
    public String displayActionWords;
    public String displayDiscount;
}
