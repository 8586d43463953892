package com.kwad.sdk.service.kwai;

/**
 * The SDK switches the network, OAID and device-info code reads.
 */
public interface DnsConfigService {
    boolean isFlagSet(long flag);

    boolean useNativeProxy();

    boolean isHttpDnsEnabled();

    boolean isBackupIpEnabled();

    int getMaxLatency();

    boolean isDeviceStateEnabled();

    boolean isDisplayInfoEnabled();
}
