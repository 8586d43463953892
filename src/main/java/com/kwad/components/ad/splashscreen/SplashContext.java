package com.kwad.components.ad.splashscreen;

import android.content.Context;

import com.kwad.components.core.click.dispatch.AdClickDispatcher;
import com.kwad.components.core.download.apk.ApkDownloadHelper;
import com.kwad.sdk.core.lifecycle.PageLifecycleListener;
import com.kwad.sdk.core.report.ReportEventBuilder;
import com.kwad.sdk.core.report.ReportHelper;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.view.AdBaseFrameLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The splash's caller context, shared by its presenters: the ad, the root view, the download
 * helper, the page's visibility and the app's listener; it converts clicks and closes the splash.
 */
public class SplashContext {
    public AdTemplate mAdTemplate;
    public AdBaseFrameLayout mRootContainer;
    public ApkDownloadHelper mApkDownloadHelper;
    public TimerHelper mTimerHelper = new TimerHelper();
    public final PageLifecycleHelper pageLifecycleHelper = new PageLifecycleHelper();
    public final PageState pageState = new PageState();
    public SplashListener splashListener;
    private final List<SplashCallback> callbacks = new CopyOnWriteArrayList<>();
    private boolean closed;
    private int convertCount;

    public SplashContext(AdTemplate adTemplate, AdBaseFrameLayout rootContainer) {
        this.mAdTemplate = adTemplate;
        this.mRootContainer = rootContainer;
        this.mApkDownloadHelper = new ApkDownloadHelper(adTemplate);
    }

    public void addCallback(SplashCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(SplashCallback callback) {
        callbacks.remove(callback);
    }

    /** The splash is on screen: its presenters report their start. */
    public void onShow() {
        pageState.visible = true;
        pageLifecycleHelper.notifyVisible();
        for (SplashCallback callback : callbacks) {
            callback.reportStart();
            callback.reportAdShow();
        }
    }

    public void onCountdown(int secondsLeft) {
        for (SplashCallback callback : callbacks) {
            callback.onCountdown(secondsLeft);
        }
    }

    /** A click (or a rotate/shake) that opens the ad. */
    public void convert(Context context, int itemClickType, int clickSource) {
        convertWithReport(context, itemClickType, clickSource, null);
    }

    public void convertWithReport(Context context, int itemClickType, int clickSource, ReportListener reportListener) {
        ReportEventBuilder builder = new ReportEventBuilder().setActionType(itemClickType).setSubType(clickSource);
        if (reportListener != null) {
            reportListener.onReport(builder);
        }
        ReportHelper.reportAdClick(mAdTemplate, builder, null);
        convertCount++;
        // The ad opens as any ad click does: its app, its deeplink, its download or its page.
        AdClickDispatcher.handleAdClick(new AdClickDispatcher.AdClickRequestBuilder(context).setAdTemplate(mAdTemplate)
                .setApkDownloadHelper(mApkDownloadHelper).setClickType(itemClickType).setClickSource(clickSource));
        if (splashListener != null) {
            splashListener.onAdClicked();
        }
    }

    public int getConvertCount() {
        return convertCount;
    }

    public boolean isClosed() {
        return closed;
    }

    /** Ends the splash once: presenters release their sensors, the app is told. */
    public void closeSplash() {
        if (closed) {
            return;
        }
        closed = true;
        pageState.visible = false;
        pageLifecycleHelper.notifyInvisible();
        for (SplashCallback callback : callbacks) {
            callback.releaseController();
        }
        if (splashListener != null) {
            splashListener.onAdShowEnd();
        }
    }

    public void onWebCardClosed() {
        closeSplash();
    }

    public interface ReportListener {
        void onReport(ReportEventBuilder builder);
    }

    /** The app's splash listener. */
    public interface SplashListener {
        void onAdClicked();

        void onAdShowEnd();
    }

    public static final class PageState {
        private boolean visible;

        public boolean isVisible() {
            return visible;
        }
    }

    public static final class PageLifecycleHelper {
        private final List<PageLifecycleListener> listeners = new CopyOnWriteArrayList<>();

        public void addListener(PageLifecycleListener listener) {
            listeners.add(listener);
        }

        public void removeListener(PageLifecycleListener listener) {
            listeners.remove(listener);
        }

        void notifyVisible() {
            for (PageLifecycleListener listener : listeners) {
                listener.onPageVisible();
            }
        }

        void notifyInvisible() {
            for (PageLifecycleListener listener : listeners) {
                listener.onPageInvisible();
            }
        }
    }

    /** Counts the splash's shown time. */
    public static final class TimerHelper {
        private long startedAt = -1;

        public void startTiming() {
            startedAt = android.os.SystemClock.elapsedRealtime();
        }

        public long getTime() {
            return startedAt < 0 ? 0 : android.os.SystemClock.elapsedRealtime() - startedAt;
        }
    }
}
