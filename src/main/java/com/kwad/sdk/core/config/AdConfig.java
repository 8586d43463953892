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

    static {
        SdkConfigRegistry.init();
    }

    public static void applyConfig(JSONObject json) {
        if (json == null) {
            return;
        }
        for (ConfigItem<?> item : ConfigItem.all()) {
            item.loadFromJson(json);
        }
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
}
