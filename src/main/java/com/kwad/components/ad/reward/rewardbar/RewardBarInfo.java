package com.kwad.components.ad.reward.rewardbar;

/**
 * What the reward bar dialog shows: the ad's title, icon, avatar, description and content, the
 * video's title and the play-time tip, in one of the bar styles.
 */
public class RewardBarInfo {
    public String title;
    public String iconUrl;
    public String avatarUrl;
    public String desc;
    public String content;
    public String contentTxt;
    public String videoTitle;
    public String playTimeTips;
    public int style;

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getDesc() {
        return desc;
    }

    public String getContent() {
        return content;
    }

    public String getContentTxt() {
        return contentTxt;
    }

    public int getStyle() {
        return style;
    }
}
