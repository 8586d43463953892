package com.kwad.sdk.service.kwai;

/**
 * The switches as the SDK ships them; fields are settings the server config may change.
 */
public class DefaultDnsConfigService implements DnsConfigService {
    public long flags;
    public boolean nativeProxy;
    public boolean httpDns = true;
    public boolean backupIp = true;
    public int maxLatency = 200;
    public boolean deviceState = true;
    public boolean displayInfo = true;

    @Override
    public boolean isFlagSet(long flag) {
        return (flags & flag) != 0;
    }

    @Override
    public boolean useNativeProxy() {
        return nativeProxy;
    }

    @Override
    public boolean isHttpDnsEnabled() {
        return httpDns;
    }

    @Override
    public boolean isBackupIpEnabled() {
        return backupIp;
    }

    @Override
    public int getMaxLatency() {
        return maxLatency;
    }

    @Override
    public boolean isDeviceStateEnabled() {
        return deviceState;
    }

    @Override
    public boolean isDisplayInfoEnabled() {
        return displayInfo;
    }
}
