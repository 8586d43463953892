package com.kwad.components.ad.reward.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwad.components.ad.reward.RewardPageContext;
import com.kwad.components.ad.reward.action.RewardActionHelper;
import com.kwad.sdk.R;
import com.kwad.sdk.core.imageloader.KSImageLoader;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;

/**
 * The ad's card under the playing video: icon, name and description; a tap on it is the ad's
 * click. The card goes when the play ends.
 */
public class AdInfoPresenter extends BasePresenter implements RewardPageContext.PlayEndListener, View.OnClickListener {
    private View infoCard;
    private ImageView iconView;
    private TextView nameView;
    private TextView descView;

    @Override
    public void onCreate() {
        super.onCreate();
        infoCard = findViewById(R.id.ksad_ad_info_card);
        iconView = findViewById(R.id.ksad_ad_info_icon);
        nameView = findViewById(R.id.ksad_ad_info_name);
        descView = findViewById(R.id.ksad_ad_info_desc);
    }

    @Override
    public void onBind() {
        super.onBind();
        AdInfo adInfo = AdTemplateHelper.getAdInfo(rewardContext.mAdTemplate);
        nameView.setText(AdInfoHelper.getAdvertiserDisplayName(adInfo));
        descView.setText(AdInfoHelper.getAdDescription(adInfo));
        KSImageLoader.loadAppIcon(iconView, AdInfoHelper.getAppIconOrPortraitUrl(adInfo), rewardContext.mAdTemplate, 8);
        infoCard.setVisibility(View.VISIBLE);
        infoCard.setOnClickListener(this);
        rewardContext.addPlayEndListener(this);
    }

    @Override
    public void onClick(View view) {
        RewardActionHelper.handleAdClick(rewardContext, 1);
    }

    @Override
    public void onPlayEnd(boolean skipped) {
        infoCard.setVisibility(View.GONE);
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        infoCard.setOnClickListener(null);
        rewardContext.removePlayEndListener(this);
    }
}
