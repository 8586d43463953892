package com.kwad.sdk;

import android.content.Context;

import com.kwad.components.ad.kwai.AdConfigRequest;
import com.kwad.components.core.request.InitRequest;
import com.kwad.sdk.core.config.AdConfig;
import com.kwad.sdk.core.config.SdkConfigRegistry;
import com.kwad.sdk.core.network.BaseRequest;
import com.kwad.sdk.core.network.HttpResponse;
import com.kwad.sdk.core.network.kwai.HttpRequester;
import com.kwad.sdk.core.threads.ThreadPool;
import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.core.network.ReportUploader;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.kwai.AppContextService;
import com.kwad.sdk.service.kwai.AppResourceService;
import com.kwad.sdk.service.kwai.DnsConfigService;
import com.kwad.sdk.service.kwai.DefaultAppResourceService;
import com.kwad.sdk.service.kwai.DefaultDnsConfigService;
import com.kwad.sdk.service.kwai.LogServerUploader;

import org.json.JSONObject;

/**
 * The SDK core: init registers the services ServiceProvider hands out, starts the logger and,
 * with an ad server set (UrlConfig), sends the init and config requests and applies the config.
 * com.kwad.sdk.api.KsAdSDK.init calls it.
 */
public final class KsAdSDKImpl implements AppContextService {
    private static final KsAdSDKImpl INSTANCE = new KsAdSDKImpl();
    private static final String SDK_VERSION = "3.3.32";
    private static final int SDK_VERSION_CODE = 3033200;

    private Context context;
    private String appId;
    private String appName;
    private boolean isExternal = true;
    private volatile boolean initialized;
    private volatile boolean initializing;
    /** Read by the view inflater's reports: whether init has run. */
    public volatile boolean mIsSdkInit;

    public static KsAdSDKImpl get() {
        return INSTANCE;
    }

    /**
     * Runs init with the process's Application when no caller has yet, so the services are there
     * wherever the SDK is reached first.
     */
    public void ensureInitialized() {
        if (initialized || initializing) {
            return;
        }
        synchronized (this) {
            if (initialized || initializing) {
                return;
            }
            try {
                Object application = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (application instanceof Context) {
                    init((Context) application, null, null, false);
                }
            } catch (Throwable ignored) {
                // no Application in this process yet
            }
        }
    }

    public synchronized void init(Context context, String appId, String appName, boolean debug) {
        initializing = true;
        try {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            this.appId = appId;
            this.appName = appName;
            LogServerUploader uploader = new LogServerUploader();
            AdLogger.init(true, uploader);
            ServiceProvider.put(AppContextService.class, this);
            if (ServiceProvider.get(DnsConfigService.class) == null) {
                ServiceProvider.put(DnsConfigService.class, new DefaultDnsConfigService());
            }
            if (ServiceProvider.get(AppResourceService.class) == null) {
                ServiceProvider.put(AppResourceService.class, new DefaultAppResourceService());
            }
            if (ServiceProvider.get(ReportUploader.class) == null) {
                ServiceProvider.put(ReportUploader.class, uploader);
            }
            SdkConfigRegistry.init();
            initialized = true;
            mIsSdkInit = true;
        } finally {
            initializing = false;
        }
        AdLogger.d("KsAdSDKImpl", "init appId=" + appId + " debug=" + debug);
        if (appId != null && !UrlConfig.getBaseUrl().isEmpty()) {
            ThreadPool.getExecutor().submit(this::requestConfig);
        }
    }

    /** Sends the init request, then the config request; a config answer of result 1 is applied. */
    private void requestConfig() {
        try {
            BaseRequest init = new InitRequest();
            HttpRequester.doPost(init.getUrl(), init.getHeader(), init.getBody());
            BaseRequest config = new AdConfigRequest(appId, new java.util.ArrayList<>());
            HttpResponse response = HttpRequester.doPost(config.getUrl(), config.getHeader(), config.getBody());
            JSONObject json = new JSONObject(response.body);
            if (json.optInt("result") == 1) {
                AdConfig.applyConfig(json.optJSONObject("data"));
            }
        } catch (Exception e) {
            AdLogger.w("KsAdSDKImpl", "config request failed: " + e);
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String getApiVersion() {
        return SDK_VERSION;
    }

    @Override
    public int getApiVersionCode() {
        return SDK_VERSION_CODE;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public boolean getIsExternal() {
        return isExternal;
    }

    public String getSDKVersion() {
        return SDK_VERSION;
    }

    public int getSDKVersionCode() {
        return SDK_VERSION_CODE;
    }
}
