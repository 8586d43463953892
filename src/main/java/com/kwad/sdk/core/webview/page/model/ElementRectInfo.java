package com.kwad.sdk.core.webview.page.model;

/**
 * No converter reads or writes this model.
 */
public class ElementRectInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
}
