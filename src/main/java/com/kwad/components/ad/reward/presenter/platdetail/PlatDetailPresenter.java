package com.kwad.components.ad.reward.presenter.platdetail;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.kwad.components.ad.reward.RewardPageContext;
import com.kwad.components.ad.reward.presenter.BasePresenter;
import com.kwad.sdk.R;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;

/**
 * The platform's detail line over the playing video: the advertiser's user name and brief, when
 * the ad carries a user name. It goes when the play ends.
 */
public class PlatDetailPresenter extends BasePresenter implements RewardPageContext.PlayEndListener {
    private View detailView;
    private TextView userNameView;
    private TextView briefView;

    @Override
    public void onCreate() {
        super.onCreate();
        detailView = findViewById(R.id.ksad_plat_detail);
        userNameView = findViewById(R.id.ksad_plat_detail_user_name);
        briefView = findViewById(R.id.ksad_plat_detail_brief);
    }

    @Override
    public void onBind() {
        super.onBind();
        AdInfo adInfo = AdTemplateHelper.getAdInfo(rewardContext.mAdTemplate);
        String userName = AdInfoHelper.getRawUserName(adInfo);
        if (TextUtils.isEmpty(userName)) {
            detailView.setVisibility(View.GONE);
            return;
        }
        userNameView.setText(userName);
        briefView.setText(AdInfoHelper.getAdvertiserBrief(adInfo));
        detailView.setVisibility(View.VISIBLE);
        rewardContext.addPlayEndListener(this);
    }

    @Override
    public void onPlayEnd(boolean skipped) {
        detailView.setVisibility(View.GONE);
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        rewardContext.removePlayEndListener(this);
    }
}
