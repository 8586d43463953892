package com.kwad.components.core.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.kwad.components.core.webview.kwai.WebViewClientHelper;

/**
 * The ad SDK's WebView: scripts on, its client reports page start, finish, readiness and errors
 * to the listeners of its client config, and the config can turn scrolling and text selection
 * off.
 */
public class KsAdWebView extends WebView {
    private WebViewClientHelper.ClientConfig mClientConfig = new WebViewClientHelper.ClientConfig();
    private long mLoadStartTime;
    private long mLoadTime;

    public KsAdWebView(Context context) {
        super(context);
        init();
    }

    public KsAdWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KsAdWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        setWebViewClient(new WebViewClientHelper(this));
        setOnLongClickListener(v -> !mClientConfig.isSelectionEnabled());
    }

    public WebViewClientHelper.ClientConfig getClientConfig() {
        return mClientConfig;
    }

    public void setClientConfig(WebViewClientHelper.ClientConfig clientConfig) {
        mClientConfig = clientConfig != null ? clientConfig : new WebViewClientHelper.ClientConfig();
        setVerticalScrollBarEnabled(mClientConfig.isScrollEnabled());
        setHorizontalScrollBarEnabled(mClientConfig.isScrollEnabled());
    }

    @Override
    public void loadUrl(String url) {
        mLoadStartTime = SystemClock.elapsedRealtime();
        mLoadTime = 0;
        super.loadUrl(url);
    }

    /** Called by the client when the page has finished loading. */
    public void onLoadFinished() {
        if (mLoadStartTime > 0) {
            mLoadTime = SystemClock.elapsedRealtime() - mLoadStartTime;
        }
    }

    /** Milliseconds from loadUrl to the page's finish; 0 while loading. */
    public long getLoadTime() {
        return mLoadTime;
    }

    public void resume() {
        onResume();
        resumeTimers();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mClientConfig.isScrollEnabled() && event.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void destroy() {
        setWebViewClient(null);
        super.destroy();
    }

    /** Told when the page shows its first content and when it has loaded. */
    public interface PageLoadListener {
        void onPageReady();

        void onSuccess();
    }

    /**
     * Told of the page's start, finish and errors. The pages' listeners use either name of a
     * pair (onPageStarted / onPageStart, onError / onReceivedError); the client calls the first.
     */
    public interface WebListener {
        default void onPageStarted() {
            onPageStart();
        }

        default void onPageStart() {
        }

        default void onPageFinished() {
        }

        default void onError(int errorCode, String description, String failingUrl) {
            onReceivedError(errorCode, description, failingUrl);
        }

        default void onReceivedError(int errorCode, String description, String failingUrl) {
        }
    }

    /** Told of a load's start, finish and error. */
    public interface WebLoadListener {
        void onLoadStart();

        void onLoadFinished();

        void onLoadError(int code, String desc, String url);
    }
}
