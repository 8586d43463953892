/*
 * Decides whether to show a playable end card and, if so, binds a web card presenter to it.
 * onCreate must run before onBind: it builds the EndCardController and registers this presenter as
 * its listener. onBind looks up the web view, its container and the end-card view. It shows the
 * card only when the screen is not landscape and the ad template has a playable end card. The
 * listener callbacks then start the playable from an action-bar click, or open a landing or detail
 * page through the page context.
 */
package com.kwad.components.ad.reward.presenter.playable;

import android.view.View;
import android.view.ViewGroup;

import com.kwad.components.ad.interstitial.log.InterstitialLogger;
import com.kwad.components.ad.reward.RewardPresenterManager;
import com.kwad.components.ad.reward.apkinfo.EndCardController;
import com.kwad.components.ad.reward.apkinfo.EndCardHost;
import com.kwad.components.ad.reward.apkinfo.EndCardUtils;
import com.kwad.components.ad.reward.apkinfo.WebCardPresenter;
import com.kwad.components.ad.reward.playable.PlayableActionBarListener;
import com.kwad.components.ad.reward.presenter.BasePresenter;
import com.kwad.components.core.playable.PlayableSource;
import com.kwad.components.core.webview.KsAdWebView;
import com.kwad.sdk.R;
import com.kwad.sdk.core.report.ReportHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.view.AdBaseFrameLayout;
import com.kwad.sdk.core.webview.jsbridge.kwai.JsCallbackAdapter;
import com.kwad.sdk.core.webview.jsbridge.model.JsCallbackParams;
import com.kwad.sdk.utils.ScreenUtils;
import com.kwad.sdk.widget.KSFrameLayout;

public final class PlayableEndCardPresenter extends BasePresenter implements EndCardHost.EndCardListener,
        JsCallbackAdapter {
    /**
     * Char codes read only by decode; each call takes a slice of this table and XORs it with a
     * key.
     */
    private static short[] encodedChars = {3311, 3310, 3266, 3305, 3310, 3300, 3232, 3301, 3310, 3297, 3298, 3308,
            3301, 3258, 3232, 753, 717, 704, 728, 704, 707, 717, 708, 745, 718, 723, 712, 731, 718, 719, 725, 704,
            717, 753, 723, 708, 722, 708, 719, 725, 708, 723};
    private EndCardController endCardController;
    private KsAdWebView webView;
    private KSFrameLayout webContainer;
    private View endCardView;
    private WebCardPresenter webCardPresenter;

    // Decodes an XOR-obfuscated string from the table.
    private static String decode(int start, int end, int key) {
        // The slice is half-open: start is included and end is not, so the result has end - start
        // chars. A range outside the table throws an index exception, and end < start fails on the
        // array size.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(chars);
    }

    private void initView() {
        this.webView = (KsAdWebView) findViewById(R.id.ksad_right_area_webview);
        this.webContainer = (KSFrameLayout) findViewById(R.id.ksad_right_area_webview_container);
        this.endCardView = findViewById(R.id.ksad_playabale_end_card);
    }

    @Override
    public final void onBind() {
        super.onBind();
        this.initView();
        // Both tests must pass; a landscape screen suppresses the card even when the template has
        // one.
        boolean showEndCard = !ScreenUtils.isLandscape(this.getContext())
                && AdTemplateHelper.hasPlayableEndCard(this.pageContext.mAdTemplate);

        // The decision is logged before the branch, so it is recorded whether or not the card is
        // shown.
        InterstitialLogger.log(decode(0, 15, 3200), showEndCard, decode(15, 42, 673));
        if (showEndCard) {
            // endCardController comes from onCreate; a bind before create would fail here on a
            // null controller.
            this.endCardController.attach((ViewGroup) this.getRootView());
            this.endCardController.setData(EndCardUtils.createData(this.pageContext.mAdTemplate));
            this.webContainer.setWidthBasedRatio(false);
            // Built once and reused, so later binds rebind the same presenter to the current
            // template instead of creating another.
            if (this.webCardPresenter == null) {
                this.webCardPresenter = new WebCardPresenter(this.webView, this.endCardView, this.pageContext.mApkDownloadHelper, this);
            }

            this.webCardPresenter.bind(this.pageContext.mAdTemplate, (AdBaseFrameLayout) this.findViewById(R.id.ksad_root_container));
        }
    }

    @Override
    public final void onShow() {
    }

    @Override
    public final void onWebViewEvent(JsCallbackParams params) {
    }

    @Override
    public final void onActionBarClicked() {
        RewardPresenterManager.getInstance().showPlayable(PlayableSource.ACTIONBAR_CLICK, new PlayableActionBarListener(this.getContext()));
        // The report runs after showPlayable has been called, with event code 67.
        ReportHelper.report(this.pageContext.mAdTemplate, 67);
    }

    @Override
    public final void openLandingPage() {
        // Differs from openDetailPage only in the last argument passed to openPage (1 here, 2
        // there).
        this.pageContext.openPage(this.getContext(), 1, 1);
    }

    @Override
    public final void openDetailPage() {
        this.pageContext.openPage(this.getContext(), 1, 2);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // The -1 argument is passed through unchanged; this presenter receives the controller's
        // callbacks through setListener.
        this.endCardController = new EndCardController(-1);
        this.endCardController.setListener(this);
    }
}
