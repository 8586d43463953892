package com.kwad.sdk.info;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import com.kwad.sdk.KsAdSDKImpl;
import com.kwad.sdk.core.network.ConnectionInterceptor;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.utils.DeviceInfoUtils;
import com.kwad.sdk.utils.IdUtils;
import com.kwad.sdk.utils.NetworkUtils;

import java.util.Arrays;
import java.util.TimeZone;

/**
 * Answers the InfoProvider getters from the device; values the app may not read (ICC id, IP,
 * location, carrier) are given as unavailable.
 */
public class InfoProviderImpl implements InfoProvider {
    private static String ok(Object value) {
        return InfoProviderProxy.buildInfoJson(true, value == null ? "" : value, 1);
    }

    private static String unavailable() {
        return InfoProviderProxy.buildInfoJson(false, "", 2);
    }

    private static Context context() {
        return ServiceProvider.getContext();
    }

    @Override
    public String getAppId() {
        return ok(ServiceProvider.getAppInfo().appId);
    }

    @Override
    public String getDeviceId() {
        return ok(IdUtils.getDeviceId());
    }

    @Override
    public String getIccId() {
        return unavailable();
    }

    @Override
    public String getIp() {
        return unavailable();
    }

    @Override
    public String getLocation() {
        return unavailable();
    }

    @Override
    public String getOaid() {
        return ok(IdUtils.getOaid());
    }

    @Override
    public String getSdkVersion() {
        return ok(KsAdSDKImpl.get().getSDKVersion());
    }

    @Override
    public String getUserAgent() {
        return ok(ConnectionInterceptor.getUserAgent());
    }

    @Override
    public String getTimeZone() {
        return ok(TimeZone.getDefault().getID());
    }

    @Override
    public String getBootTime() {
        return ok(System.currentTimeMillis() - SystemClock.elapsedRealtime());
    }

    @Override
    public String getRootStatus() {
        return ok(0);
    }

    @Override
    public String getAbiList() {
        return ok(Arrays.toString(Build.SUPPORTED_ABIS));
    }

    @Override
    public String getAndroidId() {
        return ok(IdUtils.getAndroidId(context()));
    }

    @Override
    public String getBuildModel() {
        return ok(Build.MODEL);
    }

    @Override
    public String getOsVersion() {
        return ok(Build.VERSION.RELEASE);
    }

    @Override
    public String getNetworkType() {
        return ok(NetworkUtils.getNetworkType(context()));
    }

    @Override
    public String getScreenSize() {
        Context context = context();
        return ok(DeviceInfoUtils.getScreenWidth(context) + "x" + DeviceInfoUtils.getScreenHeight(context));
    }

    @Override
    public String getCarrier() {
        return unavailable();
    }

    @Override
    public String getLanguage() {
        return ok(DeviceInfoUtils.getLanguage());
    }
}
