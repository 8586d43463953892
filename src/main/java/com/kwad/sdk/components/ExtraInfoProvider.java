package com.kwad.sdk.components;

/**
 * The device-fingerprint component: egid and dfp id kept for requests, the request encryption,
 * and extra device text for the JS bridge's DeviceInfo (none unless a component gives it).
 */
public interface ExtraInfoProvider {
    default String getExtraInfo() {
        return "";
    }

    void setEgid(String egid);

    void setEgidExpireTime(long expireTime);

    String getDfpIdForRequest();

    com.kwad.sdk.core.crypto.RequestCrypto createRequestCrypto();
}
