package com.kwad.sdk.core;

import org.json.JSONObject;

/**
 * A model that reads itself from and writes itself to a JSON object.
 */
public interface JsonModel {
    void parseJson(JSONObject json);

    JSONObject toJson();
}
