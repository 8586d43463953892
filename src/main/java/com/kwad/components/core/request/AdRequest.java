/*
 * Assembles the JSON body of an ad request for one scene through putBody, with every key rebuilt
 * from a short table by decodeString. The main four-argument constructor writes a timestamp, the
 * scene as a one-element array, photo params, optional device strings, the extra list, the device
 * id and an ErrorData block. The factory constructor delegates to it and then adds the page flag.
 * getUrl, getScene and getAdNum expose the target and the scene. The static deviceInfoEnabled flag
 * is shared by all instances, so one failed reflective lookup stops later requests from trying
 * again.
 */
package com.kwad.components.core.request;

import android.text.TextUtils;

import com.kwad.components.core.device.kwai.AdRequestFactory;
import com.kwad.components.core.device.kwai.SceneAdRequest;
import com.kwad.components.core.device.kwai.PhotoParams;
import com.kwad.sdk.components.ComponentLocator;
import com.kwad.sdk.components.DevelopMangerComponents;
import com.kwad.sdk.core.network.BaseRequest;
import com.kwad.sdk.core.request.model.ErrorData;
import com.kwad.sdk.core.request.model.FormatUtils;
import com.kwad.sdk.internal.api.ApiInfo;
import com.kwad.sdk.internal.api.SceneImpl;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.kwai.AppContextService;
import com.kwad.sdk.UrlConfig;
import com.kwad.sdk.utils.DeviceUtils;
import com.kwad.sdk.utils.JsonUtils;
import com.kwad.sdk.utils.ReflectUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdRequest extends BaseRequest {

    /**
     * Defaults to 0. setPageFlag changes only this field; body entries already written are left as
     * they are.
     */
    private int pageFlag;
    /**
     * Starts true and becomes false the first time the reflective call in fetchDeviceInfo throws;
     * no shown code sets it back.
     */
    private static boolean deviceInfoEnabled = true;

    public SceneAdRequest sceneConfig;

    public AdRequest(AdRequestFactory factory) {
        this(factory.sceneConfig, factory.extraList, factory.enableExtra, factory.photoParams);
        // The delegated constructor has built the body already, so the page flag is added here.
        pageFlag = factory.pageFlagEnabled ? 1 : 0;
        // A true factory flag gives 1 and adds the key; false gives 0 and adds nothing.
        if (pageFlag > 0) {
            putBody(decodeString(33, 48, 1470), pageFlag);
        }
    }

    public AdRequest(SceneAdRequest sceneAdRequest) {
        this(sceneAdRequest, null);
    }

    private AdRequest(SceneAdRequest sceneAdRequest, PhotoParams photoParams) {
        this(sceneAdRequest, null, false, null);
    }

    public AdRequest(SceneAdRequest sceneAdRequest, List<String> extraList, boolean enableExtra, PhotoParams photoParams) {
        // Java requires the super call first, so the position id and orientation come from static
        // helpers. getPosId dereferences the scene directly, while getScreenOrientation falls back
        // to 0.
        super(getPosId(sceneAdRequest), getScreenOrientation(sceneAdRequest), sceneAdRequest.scene);
        // Set the timestamp in the request body
        putBody(decodeString(0, 9, 8010), System.currentTimeMillis());
        // Store the scene config and prepare the request body
        sceneConfig = sceneAdRequest;
        ApiInfo apiInfo = sceneAdRequest.getApiInfo();
        // Scene extras are added only when apiInfo exists and is not limited.
        if (apiInfo != null && !apiInfo.isLimited()) {
            putSceneExtras(FormatUtils.create(), apiInfo);
        }
        // Prepare the scene details as a JSON array
        JSONArray sceneArray = new JSONArray();
        // The scene's JSON is wrapped in a single-element array before it goes into the body.
        JsonUtils.putValue(sceneArray, sceneAdRequest.toJson());
        putBody(decodeString(9, 16, 5396), sceneArray);
        // Add photo parameters to the request body
        putBody(decodeString(16, 33, 1654), photoParams);
        // Add page flag if enabled
        if (pageFlag > 0) {
            putBody(decodeString(33, 48, 1470), pageFlag);
        }
        String deviceInfo = "";
        ComponentLocator.getComponent(DevelopMangerComponents.class);
        // If the component lookup returns null, deviceInfo stays "" and its key is left out.
        DevelopMangerComponents developComponents = ComponentLocator.getComponent(DevelopMangerComponents.class);
        if (developComponents != null) {
            deviceInfo = developComponents.getDeviceInfo();
        }
        if (!TextUtils.isEmpty(deviceInfo)) {
            putBody(decodeString(48, 66, 2458), deviceInfo);
        }
        // fetchDeviceInfo returns "" when it is disabled, lacks a context service or fails, so the
        // key is then skipped.
        String fetchedDeviceInfo = fetchDeviceInfo(sceneAdRequest);
        if (!TextUtils.isEmpty(fetchedDeviceInfo)) {
            putBody(decodeString(66, 81, 5442), fetchedDeviceInfo);
        }
        ComponentLocator.getComponent(DevelopMangerComponents.class);
        // Add optional extra data arrays
        if (extraList != null) {
            // The list and enableExtra are added together only for a non-null list; an empty list
            // still adds an empty array.
            JSONArray extraArray = new JSONArray(extraList);
            putBody(decodeString(81, 94, 2577), extraArray);
            putBody(decodeString(94, 106, 5901), enableExtra);
        }
        // Add device ID
        String deviceId = DeviceUtils.getDeviceId();
        putBody(decodeString(106, 112, 10061), deviceId);
        ComponentLocator.getComponent(DevelopMangerComponents.class);
        // Read an extra value from the scene config
        String sceneExtra = sceneConfig.getExtra(decodeString(112, 123, 3049));
        ErrorData errorData = ErrorData.create();
        if (sceneExtra != null) {
            errorData.setSceneExtra(sceneExtra);
        }
        // Screen size and app version from apiInfo apply only when apiInfo is present and not
        // custom.
        if (apiInfo != null && !apiInfo.isCustom()) {
            applySceneInfo(errorData, apiInfo);
        }
        putBody(decodeString(123, 131, 6698), errorData);
    }

    private static void applySceneInfo(ErrorData errorData, ApiInfo apiInfo) {
        // A zero width or height and an empty version count as unset and keep errorData's own
        // values; for example, width 1080 with height 0 copies only the width.
        int screenWidth = apiInfo.screenWidth;
        if (screenWidth != 0) {
            errorData.screenWidth = screenWidth;
        }
        int screenHeight = apiInfo.screenHeight;
        if (screenHeight != 0) {
            errorData.screenHeight = screenHeight;
        }
        if (!TextUtils.isEmpty(apiInfo.appVersion)) {
            errorData.appVersion = apiInfo.appVersion;
        }
    }

    private void putSceneExtras(JSONObject extras, ApiInfo apiInfo) {
        // Each of the four strings is added only when non-empty. The nested object is always
        // placed into extras, even when it is empty, and extras then goes into the body.
        JSONObject dataObject = new JSONObject();
        if (!TextUtils.isEmpty(apiInfo.dataFirst)) {
            JsonUtils.putValue(dataObject, decodeString(131, 140, 6807), apiInfo.dataFirst);
        }
        if (!TextUtils.isEmpty(apiInfo.dataSecond)) {
            JsonUtils.putValue(dataObject, decodeString(140, 149, 2506), apiInfo.dataSecond);
        }
        if (!TextUtils.isEmpty(apiInfo.dataThird)) {
            JsonUtils.putValue(dataObject, decodeString(149, 161, 450), apiInfo.dataThird);
        }
        if (!TextUtils.isEmpty(apiInfo.dataFourth)) {
            JsonUtils.putValue(dataObject, decodeString(161, 168, 5995), apiInfo.dataFourth);
        }
        JsonUtils.putValue(extras, decodeString(168, 175, 8310), dataObject);
        putBody(decodeString(175, 182, 2789), extras);
    }

    public final void setPageFlag(int pageFlag) {
        this.pageFlag = pageFlag;
    }

    public final int getAdNum() {
        // Unlike getScene, this dereferences sceneConfig with no null check.
        return sceneConfig.scene.getAdNum();
    }

    @Override
    public String getUrl() {
        return UrlConfig.getAdRequestUrl();
    }

    @Override
    public SceneImpl getScene() {
        SceneAdRequest sceneAdRequest = sceneConfig;
        if (sceneAdRequest != null) {
            return sceneAdRequest.scene;
        }
        return null;
    }

    private static int getScreenOrientation(SceneAdRequest sceneAdRequest) {
        int i = 0;
        // Any Throwable, including one from a null scene, yields orientation 0.
        try {
            i = sceneAdRequest.scene.getScreenOrientation();
        } catch (Throwable e) {
        }
        return i;
    }

    private static long getPosId(SceneAdRequest sceneAdRequest) {
        return sceneAdRequest.scene.getPosId();
    }

    private static String fetchDeviceInfo(SceneAdRequest sceneAdRequest) {
        if (!deviceInfoEnabled) {
            return "";
        }
        // With no AppContextService this returns "" without disabling later attempts. Otherwise it
        // instantiates a class named by decodeString, calls a named method on it with the position
        // id and app context, and casts the result to String.
        AppContextService appContextService = ServiceProvider.get(AppContextService.class);
        if (appContextService != null) {
            try {
                Class<?> cls = Class.forName(decodeString(182, 216, 2911));
                Object instance = cls.newInstance();
                return (String) ReflectUtils.invokeMethod(instance,
                        decodeString(216, 237, 3542),
                        Long.valueOf(sceneAdRequest.scene.getPosId()),
                        appContextService.getContext());
            } catch (Exception e) {
                // Any exception turns the lookup off for every later request in the process.
                deviceInfoEnabled = false;
                return "";
            }
        }
        return "";
    }

    // Decoded string method
    private static String decodeString(int start, int end, int key) {
        // Each output character is the table value at start + i XORed with key, so the string has
        // end − start characters.
        char[] decoded = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            decoded[i] = (char) (obfuscatedChars[start + i] ^ key);
        }
        return new String(decoded);
    }

    private static short[] obfuscatedChars = {
        7998, 7971, 7975, 7983, 7993, 7998, 7979, 7975, 7994, 5501, 5497, 5476, 5469, 5498, 5490, 5499, 
        1539, 1560, 1567, 1536, 1555, 1540, 1541, 1555, 1574, 1566, 1561, 1538, 1561, 1599, 1560, 1552, 
        1561, 1501, 1503, 1490, 1490, 1499, 1498, 1515, 1488, 1495, 1489, 1488, 1514, 1479, 1486, 1499, 
        2543, 2548, 2547, 2540, 2559, 2536, 2537, 2559, 2526, 2559, 2552, 2543, 2557, 2506, 2555, 2536, 
        2555, 2551, 5425, 5414, 5417, 5382, 5415, 5408, 5431, 5413, 5392, 5415, 5427, 5387, 5420, 5412, 
        5421, 2657, 2659, 2676, 2685, 2686, 2672, 2677, 2648, 2677, 2653, 2680, 2658, 2661, 6013, 6015, 
        5992, 5985, 5986, 5996, 5993, 5966, 5989, 5992, 5998, 5990, 10028, 10045, 10045, 10009, 10028, 10026, 
        2973, 2945, 2944, 2971, 2957, 3004, 2970, 2956, 2971, 2976, 2957, 6751, 6745, 6735, 6744, 6755, 6724, 
        6732, 6725, 6887, 6885, 6898, 6881, 6851, 6910, 6883, 6907, 6898, 2490, 2469, 2489, 2494, 2462, 2467, 
        2494, 2470, 2479, 426, 427, 433, 438, 429, 432, 443, 406, 427, 438, 430, 423, 5896, 5891, 5898, 5893, 
        5893, 5902, 5895, 8213, 8217, 8216, 8194, 8211, 8216, 8194, 2692, 2709, 2709, 2732, 2699, 2691, 2698, 
        2876, 2864, 2866, 2929, 2868, 2856, 2878, 2875, 2929, 2875, 2874, 2857, 2827, 2864, 2864, 2867, 2860, 
        2929, 2831, 2864, 2860, 2844, 2864, 2865, 2873, 2870, 2872, 2841, 2874, 2859, 2876, 2871, 2874, 2861, 
        3505, 3507, 3490, 3477, 3513, 3512, 3504, 3519, 3505, 3462, 3511, 3492, 3511, 3515, 3476, 3503, 3462, 
        3513, 3493, 3487, 3506
    };
}
