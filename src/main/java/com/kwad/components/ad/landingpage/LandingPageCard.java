/*
 * Hosts an ad landing page in a web view inside a given container and decides when that container
 * may be shown. bind inflates the layout and sets up the web view with scrolling and selection
 * off, and loadLandingPage loads the H5 URL resolved from the ad info. Page-load, error and
 * download callbacks update the loading, pageReady and downloadStarted flags and send canDisplay()
 * to the status listener. showCard switches to fullscreen rules, enables scrolling, installs a
 * touch listener for short taps, and shows the close icon either at once or after a delay. bind
 * must run before loadLandingPage or showCard, and setActivity before showCard.
 */
package com.kwad.components.ad.landingpage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.kwad.components.core.webview.KsAdWebView;
import com.kwad.components.core.webview.kwai.IpCandidate;
import com.kwad.sdk.R;
import com.kwad.sdk.ui.kwai.ViewUtils;
import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.core.report.ReportDuration;
import com.kwad.sdk.core.report.ReportHelper;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.view.AdBaseFrameLayout;
import com.kwad.sdk.core.webview.jsbridge.model.JsCallbackParams;
import com.kwad.sdk.core.webview.jsbridge.kwai.JsCallbackAdapter;

public final class LandingPageCard {
    private CloseListener closeListener;
    private KsAdWebView webView;
    /**
     * Makes sure the JS bridge action fires at most once per instance, however many taps qualify.
     */
    private boolean touchHandled;
    private boolean delayBackIcon;
    public AdBaseFrameLayout landingPageFrame;
    private StatusListener statusListener;
    private JsCallbackAdapter jsBridge;
    private FrameLayout container;
    private AdBaseFrameLayout cardFrame;
    private IpCandidate.ClientConfig clientConfig;
    private Activity mActivity;
    private AdTemplate mAdTemplate;
    private ImageView mBackIcon;
    private long mLastDown;
    /**
     * Starts as true, is cleared by bind, and is set again by onError; it blocks display in both
     * modes.
     */
    private boolean loading = true;
    /**
     * Bound to the main looper so that the delayed close-icon fade-in can touch views.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean pageReady = false;
    private boolean downloadStarted = false;
    /**
     * Set by showCard; it changes canDisplay so that only loading blocks display.
     */
    private boolean fullscreenMode = false;

    public interface CloseListener {
        void onCloseClick();
    }

    public interface StatusListener {
        void onStatusChanged(boolean canShow);
    }

    /**
     * setupViews uses container and mAdTemplate, so both must be assigned first; loading is
     * cleared only after setup succeeds.
     */
    public final void bind(FrameLayout container, AdBaseFrameLayout cardFrame, AdTemplate adTemplate) {
        this.container = container;
        this.cardFrame = cardFrame;
        this.mAdTemplate = adTemplate;
        setupViews();
        this.loading = false;
    }

    public final void setStatusListener(StatusListener listener) {
        this.statusListener = listener;
    }

    public final void setCloseListener(CloseListener listener) {
        this.closeListener = listener;
    }

    /**
     * Outside fullscreen, the card counts as displayable only while nothing has happened: no
     * error, page not ready, no download. For example, pageReady being true gives false. In
     * fullscreen, only an error (loading true) gives false.
     */
    private boolean canDisplay() {
        if (this.fullscreenMode) {
            return !this.loading;
        }
        return (this.loading || this.pageReady || this.downloadStarted) ? false : true;
    }

    public final void setJsBridge(JsCallbackAdapter jsBridge) {
        this.jsBridge = jsBridge;
    }

