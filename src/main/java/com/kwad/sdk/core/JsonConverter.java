package com.kwad.sdk.core;

import org.json.JSONObject;

/**
 * Reads the fields of one model class from a JSON object and writes them back. Each converter
 * casts the model to its own class.
 */
public interface JsonConverter {
    void parseJson(JsonModel model, JSONObject json);

    JSONObject toJson(JsonModel model, JSONObject json);
}
