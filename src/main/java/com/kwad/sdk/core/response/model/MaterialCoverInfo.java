package com.kwad.sdk.core.response.model;

/**
 * The cover picture of an ad's material and the size it is shown at.
 */
public class MaterialCoverInfo {
    public final String url;
    public final int width;
    public final int height;
    public final boolean isPlaceHolder;
    public final boolean isNativeSize;

    public MaterialCoverInfo(String url, int width, int height, boolean isPlaceHolder, boolean isNativeSize) {
        this.url = url;
        this.width = width;
        this.height = height;
        this.isPlaceHolder = isPlaceHolder;
        this.isNativeSize = isNativeSize;
    }
}
