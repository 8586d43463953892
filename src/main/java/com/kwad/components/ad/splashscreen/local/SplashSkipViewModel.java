package com.kwad.components.ad.splashscreen.local;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by SplashSkipViewModelJsonParser.
 */
@KsJson
public class SplashSkipViewModel extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public boolean needShowMiniWindow;
    public int skipSecond;
}
