package com.kwad.components.ad.reflux.kwai;

import android.content.Context;
import android.view.LayoutInflater;

import com.kwad.sdk.R;

/**
 * One ad of the native reflux list as a card: image, app icon, title, description, download
 * button, ad tag, logo and compliance line.
 */
public class RefluxCardView extends RefluxAdView {

    public RefluxCardView(Context context) {
        super(context);
    }

    @Override
    public void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ksad_reflux_card, this, true);
        adImageView = findViewById(R.id.ksad_reflux_image);
        appIconView = findViewById(R.id.ksad_reflux_app_icon);
        titleView = findViewById(R.id.ksad_reflux_title);
        descView = findViewById(R.id.ksad_reflux_desc);
        adTagView = findViewById(R.id.ksad_reflux_ad_tag);
        logoView = findViewById(R.id.ksad_reflux_logo);
        complianceText = findViewById(R.id.ksad_reflux_compliance);
        downloadProgress = findViewById(R.id.ksad_reflux_download);
    }
}
