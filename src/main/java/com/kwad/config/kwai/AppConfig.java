package com.kwad.config.kwai;

/**
 * The SDK's debug switch under another name; it follows com.kwad.kwai.kwai.AppConfig.DEBUG.
 */
public final class AppConfig {
    public static final boolean isDebug = com.kwad.kwai.kwai.AppConfig.DEBUG.booleanValue();
}
