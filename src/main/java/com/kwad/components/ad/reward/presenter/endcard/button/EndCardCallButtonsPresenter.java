/*
 * Shows one call-to-action text button on the end card and turns taps on it into ad clicks. The
 * two button views are looked up in `onCreate`. Each end card show picks the left button when
 * `mScreenOrientation` is 1 and the right one otherwise, then reports the show. A click is sent
 * through `AdClickDispatcher`, whose listener reports the touch point and notifies the page's
 * interaction listener. In web end card mode the presenter also registers with `WebViewCache`.
 * Unbinding removes it from the cache and hides both buttons.
 */
package com.kwad.components.ad.reward.presenter.endcard.button;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.kwad.components.ad.reward.RewardPageContext;
import com.kwad.components.ad.reward.presenter.BasePresenter;
import com.kwad.components.core.click.dispatch.AdClickDispatcher;
import com.kwad.components.core.webview.handler.TemplateIdResolver;
import com.kwad.components.core.webview.template.cache.WebViewCache;
import com.kwad.components.core.webview.template.callback.WebViewCallback;
import com.kwad.sdk.R;
import com.kwad.sdk.core.report.ReportHelper;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;

public final class EndCardCallButtonsPresenter extends BasePresenter implements View.OnClickListener, EndCardRefreshable, WebViewCallback {
    private static short[] encodedChars = {1525, 1517, 1535, 1530, 1459, 1512, 1527, 1530, 1531, 1521, 1459, 1514, 1521, 1518,
            1459, 1532, 1535, 1516};
    /**
     * Set in `onCreate`. `onEndCardShow`, `onClick` and `onUnbind` all use these views, so
     * `onCreate` must run first.
     */
    private TextView leftCallButton;
    private TextView rightCallButton;

    // Decodes the XOR-encoded characters in [start, end) of the table.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(chars);
    }

    /**
     * Static forwarders that let the anonymous click listener in `onClick` reach the private
     * report and notify methods.
     */
    public static void invokeReportTouchEvent(EndCardCallButtonsPresenter endCardCallButtonsPresenter) {
        endCardCallButtonsPresenter.reportTouchEvent();
    }

    public static void invokeNotifyAdClick(EndCardCallButtonsPresenter endCardCallButtonsPresenter) {
        endCardCallButtonsPresenter.notifyAdClick();
    }

    private void reportCallButtonShow() {
        ReportHelper.reportShow(this.rewardContext.mAdTemplate, 17, this.rewardContext.mReportExtData);
    }

    /**
     * An empty action description returns early. In that case neither button changes visibility,
     * no click listener is set and no show is reported.
     */
    private void showCallButtons() {
        TextView textView;
        String callText = AdInfoHelper.getActionDescription(AdTemplateHelper.getAdInfo(this.rewardContext.mAdTemplate));
        if (TextUtils.isEmpty(callText)) {
            return;
        }
        // Hides the unused button (`View.GONE`) so that only one call button is ever visible.
        if (this.rewardContext.mScreenOrientation == 1) {
            this.rightCallButton.setVisibility(8);
            this.leftCallButton.setText(callText);
            this.leftCallButton.setVisibility(0);
            textView = this.leftCallButton;
        } else {
            this.leftCallButton.setVisibility(8);
            this.rightCallButton.setText(callText);
            this.rightCallButton.setVisibility(0);
            textView = this.rightCallButton;
        }
        // Only the visible button gets the click listener. The show report fires on every call,
        // and the parent calls this on each page shown and page resumed event.
        textView.setOnClickListener(this);
        reportCallButtonShow();
    }

    private void reportTouchEvent() {
        // The click report carries the last touch coordinates held by the root container.
        ReportHelper.reportClick(this.rewardContext.mAdTemplate, 39, this.rewardContext.mRootContainer.getTouchCoords(), this.rewardContext.mReportExtData);
    }

    private void notifyAdClick() {
        this.rewardContext.mAdOpenInteractionListener.onAdClick();
    }

    @Override
    public final void onBind() {
        super.onBind();
        if (RewardPageContext.isWebEndCardMode(this.rewardContext)) {
            WebViewCache.getInstance().addCallback(this);
        }
    }

    @Override
    public final void onEndCardShow() {
        // When the page context marks the end card buttons as hidden, nothing is shown or
        // reported.
        if (this.rewardContext.endCardButtonsHidden) {
            return;
        }
        showCallButtons();
    }

    @Override
    public final void onClick(View view) {
        // Identity check against both buttons, since either one may be the button that got the
        // listener.
        if (view == this.leftCallButton || view == this.rightCallButton) {
            // The click is sent with auto-open off and click source 1. When the dispatcher calls
            // `onAdClicked`, the touch report runs before the interaction listener is notified.
            AdClickDispatcher.handleAdClick(new AdClickDispatcher.AdClickRequestBuilder(view.getContext()).setAdTemplate(this.rewardContext.mAdTemplate).setApkDownloadHelper(this.rewardContext.mApkDownloadHelper).setAutoOpen(false).setClickSource(1).setAdClickListener(new AdClickDispatcher.AdClickListener() {
                @Override
                public final void onAdClicked() {
                    EndCardCallButtonsPresenter.invokeReportTouchEvent(EndCardCallButtonsPresenter.this);
                    EndCardCallButtonsPresenter.invokeNotifyAdClick(EndCardCallButtonsPresenter.this);
                }
            }));
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        this.leftCallButton = (TextView) findViewById(R.id.ksad_end_left_call_btn);
        this.rightCallButton = (TextView) findViewById(R.id.ksad_end_right_call_btn);
    }

    @Override
    public final void onUnbind() {
        super.onUnbind();
        WebViewCache.getInstance().removeCallback(this);
        // Hiding both buttons here clears any earlier show before a later bind.
        this.leftCallButton.setVisibility(8);
        this.rightCallButton.setVisibility(8);
    }

    @Override
    public final void onTemplateLoaded(String str) {
        TemplateIdResolver.resolveTemplateId(decode(0, 18, 1438), this.rewardContext.mAdTemplate).equals(str);
    }
}
