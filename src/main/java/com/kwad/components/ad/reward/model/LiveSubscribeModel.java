package com.kwad.components.ad.reward.model;

import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.List;

/**
 * What the live subscribe card shows of a live ad: the author (avatar, name, brief), the follow
 * button's text and the follower count.
 */
public class LiveSubscribeModel {
    private AdTemplate adTemplate;
    private String avatarUrl;
    private String title;
    private String description;
    private String buttonText;
    private String followCountText;
    private List<String> followerIcons;
    private boolean hasFollowers;

    public static LiveSubscribeModel fromTemplate(AdTemplate adTemplate) {
        AdInfo adInfo = AdTemplateHelper.getAdInfo(adTemplate);
        LiveSubscribeModel model = new LiveSubscribeModel();
        model.adTemplate = adTemplate;
        model.avatarUrl = AdInfoHelper.getAppIconOrPortraitUrl(adInfo);
        model.title = AdInfoHelper.getAdvertiserDisplayName(adInfo);
        model.description = adInfo.advertiserInfo.brief;
        model.buttonText = AdInfoHelper.getAdActionDescription(adInfo);
        int fansCount = adInfo.advertiserInfo.fansCount;
        model.hasFollowers = fansCount > 0;
        model.followCountText = model.hasFollowers ? String.valueOf(fansCount) : null;
        return model;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getFollowCountText() {
        return followCountText;
    }

    /** The followers' icon URLs; the ad carries none, so this is null. */
    public List<String> getFollowerIcons() {
        return followerIcons;
    }

    public boolean hasFollowers() {
        return hasFollowers;
    }

    /** The ad the card's images are loaded for. */
    public AdTemplate getPlaceholder() {
        return adTemplate;
    }
}
