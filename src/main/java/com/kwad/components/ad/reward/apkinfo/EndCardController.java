package com.kwad.components.ad.reward.apkinfo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwad.sdk.R;
import com.kwad.sdk.core.imageloader.KSImageLoader;

/**
 * The playable end card's native views (ksad_playabale_end_card in the page): filled from the
 * ad's data and shown by setData; taps go to the listener.
 */
public class EndCardController implements View.OnClickListener {
    /** The corner radius (dp) of the card's app icon; -1 keeps the icon square. */
    private final int iconCornerDp;
    private View cardView;
    private ImageView iconView;
    private TextView titleView;
    private TextView descView;
    private TextView actionView;
    private EndCardHost.EndCardListener listener;

    public EndCardController(int iconCornerDp) {
        this.iconCornerDp = iconCornerDp;
    }

    public void setListener(EndCardHost.EndCardListener listener) {
        this.listener = listener;
    }

    public void attach(ViewGroup root) {
        cardView = root.findViewById(R.id.ksad_playabale_end_card);
        if (cardView == null) {
            return;
        }
        iconView = cardView.findViewById(R.id.ksad_ad_endcard_icon);
        titleView = cardView.findViewById(R.id.ksad_ad_endcard_appname);
        descView = cardView.findViewById(R.id.ksad_ad_endcard_appdesc);
        actionView = cardView.findViewById(R.id.ksad_ad_btn_title);
        for (View view : new View[]{iconView, titleView, descView, actionView}) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    public void setData(EndCardUtils.EndCardData data) {
        if (cardView == null) {
            return;
        }
        if (iconView != null) {
            KSImageLoader.loadAppIcon(iconView, data.iconUrl, data.adTemplate, Math.max(iconCornerDp, 0));
        }
        if (titleView != null) {
            titleView.setText(data.title);
        }
        if (descView != null) {
            descView.setText(data.description);
        }
        if (actionView != null) {
            actionView.setText(data.actionText);
        }
        cardView.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onShow();
        }
    }

    @Override
    public void onClick(View view) {
        if (listener == null) {
            return;
        }
        if (view == actionView) {
            listener.onActionBarClicked();
        } else if (view == descView) {
            listener.openDetailPage();
        } else {
            listener.openLandingPage();
        }
    }
}
