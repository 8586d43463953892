package com.kwad.components.ad.reflux;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.kwad.components.ad.reward.model.RefluxAdInteractionListener;
import com.kwad.components.core.webview.KsAdWebView;
import com.kwad.sdk.R;

/**
 * The reflux layer of the reward page, hidden until shown: the H5 reflux page in a web view, or
 * the native list in front of it, and a close button.
 */
public class KsRefluxView extends FrameLayout {

    public interface ViewListener {
        void onRefluxShow();

        void onCloseBtnClick();

        /** A tracking URL of the reflux page. */
        void onTrackUrl(String tkUrl);
    }

    private final RefluxNativeView nativeView;
    private final ScrollView nativeContainer;
    private KsAdWebView webView;
    private ViewListener viewListener;

    public KsRefluxView(Context context) {
        this(context, null);
    }

    public KsRefluxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xF0F2F2F2);
        setClickable(true);
        nativeContainer = new ScrollView(context);
        nativeView = new RefluxNativeView(context);
        nativeView.setId(R.id.ksad_reflux_native_list);
        int padding = dp(16);
        nativeView.setPadding(padding, dp(56), padding, padding);
        nativeContainer.addView(nativeView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(nativeContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        try {
            webView = new KsAdWebView(context);
            webView.setId(R.id.ksad_reflux_webview);
            addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } catch (RuntimeException e) {
            // No system web view: the native list is all there is.
            webView = null;
        }
        ImageView close = new ImageView(context);
        close.setId(R.id.ksad_reflux_close);
        close.setBackgroundColor(0xFF666666);
        LayoutParams closeParams = new LayoutParams(dp(32), dp(32), Gravity.TOP | Gravity.END);
        closeParams.topMargin = dp(12);
        closeParams.rightMargin = dp(12);
        addView(close, closeParams);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewListener != null) {
                    viewListener.onCloseBtnClick();
                }
            }
        });
        showWebView(false);
        setVisibility(GONE);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public KsAdWebView getWebView() {
        return webView;
    }

    public RefluxNativeView getNativeView() {
        return nativeView;
    }

    public void setViewListener(ViewListener listener) {
        viewListener = listener;
    }

    public void setInnerAdInteractionListener(RefluxAdInteractionListener listener) {
        nativeView.setInnerAdInteractionListener(listener);
    }

    /** Puts the H5 page (true) or the native list (false) in front. */
    public void showWebView(boolean show) {
        if (webView != null) {
            webView.setVisibility(show ? VISIBLE : GONE);
        }
        nativeContainer.setVisibility(show && webView != null ? GONE : VISIBLE);
    }

    public boolean isWebViewShown() {
        return webView != null && webView.getVisibility() == VISIBLE;
    }

    /** Shows the layer over the page and tells the listener. */
    public void show() {
        setVisibility(VISIBLE);
        bringToFront();
        if (viewListener != null) {
            viewListener.onRefluxShow();
        }
    }
}
