package com.kwad.components.ad.fullscreen.presenter.kwai;

import android.view.View;

import com.kwad.components.ad.reward.presenter.BasePresenter;
import com.kwad.sdk.R;

/**
 * The close button of the page's top toolbar after the play: a tap asks the page to close.
 */
public class ToolbarBasePresenter extends BasePresenter implements View.OnClickListener {
    private View closeButton;

    @Override
    public void onCreate() {
        super.onCreate();
        closeButton = findViewById(R.id.ksad_end_toolbar_close);
    }

    @Override
    public void onBind() {
        super.onBind();
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        rewardContext.requestClose();
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        closeButton.setOnClickListener(null);
    }
}
