package com.kwad.components.ad.reward.presenter.platdetail.actionbar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwad.components.ad.reward.presenter.BasePresenter;
import com.kwad.sdk.R;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;

/**
 * The jinniu (e-commerce campaign) card of the reward page: the ad's name and description; a tap
 * on the card opens the ad.
 */
public class JinniuCardPresenter extends BasePresenter implements View.OnClickListener {
    private final ViewGroup cardRoot;

    public JinniuCardPresenter(ViewGroup cardRoot) {
        this.cardRoot = cardRoot;
    }

    @Override
    public void onBind() {
        super.onBind();
        if (cardRoot == null) {
            return;
        }
        AdInfo adInfo = AdTemplateHelper.getAdInfo(pageContext.mAdTemplate);
        TextView title = cardRoot.findViewById(R.id.ksad_reward_jinniu_title);
        TextView desc = cardRoot.findViewById(R.id.ksad_reward_jinniu_desc);
        title.setText(AdInfoHelper.getAppName(adInfo));
        desc.setText(AdInfoHelper.getAdDescription(adInfo));
        cardRoot.setOnClickListener(this);
        cardRoot.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        pageContext.performClick(v.getContext(), 1, 1);
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        if (cardRoot != null) {
            cardRoot.setOnClickListener(null);
        }
    }
}
