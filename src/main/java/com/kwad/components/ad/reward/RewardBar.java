package com.kwad.components.ad.reward;

import com.calralin.json.annotation.KsJson;

/**
 * Holds the nested model below.
 */
public class RewardBar {
    /**
     * Read and written by RewardBarInfoSerializer.
     */
    @KsJson
    public static class RewardBarInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public int style;
        public String title;
        public String desc;
        public String subDesc;
        public String btnText;
        public String tips;
        public String icon;
        public String tag;
        public String color;
        public String extra;
    }
}
