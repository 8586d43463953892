package com.kwad.sdk.core.response.model;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by TemplateConfigParser.
 */
@KsJson
public class TemplateConfig extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public String h5Url;
    public String h5Version;
    public String h5Checksum;
}
