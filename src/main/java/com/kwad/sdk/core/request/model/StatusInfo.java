package com.kwad.sdk.core.request.model;

import com.calralin.json.annotation.KsJson;

import java.util.ArrayList;
import java.util.List;

/**
 * Read and written by StatusInfoParser.
 */
@KsJson
public class StatusInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public int primaryStatus;
    public int secondaryStatus;
    public SplashAdInfo splashAdInfo;
    public List<TaskStat> taskStats = new ArrayList<>();

    /**
     * Read and written by SplashAdInfoParser.
     */
    @KsJson
    public static class SplashAdInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public int dailyShowCount;
        public SplashStyleControl splashStyleControl;
    }

    /**
     * Read and written by SplashStyleControlJsonParser.
     */
    @KsJson
    public static class SplashStyleControl extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public boolean disableShake;
        public boolean disableRotate;
        public boolean disableSlide;
    }
}
