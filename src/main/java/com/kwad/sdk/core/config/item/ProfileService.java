package com.kwad.sdk.core.config.item;

/**
 * The hook-check config item under the key "hookCheckConfig".
 */
public class ProfileService extends HookCheckConfigItem {
    public ProfileService() {
        super("hookCheckConfig");
    }
}
