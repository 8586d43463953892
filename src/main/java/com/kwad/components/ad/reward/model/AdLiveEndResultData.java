package com.kwad.components.ad.reward.model;

/**
 * The end of a live stream as its end card shows it.
 */
public class AdLiveEndResultData {
    public static class AdLivePushEndInfo {
        public String mDisplayWatchingUserCount;
        public String mDisplayLikeUserCount;
        public long mLiveDuration;
    }
}
