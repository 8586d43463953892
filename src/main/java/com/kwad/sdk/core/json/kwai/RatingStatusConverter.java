/*
 * Converts a WebViewRatingHandler.WebViewRatingResult to and from JSON, holding a double rating
 * and an int status. Parsing uses optDouble and optInt, and toJson writes each value into the
 * given or a new object unless it equals zero. Keys are decoded from the static table on each
 * call, with separate slices for reading and writing.
 */
package com.kwad.sdk.core.json.kwai;

import org.json.JSONObject;

public final class RatingStatusConverter implements com.kwad.sdk.core.JsonConverter {
    /**
     * Slices [0, 8) and [8, 14) are read keys, and [14, 22) and [22, 28) are write keys, paired by
     * length.
     */
    private static short[] ENCODED_CHARS = {2309, 2311, 2330, 2322, 2311, 2320, 2310, 2310, 6845, 6842, 6831, 6842, 6843, 6845, 625,
            627, 622, 614, 627, 612, 626, 626, 8612, 8611, 8630, 8611, 8610, 8612};

    // XORs the slice [start, end) of ENCODED_CHARS with key
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED_CHARS[start + index] ^ key);
        }
        return new String(chars);
    }

    private static void parseRatingResult(com.kwad.components.core.webview.jshandler.WebViewRatingHandler.WebViewRatingResult result, JSONObject object) {
        if (object == null) {
            return;
        }
        // optDouble returns NaN, not 0, for an absent or non-numeric key.
        result.rating = object.optDouble(decode(0, 8, 2421));
        // A missing status becomes 0.
        result.status = object.optInt(decode(8, 14, 6862));
    }

    private static JSONObject buildRatingResultJson(com.kwad.components.core.webview.jshandler.WebViewRatingHandler.WebViewRatingResult result, JSONObject object) {
        JSONObject json = object;
        if (object == null) {
            json = new JSONObject();
        }
        double rating = result.rating;
        // NaN != 0.0 is true, so a rating parsed from an object without the key reaches putValue
        // as NaN rather than being skipped; only an exact 0.0 is left out.
        if (rating != 0.0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, decode(14, 22, 513), rating);
        }
        int status = result.status;
        if (status != 0) {
            // A zero status is omitted and restored as 0 by optInt on the next parse.
            com.kwad.sdk.utils.JsonUtils.putValue(json, decode(22, 28, 8663), status);
        }
        return json;
    }

    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel model, JSONObject object) {
        // The cast raises ClassCastException if the model is not a WebViewRatingResult.
        parseRatingResult((com.kwad.components.core.webview.jshandler.WebViewRatingHandler.WebViewRatingResult) model, object);
    }

    @Override
    public final JSONObject toJson(com.kwad.sdk.core.JsonModel model, JSONObject object) {
        return buildRatingResultJson((com.kwad.components.core.webview.jshandler.WebViewRatingHandler.WebViewRatingResult) model, object);
    }
}
