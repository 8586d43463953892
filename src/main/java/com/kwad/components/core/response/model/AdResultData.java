package com.kwad.components.core.response.model;

import com.kwad.sdk.core.network.BaseResultData;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.model.PageInfo;
import com.kwad.sdk.internal.api.SceneImpl;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An ad response: the result code, the request id, the page info and the ad templates. Every
 * template parsed from a response requested for a scene gets that scene.
 */
public class AdResultData extends BaseResultData {
    private static final String KEY_LLSID = "llsid";
    private static final String KEY_PAGE_INFO = "pageInfo";
    private static final String KEY_TEMPLATES = "adTemplateList";

    public long llsid;
    public PageInfo pageInfo = new PageInfo();
    private SceneImpl mDefaultAdScene;
    private final List<AdTemplate> mAdTemplateList = new ArrayList<>();

    public AdResultData() {
    }

    public AdResultData(SceneImpl defaultAdScene) {
        mDefaultAdScene = defaultAdScene;
    }

    /**
     * Copies the result, request id and page info of base (which may be null) and holds the
     * given templates under the given scene.
     */
    public AdResultData(AdResultData base, SceneImpl defaultAdScene, List<AdTemplate> adTemplates) {
        if (base != null) {
            result = base.result;
            errorMsg = base.errorMsg;
            llsid = base.llsid;
            pageInfo = base.pageInfo;
        }
        mDefaultAdScene = defaultAdScene;
        if (adTemplates != null) {
            mAdTemplateList.addAll(adTemplates);
        }
    }

    public static AdResultData createFromResponseJson(String json, SceneImpl defaultAdScene) throws JSONException {
        AdResultData adResultData = new AdResultData(defaultAdScene);
        adResultData.parseJson(new JSONObject(json));
        return adResultData;
    }

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);
        if (json == null) {
            return;
        }
        llsid = json.optLong(KEY_LLSID);
        pageInfo = new PageInfo();
        pageInfo.parseJson(json.optJSONObject(KEY_PAGE_INFO));
        mAdTemplateList.clear();
        JSONArray array = json.optJSONArray(KEY_TEMPLATES);
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            AdTemplate adTemplate = new AdTemplate();
            adTemplate.parseJson(item);
            if (mDefaultAdScene != null) {
                adTemplate.mAdScene = mDefaultAdScene;
                adTemplate.posId = mDefaultAdScene.posId;
            }
            mAdTemplateList.add(adTemplate);
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        JsonUtils.putValue(json, KEY_LLSID, llsid);
        JsonUtils.putJsonModel(json, KEY_PAGE_INFO, pageInfo);
        JsonUtils.putValue(json, KEY_TEMPLATES, mAdTemplateList);
        return json;
    }

    public String getResponseJson() {
        return toJson().toString();
    }

    public SceneImpl getDefaultAdScene() {
        return mDefaultAdScene;
    }

    public long getPosId() {
        return mDefaultAdScene != null ? mDefaultAdScene.posId : 0;
    }

    public List<AdTemplate> getAdTemplateList() {
        return mAdTemplateList;
    }

    public List<AdTemplate> getProceedTemplateList() {
        return mAdTemplateList;
    }

    public AdTemplate getFirstAdTemplate() {
        return mAdTemplateList.isEmpty() ? null : mAdTemplateList.get(0);
    }

    public boolean isAdResultDataEmpty() {
        return mAdTemplateList.isEmpty();
    }
}
