/*
 * Converts an open-event model, with a string payload and an int action type, to and from a
 * JSONObject. The public methods cast the model and delegate to readFields and writeFields, which
 * decode key names from encodedChars on each call. Writing leaves out a null or empty payload and
 * a zero action type, which match the defaults readFields assigns when those keys are absent.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class WebViewPairSerializer implements JsonConverter {
    /**
     * Four masked keys; the read slices end at 17 and the write slices cover 17 to 34, each with
     * its own mask.
     */
    private static short[] encodedChars = new short[]{5022, 5007, 5015, 4994, 4993, 5007, 5002, 6782, 6780, 6763, 6774, 6768, 6769, 6731, 6758, 6767, 6778, 3798, 3783, 3807, 3786, 3785, 3783, 3778, 5734, 5732, 5747, 5742, 5736, 5737, 5715, 5758, 5751, 5730};

    // XOR-decodes the slice [start, end) of encodedChars with the given key
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];

        for (int i = 0; i < end - start; i++) {
            // Each char is the table entry XOR the mask, kept to 16 bits by the cast.
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }

        return new String(chars);
    }

    private static void readFields(com.kwad.components.core.webview.handler.model.TkOpenEvent tkOpenEvent, JSONObject json) {
        if (json == null) {
            return;
        }
        // A missing extraData reads as an empty string from optString.
        if ((tkOpenEvent.extraData = json.optString(decode(0, 7, 5102))) == JSONObject.NULL) {
            tkOpenEvent.extraData = "";
        }
        // A missing or non-numeric actionType reads as 0.
        tkOpenEvent.actionType = json.optInt(decode(7, 17, 6687));
    }

    private static JSONObject writeFields(com.kwad.components.core.webview.handler.model.TkOpenEvent tkOpenEvent, JSONObject json) {
        JSONObject result = json;
        if (json == null) {
            // A null target is replaced by a new object; otherwise the caller's object is filled
            // and returned.
            result = new JSONObject();
        }

        // A null payload and "" are both dropped, so after a round trip the field is "" rather
        // than null.
        if (tkOpenEvent.extraData != null && !tkOpenEvent.extraData.equals("")) {
            JsonUtils.putValue(result, decode(17, 24, 3750), tkOpenEvent.extraData);
        }

        if (tkOpenEvent.actionType != 0) {
            JsonUtils.putValue(result, decode(24, 34, 5639), tkOpenEvent.actionType);
        }

        return result;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // A model of another type throws ClassCastException at this cast.
        readFields((com.kwad.components.core.webview.handler.model.TkOpenEvent) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((com.kwad.components.core.webview.handler.model.TkOpenEvent) jsonModel, json);
    }
}
