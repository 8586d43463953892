package com.kwad.base.config;

/**
 * The SDK's debug switch under another name; it follows com.kwad.kwai.kwai.AppConfig.DEBUG.
 */
public final class DebugConfig {
    public static final boolean isDebug = com.kwad.kwai.kwai.AppConfig.DEBUG.booleanValue();
}
