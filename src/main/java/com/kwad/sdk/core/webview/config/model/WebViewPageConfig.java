package com.kwad.sdk.core.webview.config.model;

/**
 * No converter reads or writes this model.
 */
public class WebViewPageConfig extends com.kwad.sdk.core.response.kwai.AdResponseModel {
}
