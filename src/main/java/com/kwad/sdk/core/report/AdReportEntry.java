package com.kwad.sdk.core.report;

import com.calralin.json.annotation.KsJson;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Read and written by ReportJsonConverter2.
 * The fields from actionType on are set by AdReporter; the converter writes none of them.
 */
@KsJson
public class AdReportEntry extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public long timestamp;
    public String sessionId;
    public long sessionFirstLong;
    public long sessionSecondLong;
    public long sessionThirdLong;
    public String sessionText;
    public long llsid;
    public JSONObject llsidFirstObject;
    public JSONObject llsidSecondObject;
    public long posId;
    public int contentType;
    public int realShowType;
    public long photoId;
    public long position;
    public long positionFirstLong;
    public long positionSecondLong;
    public long positionThirdLong;
    public long positionFourthLong;
    public long blockDuration;
    public long blockFirstLong;
    public long blockSecondLong;
    public long blockThirdLong;
    public long blockFourthLong;
    public int contentSourceType;
    public int contentSourceInt;
    public String entryPageSource;
    public com.kwad.sdk.core.scene.URLPackage urlPackage;
    public com.kwad.sdk.core.scene.URLPackage secondUrlPackage;
    public long urlPackageLong;
    public String urlPackageText;
    public JSONArray urlPackageFirstArray;
    public JSONArray urlPackageSecondArray;
    public AdReportEntryExtra reportExtra;
    public int reportExtraFirstInt;
    public int reportExtraSecondInt;
    public int reportExtraThirdInt;
    public int reportExtraFourthInt;
    public int reportExtraFifthInt;
    public String failUrl;
    public String errorMsg;
    public int errorCode;
    public long creativeId;
    public String creativeText;
    public JSONObject creativeObject;
    public JSONArray creativeArray;
    public long downloadDuration;
    public int pageType;
    public int pageFirstInt;
    public int pageSecondInt;
    public int pageThirdInt;
    public JSONArray pageArray;
    public boolean pageFlag;
    public String pageText;
    public int pageFourthInt;
    public long clickTime;
    public long clickFirstLong;
    public int clickFirstInt;
    public String clickFirstText;
    public long clickSecondLong;
    public long clickThirdLong;
    public long clickFourthLong;
    public long clickFifthLong;
    public String clickSecondText;
    public String clickThirdText;
    public long clickSixthLong;
    public long clickSeventhLong;
    public int clickSecondInt;
    public JSONArray clickFirstArray;
    public long clickEighthLong;
    public JSONArray clickSecondArray;
    public String preTraceFirstText;
    public String preTraceSecondText;
    public String preTraceThirdText;
    public String preTraceFourthText;
    public String preTraceFifthText;
    public int preTraceInt;
    public String preTraceSixthText;
    public String preTraceSeventhText;
    public String trace;
    public int traceFirstInt;
    public int traceSecondInt;
    public long traceFirstLong;
    public long traceSecondLong;
    public long traceThirdLong;
    public String traceFirstText;
    public String traceSecondText;
    public long actionType;
    public String message;
    public JSONObject appInfo;
    public JSONArray installedApps;
    public JSONArray systemApps;
    public long eventTime;
    public int eventType;
    public int status;
    public int code;
    public long durationTime;
    public boolean enabled;
    public JSONArray intList;
    public long startTime;
    public int blockType;
    public int frameRate;
    public int sdkVersion;
    public long viewDuration;
    public long viewTime;
    public int width;
    public int height;
    public String urlFirst;
    public String urlSecond;
    public JSONObject jsonObject;
    public String sceneMessage;
    public com.kwad.sdk.internal.api.SceneImpl scene;
    public JSONArray jsonArray;
    public int sessionType;
    public int sessionState;
    public int sessionCode;
    public String sessionValue;
    public String playAgainMessage;
    private AdTemplate adTemplate;

    public AdReportEntry() {
    }

    public AdReportEntry(long actionType) {
        this.actionType = actionType;
        timestamp = System.currentTimeMillis();
    }

    /**
     * Also takes the template's request id, position id, content type and show type.
     */
    public AdReportEntry(long actionType, AdTemplate adTemplate) {
        this(actionType);
        this.adTemplate = adTemplate;
        if (adTemplate != null) {
            llsid = adTemplate.llsid;
            posId = adTemplate.posId;
            contentType = adTemplate.contentType;
            realShowType = adTemplate.realShowType;
        }
    }

    public AdReportEntry(long actionType, AdTemplate adTemplate, String message) {
        this(actionType, adTemplate);
        this.message = message;
    }

    /**
     * Fills the creative id and trace from the template's first ad.
     */
    public void initCommon() {
        if (adTemplate == null || adTemplate.adInfoList == null || adTemplate.adInfoList.isEmpty()) {
            return;
        }
        AdInfo adInfo = adTemplate.adInfoList.get(0);
        if (adInfo.adBaseInfo != null) {
            creativeId = adInfo.adBaseInfo.creativeId;
        }
        trace = adInfo.trace;
    }

    /**
     * Read and written by ReportCounterSerializer.
     */
    @KsJson
    public static class AdReportEntryExtra extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public int count;
        public int maxCount;
    }
}
