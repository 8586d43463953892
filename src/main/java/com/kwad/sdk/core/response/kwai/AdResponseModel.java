package com.kwad.sdk.core.response.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.JsonConverterTable;

import org.json.JSONObject;

/**
 * Base of every converted model. parseJson and toJson run the converters registered for the
 * model's class and its model superclasses, the superclass first, then the after-hooks.
 */
public abstract class AdResponseModel implements JsonModel {

    /**
     * A null json is handed to the converters, which leave the model as it is.
     */
    @Override
    public void parseJson(JSONObject json) {
        for (JsonConverter converter : JsonConverterTable.getConverters(getClass())) {
            converter.parseJson(this, json);
        }
        afterParseJson(json);
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        for (JsonConverter converter : JsonConverterTable.getConverters(getClass())) {
            converter.toJson(this, json);
        }
        afterToJson(json);
        return json;
    }

    public void afterParseJson(JSONObject json) {
    }

    public void afterToJson(JSONObject json) {
    }
}
