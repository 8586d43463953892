/*
 * Abstract ad card view that subclasses fill by inflating a layout and assigning the public view
 * fields. bindData stores the model and copies its text, images and template into whichever views
 * exist. onViewVisible then logs and reports an impression. Clicks on the download view or the
 * whole card go through AdClickDispatcher, whose callback reports the click and then notifies the
 * listener set with setAdClickListener. Show and click reporting do nothing until bindData has
 * received a non-null model.
 */
package com.kwad.components.ad.reflux.kwai;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwad.components.ad.reflux.RefluxAdModel;
import com.kwad.components.ad.widget.DownloadProgressView;
import com.kwad.components.core.click.dispatch.AdClickDispatcher;
import com.kwad.components.core.report.AdReporter;
import com.kwad.components.core.widget.ComplianceTextView;
import com.kwad.components.core.widget.KsLogoView;
import com.kwad.components.core.widget.listener.AdInteractionListener;
import com.kwad.sdk.core.imageloader.KSImageLoader;
import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.core.report.ReportEventBuilder;
import com.kwad.sdk.core.report.ReportHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.ui.kwai.ViewUtils;
import com.kwad.sdk.widget.KSFrameLayout;

public abstract class RefluxAdView extends KSFrameLayout implements View.OnClickListener {
    /**
     * Passed unchanged to KSImageLoader.loadAppIcon as its last argument.
     */
    private static int appIconSize = 8;
    private static short[] encoded = {124, 125, 85, 122, 97, 96, 103, 69, 122, 96, 122, 113, 127, 118, 41, 51, 5668, 5639, 5653, 5635, 5684, 5635, 5632, 5642, 5651, 5662, 5669, 5639, 5652, 5634, 5680, 5647, 5635, 5649};
    /**
     * These views are assigned by the subclass in inflateLayout, and any left null are skipped by
     * init and bindData.
     */
    public ComplianceTextView complianceText;
    public DownloadProgressView downloadProgress;
    public TextView titleView;
    public TextView descView;
    public TextView adTagView;
    public ImageView appIconView;
    public ImageView adImageView;
    public KsLogoView logoView;
    /**
     * Set only by bindData; while it is null, show and click reporting return early.
     */
    private RefluxAdModel adData;
    private AdInteractionListener adClickListener;

    // XOR-decodes the slice [s, e) of the encoded table with the given key
    private static String decode(int s, int e, int i) {
        char[] buf = new char[e - s];
        for (int idx = 0; idx < e - s; ++idx) {
            buf[idx] = (char) (encoded[s + idx] ^ i);
        }
        return new String(buf);
    }

    public RefluxAdView(Context context) {
        super(context);
        init(context, null, 0);
    }

    /**
     * inflateLayout runs while the constructor is still executing, before any field initializers
     * of a concrete subclass have run, so it should only assign views and not depend on subclass
     * state.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        inflateLayout(context);
        // The listener is attached only after inflation, because downloadProgress stays null until
        // the subclass assigns it.
        if (downloadProgress != null) {
            downloadProgress.setOnClickListener(this);
        }
        setOnClickListener(this);
    }

    private void reportAdShow() {
        if (adData == null) {
            return;
        }
        final AdTemplate adTemplate = adData.getAdTemplate();
        // The listener's onAdShow fires only while the template is not yet marked as reported, but
        // the show report below is sent on every call.
        if (!adTemplate.mPvReported && adClickListener != null) {
            adClickListener.onAdShow();
        }
        ReportEventBuilder reportEventBuilder = new ReportEventBuilder();
        if (adData != null) {
            reportEventBuilder.setReportParam(adData.getReportParam());
        }
        ReportHelper.reportShow(adTemplate, null, reportEventBuilder);
    }

    private void reportAdClick(final int clickType, boolean adShowCurPage) {
        if (adData == null) {
            return;
        }
        final AdTemplate adTemplate = adData.getAdTemplate();
        // Clicks are forced and carry the model's click parameters. The dispatcher calls back
        // onAdClicked, which goes on to reportClick.
        AdClickDispatcher.dispatch(new AdClickDispatcher.AdClickRequestBuilder(ViewUtils.getHostContext(this))
                .setAdTemplate(adTemplate).setClickParam(adData.getClickParam()).setClickType(clickType).setForceClick(true)
                .setClickListener(new AdClickDispatcher.AdClickListener() {
                    @Override
                    public final void onAdClicked() {
                        RefluxAdView.this.reportClick(adTemplate);
                    }
                }));
    }

    public abstract void inflateLayout(Context context);

    public void bindData(RefluxAdModel adModel) {
        if (adModel == null) {
            return;
        }
        adData = adModel;
        // Each text is set only when both the view and the value exist, so a rebind with a null
        // value leaves the previous text in place.
        if (titleView != null && adModel.getTitle() != null) {
            titleView.setText(adModel.getTitle());
        }
        if (descView != null && adModel.getDescription() != null) {
            descView.setText(adModel.getDescription());
        }
        if (adTagView != null && adModel.getAdTag() != null) {
            adTagView.setText(adModel.getAdTag());
        }
        AdTemplate adTemplate = adModel.getAdTemplate();
        // Without a template, the images, logo, compliance text and download state are left
        // unbound, and only the texts above are applied.
        if (adTemplate != null) {
            if (appIconView != null && adModel.getAppIconUrl() != null) {
                KSImageLoader.loadAppIcon(appIconView, adModel.getAppIconUrl(), adTemplate, appIconSize);
            }
            if (adImageView != null && adModel.getImageUrl() != null) {
                KSImageLoader.loadImage(adImageView, adModel.getImageUrl(), adTemplate);
            }
            if (logoView != null) {
                logoView.bindAdTemplate(adTemplate);
            }
            if (complianceText != null) {
                complianceText.setAdTemplate(adTemplate);
            }
            if (downloadProgress != null) {
                downloadProgress.bindAdTemplate(adTemplate);
            }
            AdInfo info = AdTemplateHelper.getAdInfo(adTemplate);
            if (downloadProgress != null) {
                downloadProgress.bindDownloadInfo(info, adModel.getDownloadViewStyle(), adModel.getDownloadViewTheme());
            }
        }
    }

    @Override
    public final void onViewVisible(View view) {
        super.onViewVisible(view);
        // The log tag is a fixed prefix followed by the concrete subclass's simple name, so each
        // layout logs under its own tag.
        String tag = new StringBuilder(decode(0, 16, 19)).append(getClass().getSimpleName()).toString();
        AdLogger.debug(decode(16, 34, 5734), tag);
        reportAdShow();
    }

    public final void reportClick(AdTemplate adTemplate) {
        // Touch coordinates come from the base layout and are set before the report parameters are
        // added.
        ReportEventBuilder commonExt = new ReportEventBuilder().setTouchCoords(getTouchCoords());
        if (adData != null) {
            commonExt.setReportParam(adData.getReportParam());
        }
        ReportHelper.reportAdClick(adTemplate, commonExt, null);
        // The listener hears about the click only after it has been reported.
        if (adClickListener != null) {
            adClickListener.onAdClicked();
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks on the download view use click type 1 and clicks on the card itself use type 3;
        // clicks on any other view are ignored.
        if (view.equals(downloadProgress)) {
            reportAdClick(1, true);
            return;
        }
        if (view.equals(this)) {
            reportAdClick(3, true);
        }
    }

    /**
     * Replaces any earlier listener. Passing null stops the show and click callbacks, but the
     * reports are still sent.
     */
    public void setAdClickListener(AdInteractionListener adInteractionListener) {
        adClickListener = adInteractionListener;
    }
}
