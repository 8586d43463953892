/*
 * Converts a mode-info model's integer mode to and from JSON. The public parseJson and toJson cast
 * the generic model and delegate to static readFields and writeFields, which build their keys with
 * decodeString from the shared encodedChars table.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.utils.JsonFieldReader;
import com.kwad.sdk.utils.JsonUtils;
import org.json.JSONObject;

public final class ModeJsonParser implements com.kwad.sdk.core.JsonConverter {
    // JSON keys are stored XOR-encoded; decodeString recovers the slice [start, end) with the given key.
    private static short[] encodedChars = {5463, 2892, 2903, 2896, 2888, 2940, 2896, 2890, 2897, 2891, 2841, 2818, 2821, 2845, 2857, 2821, 2847, 2820, 2846}; private static String decodeString(int start, int end, int key) { char[] chars = new char[end - start]; for (int index = 0; index < end - start; index++) { chars[index] = (char) (encodedChars[start + index] ^ key); } return new String(chars); }private static void readFields(com.kwad.components.core.webview.handler.model.ModeInfo modeInfo, JSONObject jSONObject) {
        // With a null source, mode keeps its previous value instead of being reset.
        if (jSONObject == null) {
            return;
        }
        // Read through JsonFieldReader instead of plain optInt. The one-char first argument
        // comes from slice [0, 1), separate from the nine-char key [1, 10).
        modeInfo.mode = JsonFieldReader.readInt(decodeString(0, 1, 5479), jSONObject, decodeString(1, 10, 2879));
    }

    private static JSONObject writeFields(com.kwad.components.core.webview.handler.model.ModeInfo modeInfo, JSONObject jSONObject) {
        // A null target gets a new JSONObject; otherwise the mode entry is added into the caller's
        // object, which is returned.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Unlike the zero-skipping converters beside it, this one passes mode to putValue even
        // when it is 0, so there is no unset case on write.
        com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(10, 19, 2922), modeInfo.mode);
        return jSONObject;
    }

    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        readFields((com.kwad.components.core.webview.handler.model.ModeInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((com.kwad.components.core.webview.handler.model.ModeInfo) jsonModel, jSONObject);
    }
}
