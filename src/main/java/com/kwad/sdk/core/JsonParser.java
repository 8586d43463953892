package com.kwad.sdk.core;

/**
 * Creates the empty model that each element of a JSON list is parsed into.
 */
public interface JsonParser<T extends JsonModel> {
    T createModel();
}
