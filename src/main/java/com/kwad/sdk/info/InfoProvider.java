package com.kwad.sdk.info;

/**
 * Device and app facts the SDK's host may ask for; each answer is a JSON text built by
 * InfoProviderProxy.buildInfoJson.
 */
public interface InfoProvider {
    String getAppId();

    String getDeviceId();

    String getIccId();

    String getIp();

    String getLocation();

    String getOaid();

    String getSdkVersion();

    String getUserAgent();

    String getTimeZone();

    String getBootTime();

    String getRootStatus();

    String getAbiList();

    String getAndroidId();

    String getBuildModel();

    String getOsVersion();

    String getNetworkType();

    String getScreenSize();

    String getCarrier();

    String getLanguage();
}
