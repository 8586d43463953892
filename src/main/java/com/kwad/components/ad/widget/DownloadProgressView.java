package com.kwad.components.ad.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

/**
 * The download button of an ad: a progress bar under the ad's action text. Style 0 shows the text
 * only, any other style the bar as well; theme 0 keeps the default text colour, any other theme
 * (a dark card) shows white text.
 */
public class DownloadProgressView extends FrameLayout {
    private final ProgressBar progressBar;
    private final TextView actionText;

    public DownloadProgressView(Context context) {
        this(context, null);
    }

    public DownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        actionText = new TextView(context);
        actionText.setGravity(Gravity.CENTER);
        addView(actionText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void bindAdTemplate(AdTemplate adTemplate) {
        actionText.setText(AdInfoHelper.getAdActionDescription(AdTemplateHelper.getAdInfo(adTemplate)));
    }

    public void bindDownloadInfo(AdInfo adInfo, int style, int theme) {
        if (adInfo != null) {
            actionText.setText(AdInfoHelper.getAdActionDescription(adInfo));
        }
        progressBar.setVisibility(style == 0 ? GONE : VISIBLE);
        if (theme != 0) {
            actionText.setTextColor(Color.WHITE);
        }
    }
}
