/*
 * Converts a device stream-volume model's four integers (stream type, maximum, minimum and current
 * volume) to and from JSON. The public converter methods cast the generic model to
 * DeviceInfo.StreamVolume and delegate to static readFields and writeFields. Those decode each key
 * from its own slice of encodedChars with its own XOR key.
 */
package com.kwad.sdk.core.json.kwai;

import org.json.JSONObject;

public final class StreamInfoJsonParser implements com.kwad.sdk.core.JsonConverter {
    // JSON keys are stored XOR-encoded; decodeString recovers the slice [start, end) with the given key.
    private static short[] encodedChars = {285, 282, 284, 267, 271, 259, 314, 279, 286, 267, 459, 455, 478, 496, 457, 458, 467, 459, 451, 5760, 5764, 5763, 5819, 5762, 5761, 5784, 5760, 5768, 2191, 2201, 2206, 2206, 2185, 2178, 2200, 2234, 2179, 2176, 2201, 2177, 2185, 6372, 6371, 6373, 6386, 6390, 6394, 6339, 6382, 6375, 6386, 2357, 2361, 2336, 2318, 2359, 2356, 2349, 2357, 2365, 594, 598, 593, 617, 592, 595, 586, 594, 602, 5559, 5537, 5542, 5542, 5553, 5562, 5536, 5506, 5563, 5560, 5537, 5561, 5553}; private static String decodeString(int start, int end, int key) { char[] chars = new char[end - start]; for (int index = 0; index < end - start; index++) { chars[index] = (char) (encodedChars[start + index] ^ key); } return new String(chars); }private static void readFields(com.kwad.components.core.device.kwai.DeviceInfo.StreamVolume streamVolume, JSONObject jSONObject) {
        // A null source keeps all four fields as they were.
        if (jSONObject == null) {
            return;
        }
        // Each value comes from optInt, so a missing key reads as 0 and a fractional number such
        // as 3.7 is truncated to 3.
        streamVolume.streamType = jSONObject.optInt(decodeString(0, 10, 366));
        streamVolume.maxVolume = jSONObject.optInt(decodeString(10, 19, 422));
        streamVolume.minVolume = jSONObject.optInt(decodeString(19, 28, 5869));
        streamVolume.volume = jSONObject.optInt(decodeString(28, 41, 2284));
    }

    private static JSONObject writeFields(com.kwad.components.core.device.kwai.DeviceInfo.StreamVolume streamVolume, JSONObject jSONObject) {
        // A null target gets a new JSONObject; a supplied one is filled in place and returned.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Each field is skipped at 0, so a stream with minVolume 0 carries only its non-zero
        // entries, and a model of all zeros writes nothing.
        if (streamVolume.streamType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(41, 51, 6295), streamVolume.streamType);
        }
        if (streamVolume.maxVolume != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(51, 60, 2392), streamVolume.maxVolume);
        }
        if (streamVolume.minVolume != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(60, 69, 575), streamVolume.minVolume);
        }
        if (streamVolume.volume != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(69, 82, 5588), streamVolume.volume);
        }
        return jSONObject;
    }

    /**
     * Any model other than DeviceInfo.StreamVolume throws ClassCastException at the cast.
     */
    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        readFields((com.kwad.components.core.device.kwai.DeviceInfo.StreamVolume) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((com.kwad.components.core.device.kwai.DeviceInfo.StreamVolume) jsonModel, jSONObject);
    }
}
