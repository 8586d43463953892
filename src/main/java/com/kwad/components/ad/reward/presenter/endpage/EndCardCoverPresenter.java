package com.kwad.components.ad.reward.presenter.endpage;

import android.widget.ImageView;

import com.kwad.components.ad.reward.presenter.BasePresenter;
import com.kwad.sdk.R;
import com.kwad.sdk.core.imageloader.KSImageLoader;
import com.kwad.sdk.core.imageloader.core.DisplayImageOptionsCompat;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;

/**
 * The background of the native end page: the video's cover, blurred.
 */
public class EndCardCoverPresenter extends BasePresenter {
    private ImageView coverView;

    @Override
    public void onCreate() {
        super.onCreate();
        coverView = findViewById(R.id.ksad_end_page_cover);
    }

    @Override
    public void onBind() {
        super.onBind();
        KSImageLoader.loadImage(coverView, AdInfoHelper.getCoverImageUrl(AdTemplateHelper.getAdInfo(rewardContext.mAdTemplate)),
                rewardContext.mAdTemplate, new DisplayImageOptionsCompat.Builder().setBlurRadius(50).build(), null);
    }
}
