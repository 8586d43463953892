package com.kwad.components.core.click.dispatch;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.components.core.deeplink.helper.DeeplinkHelper;
import com.kwad.components.core.download.apk.ApkDownloadHelper;
import com.kwad.components.core.page.AdWebViewActivityProxy;
import com.kwad.components.core.page.DownloadLandPageActivity;
import com.kwad.sdk.core.report.ReportHelper;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

import org.json.JSONObject;

/**
 * Carries out a click on an ad: the ad's app is opened when it is installed and auto open is on,
 * else its deeplink when it has one, else for a download ad the builder's download helper (download,
 * pause or install by its state) or, without one, its landing page, else its H5 page. A
 * handled click is reported and its listener told. The adclick.dispatch AdClickDispatcher name is
 * this class; dispatch and handleAdClick are the same call.
 */
public final class AdClickDispatcher {
    private AdClickDispatcher() {
    }

    public static boolean dispatch(AdClickRequestBuilder builder) {
        return handleAdClick(builder);
    }

    public static boolean handleAdClick(AdClickRequestBuilder builder) {
        if (builder == null || builder.context == null || builder.adTemplate == null) {
            return false;
        }
        Context context = builder.context;
        AdTemplate adTemplate = builder.adTemplate;
        AdInfo adInfo = AdTemplateHelper.getAdInfo(adTemplate);
        boolean handled = builder.autoOpen && openInstalledApp(context, adInfo);
        if (!handled) {
            handled = DeeplinkHelper.openDeeplink(context, adInfo);
        }
        if (!handled && AdInfoHelper.isDownloadAd(adInfo)) {
            if (builder.apkDownloadHelper == null || !builder.apkDownloadHelper.handleClick(context)) {
                DownloadLandPageActivity.launch(context, adTemplate, false);
            }
            handled = true;
        }
        if (!handled) {
            String url = AdInfoHelper.getResolvedH5Url(adInfo);
            if (!TextUtils.isEmpty(url)) {
                AdWebViewActivityProxy.launch(context, new AdWebViewActivityProxy.LaunchParams.Builder()
                        .setTitle(AdInfoHelper.getAppName(adInfo)).setUrl(url).setAdTemplate(adTemplate).build());
                handled = true;
            }
        }
        if (!handled && !builder.forceClick) {
            return false;
        }
        ReportHelper.reportAdClick(adTemplate, builder.clickType, builder.clickSource, builder.clickParam);
        if (builder.clickListener != null) {
            builder.clickListener.onAdClicked();
        }
        return true;
    }

    private static boolean openInstalledApp(Context context, AdInfo adInfo) {
        return com.kwad.sdk.utils.AppLaunchHelper.launchApp(context, null, AdInfoHelper.getAppPackageName(adInfo));
    }

    /** Told when the dispatcher has carried out the click. */
    public interface AdClickListener {
        void onAdClicked();
    }

    /** One click: the ad, where it came from, and who hears it. */
    public static final class AdClickRequestBuilder {
        private final Context context;
        private AdTemplate adTemplate;
        private ApkDownloadHelper apkDownloadHelper;
        private JSONObject clickParam;
        private int clickType;
        private int clickSource;
        private boolean forceClick;
        private boolean autoOpen = true;
        private AdClickListener clickListener;

        public AdClickRequestBuilder(Context context) {
            this.context = context;
        }

        public AdClickRequestBuilder setAdTemplate(AdTemplate adTemplate) {
            this.adTemplate = adTemplate;
            return this;
        }

        public AdClickRequestBuilder setApkDownloadHelper(ApkDownloadHelper apkDownloadHelper) {
            this.apkDownloadHelper = apkDownloadHelper;
            return this;
        }

        public AdClickRequestBuilder setClickParam(JSONObject clickParam) {
            this.clickParam = clickParam;
            return this;
        }

        public AdClickRequestBuilder setClickType(int clickType) {
            this.clickType = clickType;
            return this;
        }

        public AdClickRequestBuilder setClickSource(int clickSource) {
            this.clickSource = clickSource;
            return this;
        }

        /** A forced click is reported and told even when nothing could be opened. */
        public AdClickRequestBuilder setForceClick(boolean forceClick) {
            this.forceClick = forceClick;
            return this;
        }

        public AdClickRequestBuilder setAutoOpen(boolean autoOpen) {
            this.autoOpen = autoOpen;
            return this;
        }

        public AdClickRequestBuilder setClickListener(AdClickListener listener) {
            this.clickListener = listener;
            return this;
        }

        public AdClickRequestBuilder setAdClickListener(AdClickListener listener) {
            return setClickListener(listener);
        }

        public ApkDownloadHelper getApkDownloadHelper() {
            return apkDownloadHelper;
        }
    }
}
