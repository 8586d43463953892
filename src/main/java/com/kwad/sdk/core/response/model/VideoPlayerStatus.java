package com.kwad.sdk.core.response.model;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by VideoPlayerStatusJsonConverter.
 */
@KsJson
public class VideoPlayerStatus extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public int mVideoPlayerType;
    public int mVideoPlayerBehavior;
}
