package com.kwad.components.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdTemplate;

/** The ad mark: shows the ad's source description. */
public class KsLogoView extends TextView {
    public KsLogoView(Context context) {
        super(context);
    }

    public KsLogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindAdTemplate(AdTemplate adTemplate) {
        setText(AdInfoHelper.getAdSourceDescription(AdTemplateHelper.getAdInfo(adTemplate)));
    }

    /** The same binding under the name the end cards call. */
    public void bindTemplate(AdTemplate adTemplate) {
        bindAdTemplate(adTemplate);
    }
}
