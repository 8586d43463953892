package com.kwad.sdk.core.scene;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by UrlPackageJsonParser.
 */
@KsJson
public class URLPackage extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public int page;
    public String identity;
}
