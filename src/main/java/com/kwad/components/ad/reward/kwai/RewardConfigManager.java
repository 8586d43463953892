package com.kwad.components.ad.reward.kwai;

import com.kwad.sdk.core.config.item.JsonObjectConfigItem;
import com.kwad.sdk.core.response.model.SdkConfigData;
import com.kwad.sdk.core.response.model.TemplateConfig;

import org.json.JSONObject;

/**
 * The reward page's template configs, read from the config JSON's template map (an
 * SdkConfigData.TemplateConfigMap); AdConfig builds the item with its config list.
 */
public final class RewardConfigManager {
    private static final JsonObjectConfigItem templateConfigMap = new JsonObjectConfigItem("templateConfigMap");

    private RewardConfigManager() {
    }

    /** Loading the class builds the item. */
    public static void init() {
    }

    /** The H5 page config of the reflux list, or null when the config has no template map. */
    public static TemplateConfig getRefluxConfig() {
        JSONObject json = templateConfigMap.getValue();
        if (json == null) {
            return null;
        }
        SdkConfigData.TemplateConfigMap map = new SdkConfigData.TemplateConfigMap();
        map.parseJson(json);
        return map.rewardReflowConfig;
    }
}
