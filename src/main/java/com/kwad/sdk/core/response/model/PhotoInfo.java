package com.kwad.sdk.core.response.model;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by PhotoInfoParser.
 */
@KsJson
public class PhotoInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public String mOriginJString;
    public BaseInfo baseInfo;
    public VideoInfo videoInfo;

    /**
     * Read and written by PhotoBaseInfoJsonParser.
     */
    @KsJson
    public static class BaseInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public long photoId;
        public String sdkExtraData;
        public String title;
        public String shareUrl;
        public int waterMarkPosition;
        public String recoExt;
        public long likeCount;
        public long commentCount;
        public long viewCount;
        public long createTime;
        public String videoDesc;
        public long playTimes;
        public long videoUrlCacheTime;
        public int contentSourceType;
    }

    /**
     * Read and written by VideoInfoJsonConverter.
     */
    @KsJson
    public static class VideoInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public String videoUrl;
        public String manifest;
        public String firstFrame;
        public long duration;
        public int size;
        public int width;
        public int height;
        public double leftRatio;
        public double topRatio;
        public double widthRatio;
        public double heightRatio;
    }
}
