/*
 * Builds the body of an init request: a one-element array holding an empty JSON object, plus the
 * device id, each stored under a key rebuilt by decodeString. The request targets UrlConfig's init
 * URL.
 */
package com.kwad.components.core.request;

import com.kwad.sdk.UrlConfig;
import com.kwad.sdk.core.network.BaseRequest;
import com.kwad.sdk.utils.DeviceUtils;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public final class InitRequest extends BaseRequest {

    public InitRequest() {
        JSONArray jsonArray = new JSONArray();
        JsonUtils.putValue(jsonArray, new JSONObject());
        putBody(decodeString(0, 7, 512), jsonArray);
        String deviceId = DeviceUtils.getDeviceId();
        putBody(decodeString(7, 13, 6599), deviceId);
    }

    @Override // com.kwad.sdk.core.network.BaseRequest
    public final String getUrl() {
        return UrlConfig.getInitUrl();
    }

    @Override // com.kwad.sdk.core.network.BaseRequest
    public final boolean isAddAppPackageNameParam() {
        // Returning true has BaseRequest add the app package name parameter to this request.
        return true;
    }

    // Helper method to decode strings
    private static String decodeString(int start, int end, int key) {
        char[] decodedChars = new char[end - start];
        for (int i = 0; i < decodedChars.length; i++) {
            decodedChars[i] = (char) (obfuscatedChars[start + i] ^ key);
        }
        return new String(decodedChars);
    }

    // The obfuscated character array
    private static short[] obfuscatedChars = {
        617, 621, 624, 585, 622, 614, 623, 6566, 
        6583, 6583, 6547, 6566, 6560
    };
}
