package com.kwad.sdk.core.response.model;

import com.calralin.json.annotation.KsJson;

import java.util.ArrayList;
import java.util.List;

/**
 * Read and written by AdTemplateJsonConverter.
 */
@KsJson
public class AdTemplate extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public String mOriginJString;
    public long posId;
    public int adStyle;
    public int type;
    public int contentType;
    public List<AdInfo> adInfoList = new ArrayList<>();
    public String impAdExtra;
    public long llsid;
    public boolean mIsFromContent;
    public String extra;
    public String mUniqueId;
    public long mBidEcpm;
    public com.kwad.sdk.internal.api.SceneImpl mAdScene;
    public int realShowType;
    public int mInitVoiceStatus;
    public int mMediaPlayerType;
    public VideoPlayerStatus mVideoPlayerStatus;
    public long mOutClickTimeParam;
    public long mVisibleTimeParam;
    public int mIsLeftSlipStatus;
    public int mPhotoResponseType;
    public PageInfo mPageInfo;
    public boolean mIsAudioEnable;
    public boolean mRewardVerifyCalled;
    public boolean isWebViewDownload;
    public boolean isPlayAgainData;
    public boolean inPlayAgain;
    public boolean watched;
    public boolean converted;
    public boolean fromCache;
    public long loadDataTime;
    public long showStartTime;
    public boolean notNetworkRequest;
    public long downloadDuration;
    public long adLoadTotalTime;
    public long adShowStartTimeStamp;
    public boolean mLoadFromCache;
    public long mLoadDataTime;
    public long mDownloadFinishTime;
    public int mDownloadType;
    public long mDownloadSize;
    public AdTemplate mPlayAgain;
    public String installFrom;
    public boolean mPvReported;

    public boolean hasPlayAgain() {
        return mPlayAgain != null;
    }

    public void setPlayAgain(AdTemplate playAgain) {
        mPlayAgain = playAgain;
    }

    public String getUniqueId() {
        return mUniqueId;
    }
}
