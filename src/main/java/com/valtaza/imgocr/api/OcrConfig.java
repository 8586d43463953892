package com.valtaza.imgocr.api;

/** Text recognition settings: the recognition kind and the app id and key it is called with. */
public class OcrConfig {
    public final int type;
    public final String appId;
    public final String appKey;

    public OcrConfig(int type, String appId, String appKey) {
        this.type = type;
        this.appId = appId;
        this.appKey = appKey;
    }
}
