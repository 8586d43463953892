package com.kwad.sdk.core.response.model;

import com.calralin.json.annotation.KsJson;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the nested models below.
 */
public class SdkConfigData {
    public List<com.kwad.sdk.model.kwai.AdSceneData> h5PreloadConfigs = new ArrayList<>();

    /**
     * Read and written by CouponActiveConfigConverter.
     */
    @KsJson
    public static class CouponActiveConfig extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public int popUpShowTimeSeconds;
        public String title;
        public String secondTitle;
        public String bottomTitle;
        public int videoThreshold;
        public int videoSeconds;
        public TemplateConfig couponOpenConfig;
        public TemplateConfig couponInfoConfig;
        public com.kwad.sdk.contentalliance.coupon.model.ActivityInfo activityInfo;
    }

    /**
     * Read and written by TemplateConfigMapParser.
     */
    @KsJson
    public static class TemplateConfigMap extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public TemplateConfig couponOpenConfig;
        public TemplateConfig couponInfoConfig;
        public TemplateConfig rewardReflowConfig;
    }
}
