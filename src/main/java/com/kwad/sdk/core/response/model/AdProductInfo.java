package com.kwad.sdk.core.response.model;

import com.calralin.json.annotation.KsJson;

import java.util.ArrayList;
import java.util.List;

/**
 * Read and written by AdProductInfoParser.
 */
@KsJson
public class AdProductInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public String icon;
    public String name;
    public String price;
    public String originPrice;
    public List<CouponInfo> couponList = new ArrayList<>();
    public String volume;
    public String rating;
    public SpikeInfo seckillInfo;

    public boolean isCouponListEmpty() {
        return couponList == null || couponList.isEmpty();
    }

    /**
     * Read and written by SpikeInfoParser.
     */
    @KsJson
    public static class SpikeInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public long endTime;
        public int soldStock;
        public int originalStock;
    }
}
