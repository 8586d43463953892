package com.kwad.sdk.core.config;

import android.text.TextUtils;

import com.kwad.sdk.core.config.item.BoolConfigItem;
import com.kwad.sdk.core.config.item.ChatCallbackA;
import com.kwad.sdk.core.config.item.ConfigItem;
import com.kwad.sdk.core.config.item.ConstantLookup;

import org.json.JSONObject;

/**
 * Reads the SDK config items; applyConfig loads every registered item from the server's config
 * JSON.
 */
public final class AdConfig {
    private static final ConstantLookup templateCacheSwitch = new ConstantLookup("templateCacheSwitch", 1);

    // Items the components read through the getters below.
    private static final ConstantLookup showIntervalHours = new ConstantLookup("showIntervalHours", 0);
    private static final ConstantLookup maxShowCount = new ConstantLookup("maxShowCount", 0);
    private static final BoolConfigItem weakCacheEnabled = new BoolConfigItem("weakCacheEnabled", false);
    private static final BoolConfigItem preloadEnabled = new BoolConfigItem("preloadEnabled", false);
    private static final BoolConfigItem canUseTk = new BoolConfigItem("canUseTk", false);
    private static final BoolConfigItem frameRateReportEnabled = new BoolConfigItem("frameRateReportEnabled", false);
    private static final BoolConfigItem alwaysReportDfpId = new BoolConfigItem("alwaysReportDfpId", false);
    private static final com.kwad.sdk.core.config.item.LongConfigItem collectDisableFlags =
            new com.kwad.sdk.core.config.item.LongConfigItem("collectDisableFlags", 0L);
    private static final ConstantLookup appListConfig = new ConstantLookup("appListConfig", 0);
    private static final ConstantLookup defaultRewardDelaySeconds = new ConstantLookup("defaultRewardDelaySeconds", 30);
    private static final ConstantLookup rewardTimeMode = new ConstantLookup("rewardTimeMode", 0);
    private static final ChatCallbackA defaultUrl = new ChatCallbackA("defaultUrl", "");
    private static final ChatCallbackA arm64Url = new ChatCallbackA("arm64Url", "");
    private static final ChatCallbackA kwaiLogoUrl = new ChatCallbackA("kwaiLogoUrl", "");
    private static volatile com.kwad.sdk.core.response.model.SdkConfigData sdkConfigData =
            new com.kwad.sdk.core.response.model.SdkConfigData();

    static {
        SdkConfigRegistry.init();
        initConfigList();
    }

    /**
     * Builds the components' config lists: loading each registry class constructs its items.
     */
    static void initConfigList() {
        com.kwad.components.ad.feed.kwai.FeedAdConfig.init();
        com.kwad.components.ad.fullscreen.kwai.FullscreenConfigs.init();
        com.kwad.components.ad.interstitial.kwai.InterstitialConfigItems.init();
        com.kwad.components.ad.reward.kwai.RewardConfigItems.init();
        com.kwad.components.ad.reward.kwai.RewardConfigManager.init();
    }

    public static void applyConfig(JSONObject json) {
        if (json == null) {
            return;
        }
        for (ConfigItem<?> item : ConfigItem.all()) {
            item.loadFromJson(json);
        }
        com.kwad.sdk.core.response.model.SdkConfigData data = new com.kwad.sdk.core.response.model.SdkConfigData();
        org.json.JSONArray preloads = json.optJSONArray("h5PreloadConfigs");
        if (preloads != null) {
            for (int i = 0; i < preloads.length(); i++) {
                JSONObject item = preloads.optJSONObject(i);
                if (item != null) {
                    com.kwad.sdk.model.kwai.AdSceneData scene = new com.kwad.sdk.model.kwai.AdSceneData();
                    scene.parseJson(item);
                    data.h5PreloadConfigs.add(scene);
                }
            }
        }
        sdkConfigData = data;
    }

    public static void applyConfig(String jsonText) {
        if (TextUtils.isEmpty(jsonText)) {
            return;
        }
        try {
            applyConfig(new JSONObject(jsonText));
        } catch (Exception ignored) {
        }
    }

    public static boolean getBoolean(BoolConfigItem item) {
        return item != null && item.getValue();
    }

    public static boolean isConfigEnabled(BoolConfigItem item) {
        return getBoolean(item);
    }

    public static String getString(ChatCallbackA item) {
        return item == null ? "" : item.getValue();
    }

    public static int getInt(ConstantLookup item) {
        return item == null ? 0 : item.getValue();
    }

    public static int getTemplateCacheSwitch() {
        return getInt(templateCacheSwitch);
    }

    public static com.kwad.sdk.core.response.model.SdkConfigData getSdkConfigData() {
        return sdkConfigData;
    }

    public static int getShowIntervalHours() {
        return getInt(showIntervalHours);
    }

    public static int getMaxShowCount() {
        return getInt(maxShowCount);
    }

    public static boolean isWeakCacheEnabled() {
        return getBoolean(weakCacheEnabled);
    }

    public static boolean isPreloadEnabled() {
        return getBoolean(preloadEnabled);
    }

    public static boolean isCanUseTk() {
        return getBoolean(canUseTk);
    }

    public static boolean isFrameRateReportEnabled() {
        return getBoolean(frameRateReportEnabled);
    }

    public static boolean shouldAlwaysReportDfpId() {
        return getBoolean(alwaysReportDfpId);
    }

    /** True when the config turns off the collection named by the flag bit. */
    public static boolean isCollectDisabled(long flag) {
        Long flags = collectDisableFlags.getValue();
        return flags != null && (flags & flag) != 0;
    }

    public static int getAppListConfig() {
        return getInt(appListConfig);
    }

    /** 0: an ad's own reward time counts; otherwise the default reward time always does. */
    public static int getRewardTimeMode() {
        return getInt(rewardTimeMode);
    }

    public static int getDefaultRewardDelaySeconds() {
        return getInt(defaultRewardDelaySeconds);
    }

    public static String getDefaultUrl() {
        return getString(defaultUrl);
    }

    public static String getArm64Url() {
        return getString(arm64Url);
    }

    public static String getKwaiLogoUrl() {
        return getString(kwaiLogoUrl);
    }
}
