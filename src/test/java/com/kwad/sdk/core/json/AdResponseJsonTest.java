package com.kwad.sdk.core.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.util.JsonReader;

import com.kwad.components.cache.kwai.CachedResource;
import com.kwad.components.core.response.model.AdResultData;
import com.kwad.components.core.webview.handler.model.WebViewState;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.model.PhotoInfo;
import com.kwad.sdk.core.scene.URLPackage;
import com.kwad.sdk.internal.api.SceneImpl;
import com.kwad.sdk.model.kwai.ApkInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.StringReader;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdResponseJsonTest {

    @Test
    public void adResponseMadeByToJsonParsesBackFieldForField() throws Exception {
        SceneImpl scene = new SceneImpl();
        scene.posId = 9001;
        scene.urlPackage = new URLPackage();
        scene.urlPackage.identity = "home";
        AdTemplate template = new AdTemplate();
        template.mUniqueId = "u1";
        AdInfo adInfo = new AdInfo();
        adInfo.adBaseInfo = new AdInfo.AdBaseInfo();
        adInfo.adBaseInfo.creativeId = 77;
        adInfo.adBaseInfo.appName = "App";
        adInfo.adMaterialInfo = new AdInfo.AdMaterialInfo();
        AdInfo.AdMaterialInfo.MaterialFeature feature = new AdInfo.AdMaterialInfo.MaterialFeature();
        feature.videoWidth = 720;
        feature.videoHeight = 1280;
        adInfo.adMaterialInfo.materialFeatureList.add(feature);
        adInfo.adMatrixInfo = new AdMatrixInfo();
        adInfo.adMatrixInfo.adDataV2 = new AdMatrixInfo.AdDataV2();
        adInfo.adMatrixInfo.adDataV2.topBarTKInfo = new AdMatrixInfo.TopBarTKInfo();
        adInfo.adMatrixInfo.adDataV2.topBarTKInfo.templateId = "top-bar";
        adInfo.adMatrixInfo.styles = new AdMatrixInfo.Styles();
        AdMatrixInfo.MatrixTemplate matrixTemplate = new AdMatrixInfo.MatrixTemplate();
        matrixTemplate.templateId = "top-bar";
        matrixTemplate.templateUrl = "http://127.0.0.1/t.zip";
        adInfo.adMatrixInfo.styles.templateList.add(matrixTemplate);
        template.adInfoList.add(adInfo);
        AdResultData response = new AdResultData(null, scene, Collections.singletonList(template));
        response.result = 1;
        response.llsid = 5;

        String json = response.getResponseJson();
        AdResultData parsed = AdResultData.createFromResponseJson(json, scene);

        assertEquals(1, parsed.result);
        assertFalse(parsed.isAdResultDataEmpty());
        AdTemplate back = parsed.getFirstAdTemplate();
        assertEquals("u1", back.getUniqueId());
        assertEquals(9001, back.posId);
        AdInfo backInfo = back.adInfoList.get(0);
        assertEquals(77, backInfo.adBaseInfo.creativeId);
        assertEquals(1280, backInfo.adMaterialInfo.materialFeatureList.get(0).videoHeight);
        // the slot's templateId is written by the converter of its superclass
        assertEquals("top-bar", backInfo.adMatrixInfo.adDataV2.topBarTKInfo.templateId);
        assertEquals("top-bar", backInfo.adMatrixInfo.styles.templateList.get(0).templateId);
        // writing the parsed response again keeps every value of the first write
        assertTrue(ConverterRoundTripTest.contains(new JSONObject(parsed.getResponseJson()), new JSONObject(json)));
    }

    @Test
    public void cachedSceneIsStoredAndReadBack() throws Exception {
        SceneImpl scene = new SceneImpl();
        scene.posId = 42;
        scene.adStyle = 4;
        scene.urlPackage = new URLPackage();
        scene.urlPackage.page = 3;
        SceneImpl stored = new SceneImpl();
        stored.parseJson(new JSONObject(scene.toJson().toString()));
        assertEquals(42, stored.posId);
        assertEquals(4, stored.getAdStyle());
        assertEquals(3, stored.urlPackage.page);
        SceneImpl copy = stored.clone();
        copy.urlPackage.page = 9;
        assertEquals(3, stored.urlPackage.page);
    }

    @Test
    public void modelsParsedFromEmptyObjectsWriteBack() throws Exception {
        AdInfo.AdBaseInfo baseInfo = new AdInfo.AdBaseInfo();
        baseInfo.parseJson(null);
        assertNotNull(baseInfo.toJson());
        PhotoInfo.VideoInfo videoInfo = new PhotoInfo.VideoInfo();
        videoInfo.parseJson(new JSONObject());
        // optDouble gives NaN for the missing ratios; they are left out instead of throwing
        assertTrue(Double.isNaN(videoInfo.leftRatio));
        assertFalse(videoInfo.toJson().toString().contains("NaN"));
    }

    @Test
    public void bothWebViewStateConvertersRun() {
        WebViewState state = new WebViewState();
        state.state = 3;
        state.status = 4;
        state.enabled = true;
        WebViewState back = new WebViewState();
        back.parseJson(state.toJson());
        assertEquals(3, back.state);
        assertEquals(4, back.status);
        assertTrue(back.enabled);
    }

    @Test
    public void cachedResourceHeadersAreReadIntoHeaderConfig() {
        CachedResource resource = new CachedResource();
        resource.status = 200;
        resource.headerConfig = new com.kwad.components.cache.kwai.PageStatus();
        resource.headerConfig.firstHeaderValue = "*";
        CachedResource back = new CachedResource();
        back.parseJson(resource.toJson());
        assertEquals("*", back.headerConfig.firstHeaderValue);
        assertEquals(200, back.status);
    }

    @Test
    public void apkInfoListReadFromJsonReader() throws Exception {
        ApkInfo first = new ApkInfo();
        first.appId = "a";
        first.packageName = "p.a";
        first.autoInstall = true;
        ApkInfo second = new ApkInfo();
        second.appId = "b";
        JSONArray array = JsonUtils.toJson(Arrays.asList(first, second));
        List<ApkInfo> list = JsonUtils.parseList(new JsonReader(new StringReader(array.toString())), new JsonParser<ApkInfo>() {
            @Override
            public ApkInfo createModel() {
                return new ApkInfo();
            }
        });
        assertEquals(2, list.size());
        assertEquals("p.a", list.get(0).packageName);
        assertTrue(list.get(0).autoInstall);
        assertEquals("b", list.get(1).appId);
    }
}
