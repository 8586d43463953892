/*
 * Builds and binds the native end card of the splash ad. onCreate inflates the end card layout
 * from its view stub and looks up its views. onBind registers for page lifecycle events, reports
 * an action, hooks a download listener for download ads, and fills in the blurred background,
 * icon, name, description, logo, button text and close countdown. The button title has two
 * writers: updateButtonText at bind time and, later, the download listener's onActionTextChanged.
 * onUnbind releases the countdown and removes both listeners.
 */
package com.kwad.components.ad.splashscreen.page.kwai;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwad.components.ad.splashscreen.actionbar.ApkDownloadListener;
import com.kwad.components.ad.splashscreen.page.SplashPresenter;
import com.kwad.components.ad.splashscreen.widget.CloseCountDownView;
import com.kwad.components.core.download.apk.ApkDownloadHelper;
import com.kwad.components.core.widget.KsLogoView;
import com.kwad.sdk.R;
import com.kwad.sdk.core.lifecycle.PageLifecycleListener;
import com.kwad.sdk.core.imageloader.KSImageLoader;
import com.kwad.sdk.core.imageloader.core.DisplayImageOptionsCompat;
import com.kwad.sdk.core.imageloader.core.decode.DecodedResult;
import com.kwad.sdk.core.imageloader.core.listener.SimpleImageLoadingListener;
import com.kwad.sdk.core.imageloader.utils.BlurUtils;
import com.kwad.sdk.core.report.ReportHelper;
import com.kwad.sdk.core.response.adinfo.AdFlagHelper;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

import java.io.InputStream;

/**
 * 尾帧
 */
public final class EndCardPresenter extends SplashPresenter implements PageLifecycleListener {
    private static short[] $ = {28006, 19492, 31290, 27348, -28902, -29307, -30449, 25132, -25956, 710, 31173, 19680,
            26448, 23677, 30657};
    private ImageView appIconView;
    private TextView appNameText;
    private TextView appDescText;
    private KsLogoView logoView;
    private TextView buttonTitleText;
    private CloseCountDownView closeCountDownView;
    private TextView buttonSubTitleText;
    private ViewGroup nativeRoot;
    private ImageView nativeBgView;
    private ApkDownloadListener mDownloadListener;