    public final boolean showCard() {
        // This check runs before fullscreenMode is set, so it uses the non-fullscreen rule. If
        // pageReady is already true, shouldShow is false, the container goes GONE and the setup
        // below is skipped, but fullscreenMode still becomes true for later callbacks.
        boolean shouldShow = updateVisibility();
        this.fullscreenMode = true;

        // Without an activity, none of the setup below runs, but the visibility decision has
        // already been applied.
        if (shouldShow && this.mActivity != null) {
            if (this.webView.getClientConfig() != null) {
                this.webView.getClientConfig().setScrollEnabled(true);
                this.webView.getClientConfig().setSelectionEnabled(true);
            }
            this.landingPageFrame.addTouchListener(new View.OnTouchListener() {
                // Character source for this listener's decode, used only for the tag and message
                // of the debug log below.
                private static short[] encoded = {-22876, -22903, -22906, -22900, -22911, -22906, -22897, -22856, -22903, -22897, -22899, -22849, -22899, -22902, -22869, -22903, -22886, -22900, -17458, -17457, -17438, -17459, -17464, -17470, -17462, -17535, -17469, -17472, -17470, -17462, -17432, -17470, -17458, -17457};

                // Decodes an XOR-masked slice of the encoded table.
                private static String decode(int start, int end, int key) {
                    char[] chars = new char[end - start];
                    for (int i = 0; i < end - start; i++) {
                        chars[i] = (char) (encoded[start + i] ^ key);
                    }
                    return new String(chars);
                }

                @Override
                @SuppressLint(value = {"ClickableViewAccessibility"})
                public final boolean onTouch(View view, MotionEvent motionEvent) {
                    // Check if the touch is on the close button
                    if (motionEvent.getX() > mBackIcon.getX()
                            && ((motionEvent.getX() - mBackIcon.getX()) < mBackIcon.getWidth())
                            && motionEvent.getY() > mBackIcon.getY()
                            && ((motionEvent.getY() - mBackIcon.getY()) < mBackIcon.getHeight())) {
                        // Touches inside the icon's bounds are logged and passed through without
                        // timing or reporting, so the icon's own click still works.
                        AdLogger.debug(decode(0, 18, -22808), decode(18, 34, -17503));
                        return false;
                    }
                    // Action 0 is ACTION_DOWN and 1 is ACTION_UP; other actions leave mLastDown
                    // unchanged.
                    if (motionEvent.getAction() == 0) {
                        mLastDown = SystemClock.elapsedRealtime();
                    } else if (motionEvent.getAction() == 1) {
                        long elapsedRealtime = SystemClock.elapsedRealtime() - mLastDown;
                        // Only taps lasting strictly between 30 and 500 ms count. For example, 120
                        // ms qualifies but 30 ms or 600 ms does not; mLastDown > 0 requires a
                        // recorded down.
                        if (mLastDown > 0 && elapsedRealtime > 30 && elapsedRealtime < 500) {
                            // Event 155 is reported on every qualifying tap, while the bridge call
                            // below happens only on the first.
                            ReportHelper.reportEvent(mAdTemplate, 155, cardFrame.getTouchCoords());
                            if (!touchHandled) {
                                touchHandled = true;
                                if (jsBridge != null) {
                                    JsCallbackParams jsCallbackParams = new JsCallbackParams();
                                    jsCallbackParams.actionType = 3;
                                    jsBridge.call(jsCallbackParams);
                                }
                            }
                        }
                        // Reset after every up, so a later up without a new down is not timed
                        // against a stale value.
                        mLastDown = 0;
                    }
                    // Always returns false, so the events still reach the web view.
                    return false;
                }
            });
            // The icon fades in over 500 ms only when the ad gives a nonzero delay and
            // setDelayBackIcon(true) was called; otherwise it appears at once.
            long closeDelayMillis = AdInfoHelper.getCloseDelayMillis(AdTemplateHelper.getAdInfo(this.mAdTemplate));
            if (closeDelayMillis != 0L && this.delayBackIcon) {
                this.mHandler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        // If the activity is gone or finishing when the delay expires, the icon is
                        // left hidden.
                        if (mActivity == null || mActivity.isFinishing()) {
                            return;
                        }
                        mBackIcon.setVisibility(View.VISIBLE);
                        mBackIcon.setAlpha(0.0f);
                        mBackIcon.animate().alpha(1.0f).setDuration(500L).start();
                    }
                }, closeDelayMillis);
            } else {
                this.mBackIcon.setVisibility(View.VISIBLE);
            }
            if (this.webView != null) {
                this.webView.resume();
            }
        }
        return shouldShow;
    }

    /**
     * loadLandingPage skips loading when this resolves to an empty string.
     */
    private static String getLandingPageUrl(AdTemplate adTemplate) {
        return AdInfoHelper.getResolvedH5Url(AdTemplateHelper.getAdInfo(adTemplate));
    }

    @SuppressLint(value = {"ClickableViewAccessibility"})
    private void setupViews() {
        this.container.removeAllViews();
        // INVISIBLE keeps the layout measured but hidden until updateVisibility picks VISIBLE or
        // GONE.
        this.container.setVisibility(View.INVISIBLE);
        ViewGroup viewGroup = (ViewGroup) ViewUtils.inflateLayout(this.container, R.layout.ksad_ad_landingpage_layout, true);
        this.landingPageFrame = (AdBaseFrameLayout) viewGroup.findViewById(R.id.ksad_web_card_frame);
        this.webView = (KsAdWebView) this.container.findViewById(R.id.ksad_web_card_webView);
        // -1 is 0xFFFFFFFF, which is opaque white.
        this.webView.setBackgroundColor(-1);
        ReportDuration.ReportInfo reportInfo = new ReportDuration.ReportInfo();
        reportInfo.reportType = 1;
        // Scrolling and selection start off and are turned on only by showCard once the card is
        // displayed.
        this.clientConfig = this.webView.getClientConfig().setScrollEnabled(false).setSelectionEnabled(false).setReportInfo(reportInfo).setAdTemplate(this.mAdTemplate).setPageLoadListener(createPageLoadListener()).setWebListener(getWebListener());
        this.webView.setClientConfig(this.clientConfig);
        this.webView.setDownloadListener(new DownloadListener() {
            @Override
            public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                // Outside fullscreen, a started download makes canDisplay false.
                downloadStarted = true;
                if (statusListener != null) {
                    statusListener.onStatusChanged(canDisplay());
                }
            }
        });
        this.mBackIcon = (ImageView) this.landingPageFrame.findViewById(R.id.ksad_end_close_btn);
        // The icon stays hidden until showCard reveals it.
        this.mBackIcon.setVisibility(View.GONE);
        this.mBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (closeListener != null) {
                    closeListener.onCloseClick();
                }
            }
        });
    }

    /**
     * Either callback marks the page ready, and it stays true afterwards.
     */
    private KsAdWebView.PageLoadListener createPageLoadListener() {
        return new KsAdWebView.PageLoadListener() {
            @Override
            public final void onPageReady() {
                pageReady = true;
                if (statusListener != null) {
                    statusListener.onStatusChanged(canDisplay());
                }
            }

            @Override
            public final void onSuccess() {
                pageReady = true;
                if (statusListener != null) {
                    statusListener.onStatusChanged(canDisplay());
                }
            }
        };
    }

    private KsAdWebView.WebListener getWebListener() {
        return new KsAdWebView.WebListener() {
            @Override
            public final void onError(int errorCode, String description, String failingUrl) {
                // An error puts back the loading state, so canDisplay becomes false in both modes
                // until bind runs again.
                loading = true;
                if (statusListener != null) {
                    statusListener.onStatusChanged(canDisplay());
                }
            }

            @Override
            public final void onPageStarted() {
            }

            @Override
            public final void onPageFinished() {
                if (statusListener != null) {
                    statusListener.onStatusChanged(canDisplay());
                }
            }
        };
    }

    /**
     * Applies canDisplay to the container as VISIBLE or GONE. With a null container the result is
     * still returned but no view changes.
     */
    private boolean updateVisibility() {
        if (canDisplay()) {
            if (this.container != null) {
                this.container.setVisibility(View.VISIBLE);
            }
            return true;
        }
        if (this.container != null) {
            this.container.setVisibility(View.GONE);
        }
        return false;
    }

    public final void loadLandingPage() {
        // Hidden again before each load; it becomes visible only through showCard.
        this.container.setVisibility(View.INVISIBLE);
        String landingPageUrl = getLandingPageUrl(this.mAdTemplate);
        if (TextUtils.isEmpty(landingPageUrl)) {
            return;
        }
        this.webView.loadUrl(landingPageUrl);
    }

    /**
     * Returns this so it can be chained; it only has effect if called before showCard.
     */
    public final LandingPageCard setDelayBackIcon(boolean delay) {
        this.delayBackIcon = delay;
        return this;
    }

    public final void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }
}
