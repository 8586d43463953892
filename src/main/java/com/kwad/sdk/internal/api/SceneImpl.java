package com.kwad.sdk.internal.api;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by SceneImplConverter.
 */
@KsJson
public class SceneImpl extends com.kwad.sdk.core.response.kwai.AdResponseModel implements com.kwad.sdk.api.KsScene {
    public com.kwad.sdk.core.scene.URLPackage urlPackage;
    public long posId;
    public long entryScene;
    public int adNum;
    public int action;
    public int width;
    public int height;
    public int adStyle;
    public int screenOrientation;
    public boolean needShowMiniWindow;
    public String backUrl;
    public String bidResponse;
    public String bidResponseV2;

    public int getAdStyle() {
        return adStyle;
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    /**
     * A copy made through the converter, so the URL package is copied too.
     */
    @Override
    public SceneImpl clone() {
        SceneImpl scene = new SceneImpl();
        scene.parseJson(toJson());
        return scene;
    }

    @Override
    public long getPosId() {
        return posId;
    }

    @Override
    public int getAdNum() {
        return adNum;
    }

    @Override
    public String getBackUrl() {
        return backUrl;
    }

    @Override
    public int getScreenOrientation() {
        return screenOrientation;
    }
}
