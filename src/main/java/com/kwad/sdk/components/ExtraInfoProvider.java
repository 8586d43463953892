package com.kwad.sdk.components;

/**
 * Extra device text a host component adds to the JS bridge's DeviceInfo.
 */
public interface ExtraInfoProvider {
    String getExtraInfo();
}
