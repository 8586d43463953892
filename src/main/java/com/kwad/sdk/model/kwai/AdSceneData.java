package com.kwad.sdk.model.kwai;

import com.calralin.json.annotation.KsJson;

import java.util.ArrayList;
import java.util.List;

/**
 * Read and written by AdSceneJsonConverter.
 */
@KsJson
public class AdSceneData extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public String sceneId;
    public List<ApkInfo> apkInfos = new ArrayList<>();
}
