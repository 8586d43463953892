package com.kwad.components.core.internal.api;

import com.kwad.sdk.core.response.model.AdTemplate;

/**
 * An ad object shown to the app that holds its template.
 */
public interface AdDataHolder {
    AdTemplate getAdTemplate();
}
