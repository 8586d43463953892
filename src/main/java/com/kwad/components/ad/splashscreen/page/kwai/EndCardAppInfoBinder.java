/*
 * Fills the end card's app details from the ad's download safety info and opens the privacy or
 * permission page when one is tapped. onCreate looks up four text views. onBind caches
 * downloadSafeInfo from the bound ad template, then builds three text lines: version plus package
 * size, the permission and privacy links, and app name plus developer. Only the permission and
 * privacy views get this class as their click listener. onClick launches an in-app web page for
 * the URL that belongs to the tapped view.
 */
package com.kwad.components.ad.splashscreen.page.kwai;

import android.view.View;
import android.widget.TextView;

import com.kwad.components.ad.splashscreen.page.SplashPresenter;
import com.kwad.components.core.page.AdWebViewActivityProxy;
import com.kwad.components.core.ui.FileSizeFormatter;
import com.kwad.sdk.R;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.StringUtils;
import format.TextFormatter;

/**
 * 尾帧app信息
 */
public final class EndCardAppInfoBinder extends SplashPresenter implements View.OnClickListener {
    /**
     * Masked chars for every string in this class; each call to the decoder names a slice of this
     * array and the key it was masked with.
     */
    private static short[] $ = {23075, 20295, 31644, -10383, 426, 426, 502, 426, 426, 29065, 23093, 30266, 29458,
            -12281, 30973, -30226, 20575, 32721, 11036, 11072, 11036, -25194, 29383, 28217, 28752, 23157, 29129, 20716,
            -1029, -2204, 21380, 24405, -29567, -3170, 7627, -3430, -4508, -4083, -8763, 11478, -2713, -9495};
    private TextView appVersionText;
    private TextView permissionText;
    private TextView privacyText;
    private TextView developerText;

    private AdInfo.DownloadSafeInfo downloadSafeInfo;

    // Decodes a string stored as XOR-masked chars.
    private static String $(int start, int end, int key) {
        // The slice is start inclusive, end exclusive, so $(4, 9, key) reads the five entries 4
        // through 8; an end below start makes a negative array size and throws.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            // The short is widened to int, XORed with the key, and cut back to 16 bits by the char
            // cast, so negative entries and negative keys still give one char each.
            chars[i] = (char) ($[start + i] ^ key);
        }
        return new String(chars);
    }

    private void initView() {
        appVersionText = findViewById(R.id.ksad_ad_endcard_appversion);
        permissionText = findViewById(R.id.ksad_ad_permission_text);
        privacyText = findViewById(R.id.ksad_ad_privacy_text);
        developerText = findViewById(R.id.ksad_ad_developer_text);
    }

    private void bindAppInfo() {
        AdInfo adInfo = AdTemplateHelper.getAdInfo(splashContext.mAdTemplate);
        // Without download safety info, no line is set and the views keep their layout defaults.
        if (!AdInfoHelper.hasDownloadSafeInfo(adInfo)) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        // 版本号
        String appVersion = downloadSafeInfo.appVersion;
        if (StringUtils.isNotEmpty(appVersion)) {
            // The version is wrapped between a decoded prefix and suffix; an empty version adds
            // nothing, so the line may hold only the size part.
            TextFormatter.appendAll(sb, $(0, 4, 10347), appVersion, $(4, 9, 394));
        }
        // 包大小
        long packageSize = downloadSafeInfo.packageSize;
        // A size of zero or less is skipped, so an ad with neither version nor size leaves
        // appVersionText unchanged.
        if (packageSize > 0) {
            sb.append($(9, 14, 12061));
            sb.append(FileSizeFormatter.format(packageSize, true));
        }
        if (StringUtils.isNotEmpty(sb.toString())) {
            appVersionText.setText(sb);
        }

        // 隐私相关
        AdInfo.DownloadSafeInfo safeInfo = downloadSafeInfo;
        String appPermissionInfoUrl = safeInfo.appPermissionInfoUrl;
        String appPrivacyUrl = safeInfo.appPrivacyUrl;
        // With no permission URL, the permission view gets neither text nor a listener, so taps on
        // it do nothing here.
        if (StringUtils.isNotEmpty(appPermissionInfoUrl)) {
            permissionText.setText($(14, 18, 8126));
            permissionText.setOnClickListener(this);
        }
        sb = new StringBuilder();
        // The privacy line starts with a decoded separator only when a permission link is shown
        // before it. It is set, and made clickable, only when a privacy URL exists.
        if (StringUtils.isNotEmpty(appPermissionInfoUrl)) {
            sb.append($(18, 21, 11068));
        }
        if (StringUtils.isNotEmpty(appPrivacyUrl)) {
            sb.append($(21, 25, 2822));
            privacyText.setText(sb);
            privacyText.setOnClickListener(this);
        }
        // 开发者
        sb = new StringBuilder();
        String appName = downloadSafeInfo.appName;
        // The developer line is built the same way: a wrapped app name, then the corporation after
        // a decoded prefix, each part only when non-empty.
        if (StringUtils.isNotEmpty(appName)) {
            TextFormatter.appendAll(sb, $(25, 29, 1249), appName, $(29, 30, 2175));
        }
        String corporationName = downloadSafeInfo.corporationName;
        if (StringUtils.isNotEmpty(corporationName)) {
            sb.append($(30, 34, 3204));
            sb.append(corporationName);
        }
        if (StringUtils.isNotEmpty(sb.toString())) {
            developerText.setText(sb);
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity, so a click from any other view falls through both
        // branches and does nothing.
        if (v == privacyText) {
            final AdWebViewActivityProxy.LaunchParams launchParams = new AdWebViewActivityProxy.LaunchParams.Builder()
                    .setTitle($(34, 38, -29861))
                    .setUrl(downloadSafeInfo.appPrivacyUrl)
                    .setAdTemplate(splashContext.mAdTemplate)
                    .build();
            AdWebViewActivityProxy.launch(getContext(), launchParams);
        } else if (v == permissionText) {
            final AdWebViewActivityProxy.LaunchParams launchParams = new AdWebViewActivityProxy.LaunchParams.Builder()
                    .setTitle($(38, 42, -17786))
                    .setUrl(downloadSafeInfo.appPermissionInfoUrl)
                    .setAdTemplate(splashContext.mAdTemplate)
                    .build();
            AdWebViewActivityProxy.launch(getContext(), launchParams);
        }
    }

    @Override
    public void onBind() {
        super.onBind();
        // Must run before bindAppInfo, which reads this field for every line it builds.
        downloadSafeInfo = AdTemplateHelper.getAdInfo(splashContext.mAdTemplate).downloadSafeInfo;
        bindAppInfo();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
    }
}
