package com.kwad.components.core.webview.handler;

import com.kwad.sdk.core.response.model.AdTemplate;

/**
 * The template id of a named page of an ad; the same as Environment2.resolveTemplateId.
 */
public final class TemplateIdResolver {
    private TemplateIdResolver() {
    }

    public static String resolveTemplateId(String name, AdTemplate adTemplate) {
        return Environment2.resolveTemplateId(name, adTemplate);
    }

    public static String getTemplateId(String name, AdTemplate adTemplate) {
        return Environment2.resolveTemplateId(name, adTemplate);
    }
}
