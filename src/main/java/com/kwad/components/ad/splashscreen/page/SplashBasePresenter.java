/*
 * Abstract base for splash interaction presenters that fixes the order of setup on bind and shares
 * download-status and vibration handling with its subclasses. onCreate calls initView once; onBind
 * then runs applyActionStyle, initController, bindTextViews, the optional download hookup,
 * showRotateLayout, startController, startRotation and startLocalTask in that order, so a subclass
 * can rely on its views and controller existing before they are used. Download status text reaches
 * the subclass through setActionText, and onUnbind detaches the listener and cancels any
 * vibration.
 */
package com.kwad.components.ad.splashscreen.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Vibrator;

import com.kwad.components.ad.splashscreen.SplashContext;
import com.kwad.components.ad.splashscreen.actionbar.ApkDownloadListener;
import com.kwad.components.core.download.apk.ApkDownloadHelper;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.ThreadUtils;

public abstract class SplashBasePresenter extends SplashPresenter {

    private static long vibrateDurationMs = 400;
    /**
     * Created on the first qualifying bind and reused afterwards with the new template swapped in,
     * so rebinding never builds a second listener object.
     */
    private ApkDownloadListener adTemplateView;
    /**
     * Stored by vibrateOnClick so onUnbind can cancel it; still null in onUnbind if no click
     * vibration happened.
     */
    private Vibrator vibrator;
    private static short[] getContext = {11719, 11736, 11731, 11715, 11728, 11717, 11742, 11715};

    // Decodes an XOR-encoded string from the table above.
    private static String getContext(int n, int n2, int n3) {
        char[] cArray = new char[n2 - n];
        for (int i = 0; i < n2 - n; ++i) {
            cArray[i] = (char) (SplashBasePresenter.getContext[n + i] ^ n3);
        }
        return new String(cArray);
    }

    /**
     * Only called for ads whose info passes isOperationTypeOne; with no download helper on the
     * context the listener is built but never registered, so no status text arrives.
     */
    private void initTemplateView() {
        SplashContext splashContext = this.splashContext;
        if (splashContext == null) {
            return;
        }
        if (this.adTemplateView == null) {
            this.adTemplateView = new ApkDownloadListener(this.getContext(), this.splashContext.mAdTemplate) {
                @Override
                @SuppressLint("SetTextI18n")
                public final void onStatusTextChanged(String string) {
                    SplashBasePresenter.this.setActionText(string);
                }
            };
        } else {
            this.adTemplateView.setAdTemplate(splashContext.mAdTemplate);
        }
        ApkDownloadHelper apkDownloadHelper = this.splashContext.mApkDownloadHelper;
        if (apkDownloadHelper != null) {
            apkDownloadHelper.addListener(this.adTemplateView);
        }
    }

    /**
     * Receives each download status string from the listener; subclasses show it on their action
     * view.
     */
    public abstract void setActionText(String string);

    @Override
    public void onBind() {
        super.onBind();
        if (this.splashContext == null) {
            return;
        }
        this.applyActionStyle();
        AdInfo adInfo = AdTemplateHelper.getAdInfo(this.splashContext.mAdTemplate);
        // The controller is only created here; it is started later by startController, after the
        // layout has been shown.
        this.initController();
        this.bindTextViews();
        if (AdInfoHelper.isOperationTypeOne(adInfo)) {
            this.initTemplateView();
        }
        this.showRotateLayout();
        this.startController();
        this.startRotation();
        this.startLocalTask();
    }

    public abstract void initView();

    public abstract void bindTextViews();

    public abstract void showRotateLayout();

    public abstract void startLocalTask();

    public abstract void initController();

    public abstract void startController();

    public abstract void startRotation();

    public abstract void applyActionStyle();

    /**
     * Looks the service up again on every call and overwrites the field; if the context is null
     * the previously stored vibrator, possibly null, is passed on instead.
     */
    public final void vibrateOnClick() {
        Context context = this.getContext();
        if (context != null) {
            this.vibrator = (Vibrator) context.getSystemService(SplashBasePresenter.getContext(0, 8, 11697));
        }
        ThreadUtils.vibrate(this.getContext(), this.vibrator);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Runs before any onBind, so views found here are available to every hook onBind calls.
        this.initView();
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        // The listener exists only if initTemplateView ran, and it is removed from the same helper
        // it was added to.
        if (this.splashContext != null && this.adTemplateView != null && this.splashContext.mApkDownloadHelper != null) {
            this.splashContext.mApkDownloadHelper.removeListener(this.adTemplateView);
        }
        ThreadUtils.cancelVibrate(this.getContext(), this.vibrator);
    }
}
