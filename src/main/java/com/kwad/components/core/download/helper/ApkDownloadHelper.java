package com.kwad.components.core.download.helper;

import com.kwad.sdk.core.response.model.AdTemplate;

/**
 * The same helper under its second package name.
 */
public class ApkDownloadHelper extends com.kwad.components.core.download.apk.ApkDownloadHelper {
    public ApkDownloadHelper(AdTemplate adTemplate) {
        super(adTemplate);
    }
}
