package com.kwad.sdk.internal.api;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by DisableFlagsParser.
 */
@KsJson
public class AdDisableFlags extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public boolean disableShake;
    public boolean disableRotate;
    public boolean disableSlide;
}
