package com.kwad.components.core.device.kwai;

import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.internal.api.ApiInfo;
import com.kwad.sdk.internal.api.SceneImpl;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The scene part of an ad request: the scene (copied into a SceneImpl), its extras and the app's
 * ApiInfo.
 */
public class SceneAdRequest implements JsonModel {
    public SceneImpl scene;
    /** The scene the results are attached to. */
    public SceneImpl extraInfo;
    public ApiInfo apiInfo;
    private final Map<String, String> extras = new HashMap<>();

    public SceneAdRequest(KsScene ksScene) {
        if (ksScene instanceof SceneImpl) {
            scene = (SceneImpl) ksScene;
        } else {
            scene = new SceneImpl();
            if (ksScene != null) {
                scene.posId = ksScene.getPosId();
                scene.adNum = ksScene.getAdNum();
                scene.backUrl = ksScene.getBackUrl();
                scene.screenOrientation = ksScene.getScreenOrientation();
                scene.adStyle = ksScene.getAdStyle();
            }
        }
        extraInfo = scene;
    }

    public ApiInfo getApiInfo() {
        return apiInfo;
    }

    public String getExtra(String key) {
        return extras.get(key);
    }

    public void putExtra(String key, String value) {
        extras.put(key, value);
    }

    @Override
    public void parseJson(JSONObject json) {
        scene.parseJson(json);
    }

    @Override
    public JSONObject toJson() {
        return scene.toJson();
    }
}
