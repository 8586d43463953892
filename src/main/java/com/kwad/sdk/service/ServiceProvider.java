package com.kwad.sdk.service;

import android.content.Context;

import com.kwad.sdk.service.kwai.AppContextService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of the SDK's services. KsAdSDKImpl.init puts the default ones; get returns the one
 * registered for a type, or null.
 */
public final class ServiceProvider {
    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();
    private static final AppInfo appInfo = new AppInfo();

    public static final class AppInfo {
        public String appId;
        public String appName;
    }

    public static <T> void put(Class<T> type, T service) {
        if (service == null) {
            services.remove(type);
        } else {
            services.put(type, service);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> type) {
        Object service = services.get(type);
        if (service == null) {
            com.kwad.sdk.KsAdSDKImpl.get().ensureInitialized();
            service = services.get(type);
        }
        return (T) service;
    }

    public static Context getContext() {
        AppContextService appContextService = get(AppContextService.class);
        return appContextService != null ? appContextService.getContext() : null;
    }

    public static AppInfo getAppInfo() {
        AppContextService appContextService = get(AppContextService.class);
        if (appContextService != null) {
            appInfo.appId = appContextService.getAppId();
            appInfo.appName = appContextService.getAppName();
        }
        return appInfo;
    }
}
