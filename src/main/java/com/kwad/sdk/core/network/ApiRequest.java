package com.kwad.sdk.core.network;

import org.json.JSONObject;

import java.util.Map;

/**
 * A request to an SDK server: where it goes, its JSON body and its headers.
 */
public interface ApiRequest {
    String getUrl();

    JSONObject getBody();

    Map<String, String> getHeader();
}
