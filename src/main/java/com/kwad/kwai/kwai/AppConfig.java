package com.kwad.kwai.kwai;

/**
 * The SDK's debug switch. The other debug flags (com.kwad.base.kwai.AppConfig,
 * com.kwad.config.kwai.AppConfig, com.kwad.base.config.DebugConfig) read this one.
 */
public final class AppConfig {
    public static final Boolean DEBUG = Boolean.FALSE;
}