    // Decodes a string stored as XOR-masked chars.
    private static String $(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) ($[start + i] ^ key);
        }
        return new String(chars);
    }

    private static void loadBlurredImage(final ImageView imageView, final String materialUrl,
                                         final AdTemplate mAdTemplate) {
        // An empty or null URL leaves the background view untouched.
        if (TextUtils.isEmpty(materialUrl)) {
            return;
        }
        final DisplayImageOptionsCompat options = new DisplayImageOptionsCompat.Builder()
                .setBlurRadius(20)
                .build();
        KSImageLoader.loadImage(imageView, materialUrl, mAdTemplate, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, DecodedResult decodedResult) {
                // 暂时不做处理
            }

            @Override
            public boolean onDecode(String imageUri, InputStream imageStream, DecodedResult decodedResult) {
                // The blur happens during decode: the raw stream is decoded with BitmapFactory,
                // stack-blurred with radius 20, and handed back through decodedResult.mBitmap.
                final Bitmap sourceBitmap = BitmapFactory.decodeStream(imageStream);
                decodedResult.mBitmap =
                        BlurUtils.stackBlur(sourceBitmap, 20, false);
                return true;
            }
        });
    }

    private void applyButtonTitle(String title) {
        buttonTitleText.setText(title);
    }

    private void initView() {
        final ViewStub viewStub = findViewById(R.id.ksad_splash_endcard_view_stub);
        // After the first inflate, the stub is replaced by its layout and can no longer be found.
        // A later onCreate therefore falls back to looking up the already inflated root by its id.
        nativeRoot = (ViewGroup) (viewStub != null ? viewStub.inflate() :
                findViewById(R.id.ksad_splash_end_card_native_root));
        nativeBgView = findViewById(R.id.ksad_splash_end_card_native_bg);
        appIconView = findViewById(R.id.ksad_ad_endcard_icon);
        appNameText = findViewById(R.id.ksad_ad_endcard_appname);
        appDescText = findViewById(R.id.ksad_ad_endcard_appdesc);
        logoView = findViewById(R.id.ksad_ad_endcard_logo);
        buttonTitleText = findViewById(R.id.ksad_ad_btn_title);
        buttonSubTitleText = findViewById(R.id.ksad_ad_btn_sub_title);
        closeCountDownView = findViewById(R.id.ksad_ad_endcard_close_root);
    }

    private void registerDownloadListener() {
        AdInfo adInfo = AdTemplateHelper.getAdInfo(splashContext.mAdTemplate);
        // Only download ads get a listener; other ads keep the fixed button text set in
        // bindEndCardView.
        if (!AdInfoHelper.isDownloadAd(adInfo)) {
            return;
        }
        ApkDownloadListener listener = new ApkDownloadListener(getContext(), splashContext.mAdTemplate) {
            @Override
            public void onActionTextChanged(String buttonText) {
                applyButtonTitle(buttonText);
            }
        };
        final ApkDownloadHelper apkDownloadHelper = splashContext.mApkDownloadHelper;
        // With a null helper, no listener is stored, so onUnbind has nothing to remove.
        if (apkDownloadHelper != null) {
            // Removing the previous listener first keeps at most one listener from this presenter
            // on the helper.
            if (mDownloadListener != null) {
                apkDownloadHelper.removeDownloadListener(mDownloadListener);
            }
            mDownloadListener = listener;
            apkDownloadHelper.addDownloadListener(listener);
        }
    }

    private void bindEndCardView() {
        nativeRoot.setVisibility(View.VISIBLE);
        AdInfo adInfo = AdTemplateHelper.getAdInfo(splashContext.mAdTemplate);
        // 背景
        loadBlurredImage(nativeBgView, AdInfoHelper.getFirstMaterialFeature(adInfo).materialUrl,
                splashContext.mAdTemplate);

        // App图标
        appIconView.setImageResource(R.drawable.ksad_default_app_icon);
        // The default icon is set first, so the view shows a placeholder until the loaded icon
        // replaces it.
        KSImageLoader.loadAppIcon(appIconView, AdInfoHelper.getAppIconUrl(adInfo), splashContext.mAdTemplate, 24);

        // App名字
        appNameText.setText(AdInfoHelper.getAppName(adInfo));

        // App描述
        appDescText.setText(AdInfoHelper.getAdDescription(adInfo));
        // logo view
        logoView.bindAdTemplate(splashContext.mAdTemplate);
        // 按钮
        if (!AdInfoHelper.isDownloadAd(adInfo)) {
            // Non-download ads get a decoded button title and a visible subtitle with decoded
            // text; download ads take their text from the current download status instead.
            buttonTitleText.setText($(0, 4, 7647));
            buttonSubTitleText.setVisibility(View.VISIBLE);
            buttonSubTitleText.setText($(4, 15, 745));
        } else {
            updateButtonText(adInfo);
        }
        // 倒计时关闭
        closeCountDownView.bindAdInfo(adInfo);
    }

    @Override
    public void onPageVisible() {
        // Visibility changes are forwarded to the countdown close view. It receives them only
        // while this presenter is registered, between onBind and onUnbind.
        closeCountDownView.onPageVisible();
    }

    @Override
    public void onPageInvisible() {
        closeCountDownView.onPageInvisible();
    }

    private void updateButtonText(AdInfo info) {
        final ApkDownloadHelper apkDownloadHelper = splashContext.mApkDownloadHelper;
        // Without a download helper, the button keeps whatever text it already had.
        if (apkDownloadHelper == null) {
            return;
        }
        final int apkDownloadStatus = apkDownloadHelper.getDownloadStatus();
        String buttonText = null;
        AdMatrixInfo.DownloadTexts downloadTexts = AdFlagHelper.getDownloadTexts(info);
        // Java matches case labels regardless of their order, so default, though listed first,
        // still only catches statuses other than 8 and 12.
        switch (apkDownloadStatus) {
            default:
                buttonText = downloadTexts.adActionDescription;
                break;
            case 8:// 下载完成
                buttonText = downloadTexts.installAppLabel;
                break;
            case 12:// 安装完成
                buttonText = downloadTexts.openAppLabel;
                break;
        }
        // An empty label from the download texts falls back to the ad's action description; for
        // example, status 12 with a blank openAppLabel shows getActionDescription(info).
        if (!TextUtils.isEmpty(buttonText)) {
            buttonTitleText.setText(buttonText);
        } else {
            final String adActionDescription = AdInfoHelper.getActionDescription(info);
            buttonTitleText.setText(adActionDescription);
        }
    }

    @Override
    public void onBind() {
        super.onBind();
        // The download listener is registered before bindEndCardView runs, so both its callbacks
        // and updateButtonText write buttonTitleText, and whichever writes last is shown.
        splashContext.pageLifecycleHelper.addListener(this);
        // Reports action type 87 for this ad template on every bind.
        ReportHelper.reportActionType(splashContext.mAdTemplate, 87, null);
        registerDownloadListener();
        bindEndCardView();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        // Undoes onBind: the countdown is released, lifecycle events stop, and the download
        // listener is removed and cleared, so a later registerDownloadListener finds no stale
        // listener to remove.
        closeCountDownView.release();
        splashContext.pageLifecycleHelper.removeListener(this);
        if (mDownloadListener != null && splashContext.mApkDownloadHelper != null) {
            splashContext.mApkDownloadHelper.removeDownloadListener(mDownloadListener);
        }
        mDownloadListener = null;
    }
}
