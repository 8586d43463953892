package com.kwad.sdk.core.network;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.internal.api.SceneImpl;
import com.kwad.sdk.service.ServiceProvider;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the SDK's JSON requests: the constructor fills the base header and body, subclasses add
 * their own body entries with putBody.
 */
public abstract class BaseRequest implements ApiRequest {
    private final JSONObject body = new JSONObject();
    private final Map<String, String> header = new HashMap<>();
    protected long posId;
    protected int screenOrientation;
    protected SceneImpl scene;

    public BaseRequest() {
        buildBaseHeader();
        buildBaseBody();
    }

    public BaseRequest(long posId, int screenOrientation, SceneImpl scene) {
        this.posId = posId;
        this.screenOrientation = screenOrientation;
        this.scene = scene;
        buildBaseHeader();
        buildBaseBody();
    }

    /** The app's id and name, and the app's package when the request asks for it. */
    public void buildBaseBody() {
        ServiceProvider.AppInfo appInfo = ServiceProvider.getAppInfo();
        JSONObject app = new JSONObject();
        try {
            if (appInfo != null) {
                app.put("appId", appInfo.appId);
                app.put("name", appInfo.appName);
            }
            if (isAddAppPackageNameParam() && ServiceProvider.getContext() != null) {
                app.put("packageName", ServiceProvider.getContext().getPackageName());
            }
        } catch (Exception ignored) {
        }
        putBody("appInfo", app);
    }

    public void buildBaseHeader() {
        addHeader("Content-Type", "application/json; charset=UTF-8");
    }

    public boolean isAddAppPackageNameParam() {
        return false;
    }

    public SceneImpl getScene() {
        return scene;
    }

    @Override
    public abstract String getUrl();

    @Override
    public JSONObject getBody() {
        return body;
    }

    @Override
    public Map<String, String> getHeader() {
        return header;
    }

    public void addHeader(String key, String value) {
        header.put(key, value);
    }

    private void put(String key, Object value) {
        try {
            body.put(key, value);
        } catch (Exception ignored) {
        }
    }

    public void putBody(String key, String value) {
        put(key, value);
    }

    public void putBody(String key, int value) {
        put(key, value);
    }

    public void putBody(String key, long value) {
        put(key, value);
    }

    public void putBody(String key, boolean value) {
        put(key, value);
    }

    public void putBody(String key, JSONObject value) {
        put(key, value);
    }

    public void putBody(String key, JSONArray value) {
        put(key, value);
    }

    /** A null model leaves the key out. */
    public void putBody(String key, JsonModel value) {
        if (value != null) {
            put(key, value.toJson());
        }
    }
}
