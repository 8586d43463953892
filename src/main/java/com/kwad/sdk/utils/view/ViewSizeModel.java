package com.kwad.sdk.utils.view;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by ViewSizeJsonParser.
 */
@KsJson
public class ViewSizeModel extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public int width;
    public int height;
    public int density;
}
