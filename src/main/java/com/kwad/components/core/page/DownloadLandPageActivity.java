package com.kwad.components.core.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.kwad.components.ad.landingpage.LandingPageCard;
import com.kwad.sdk.core.report.ReportHelper;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.view.AdBaseFrameLayout;
import com.kwad.sdk.core.webview.jsbridge.kwai.JsCallbackAdapter;
import com.kwad.sdk.core.webview.jsbridge.model.JsCallbackParams;

/**
 * The landing page of a download ad: the ad's H5 page in a LandingPageCard, shown at once over
 * the whole screen; a tap on the page reports the ad's click, the close icon (delayed when asked)
 * and a page that fails to load end it.
 */
public class DownloadLandPageActivity extends Activity {
    private static final String KEY_AD_TEMPLATE = "key_ad_template";
    private static final String KEY_DELAY_BACK_ICON = "key_delay_back_icon";
    private LandingPageCard mLandingPageCard;
    private AdTemplate mAdTemplate;

    public static void launch(Context context, AdTemplate adTemplate, boolean delayBackIcon) {
        if (context == null || adTemplate == null) {
            return;
        }
        Intent intent = new Intent(context, DownloadLandPageActivity.class);
        intent.putExtra(KEY_AD_TEMPLATE, String.valueOf(adTemplate.toJson()));
        intent.putExtra(KEY_DELAY_BACK_ICON, delayBackIcon);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdTemplate = new AdTemplate();
        try {
            mAdTemplate.parseJson(new org.json.JSONObject(getIntent().getStringExtra(KEY_AD_TEMPLATE)));
        } catch (Exception e) {
            finish();
            return;
        }
        AdBaseFrameLayout cardFrame = new AdBaseFrameLayout(this);
        FrameLayout container = new FrameLayout(this);
        cardFrame.addView(container, new FrameLayout.LayoutParams(-1, -1));
        setContentView(cardFrame);

        mLandingPageCard = new LandingPageCard();
        mLandingPageCard.setActivity(this);
        mLandingPageCard.setDelayBackIcon(getIntent().getBooleanExtra(KEY_DELAY_BACK_ICON, false));
        mLandingPageCard.bind(container, cardFrame, mAdTemplate);
        mLandingPageCard.setJsBridge(new JsCallbackAdapter() {
            @Override
            public void onCallback(JsCallbackParams params) {
                ReportHelper.reportAdClick(mAdTemplate, params.actionType);
            }
        });
        mLandingPageCard.setCloseListener(new LandingPageCard.CloseListener() {
            @Override
            public void onCloseClick() {
                finish();
            }
        });
        mLandingPageCard.setStatusListener(new LandingPageCard.StatusListener() {
            @Override
            public void onStatusChanged(boolean canShow) {
                if (!canShow) {
                    finish();
                }
            }
        });
        mLandingPageCard.loadLandingPage();
        mLandingPageCard.showCard();
    }

    public LandingPageCard getLandingPageCard() {
        return mLandingPageCard;
    }
}
