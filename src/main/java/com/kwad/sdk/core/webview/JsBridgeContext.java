package com.kwad.sdk.core.webview;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.view.AdBaseFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * What the JS bridge handlers of one page share: the ad (or the ads of a list page), the page's
 * views and its screen orientation (0 landscape, 1 portrait).
 */
public class JsBridgeContext {
    public AdBaseFrameLayout mAdBaseFrameLayout;
    public ViewGroup mAdContainer;
    public ViewGroup mWebCardContainer;
    public View mHostView;
    public WebView mWebView;
    public Object mHostData;
    public int mScreenOrientation;
    private final List<AdTemplate> mAdTemplates = new ArrayList<>();

    public void setAdTemplate(AdTemplate adTemplate) {
        mAdTemplates.clear();
        if (adTemplate != null) {
            mAdTemplates.add(adTemplate);
        }
    }

    public void setAdTemplateList(List<AdTemplate> adTemplates) {
        mAdTemplates.clear();
        if (adTemplates != null) {
            mAdTemplates.addAll(adTemplates);
        }
    }

    /** The page's ad; the first of the list on a list page, null when there is none. */
    public AdTemplate getAdTemplate() {
        return mAdTemplates.isEmpty() ? null : mAdTemplates.get(0);
    }

    public List<AdTemplate> getAdTemplateList() {
        return mAdTemplates;
    }
}
