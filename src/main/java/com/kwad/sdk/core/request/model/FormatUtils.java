package com.kwad.sdk.core.request.model;

import org.json.JSONObject;

/**
 * Makes the JSON object a request's scene extras are written into.
 */
public final class FormatUtils {
    private FormatUtils() {
    }

    public static JSONObject create() {
        return new JSONObject();
    }
}
