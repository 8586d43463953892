package com.bytedance.sdk.openadsdk;

/** Stand-in for Pangle's load types (the public SDK API is not served). */
public enum TTAdLoadType {
    UNKNOWN, PRELOAD, LOAD
}
