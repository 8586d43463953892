/*
 * Fades in the end card's close button when the end card shows, after the delay given by the page
 * context. The show task checks that the activity is still alive and does nothing when a playable
 * has been shown and auto-play is enabled for this ad. Tapping the button closes the playable when
 * it was opened from a pendant or the action bar. For any other source it falls back to the page's
 * back-press handling. Unbinding hides the button, cancels any pending show and removes the
 * `WebViewCache` callback.
 */
package com.kwad.components.ad.reward.presenter.endcard.button;

import android.view.View;

import com.kwad.components.ad.reward.RewardPageContext;
import com.kwad.components.ad.reward.RewardPresenterManager;
import com.kwad.components.ad.reward.presenter.BasePresenter;
import com.kwad.components.ad.reward.presenter.RewardPresenterHelper;
import com.kwad.components.core.playable.PlayableSource;
import com.kwad.components.core.webview.handler.TemplateIdResolver;
import com.kwad.components.core.webview.template.cache.WebViewCache;
import com.kwad.components.core.webview.template.callback.WebViewCallback;
import com.kwad.sdk.R;
import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.core.response.adinfo.AdFlagHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.utils.ThreadUtils;

public final class EndCardClosePresenter extends BasePresenter implements View.OnClickListener, EndCardRefreshable, WebViewCallback {
    private static short[] encodedChars = {3731, 3720, 3727, 3735, 3760, 3713, 3719, 3717, 3747, 3724, 3727, 3731, 3717, 3746,
            3732, 3726, 3776, 3725, 3760, 3724, 3713, 3737, 3749, 3726, 3716, 3752, 3797, 3763, 3720, 3727, 3735, 3763,
            3733, 3715, 3715, 3717, 3731, 3731, 3802, 3776, 2702, 2690, 2764, 2759, 2759, 2758, 2794, 2763, 2758, 2759,
            2785, 2766, 2765, 2769, 2759, 2784, 2775, 2774, 2774, 2765, 2764, 2712, 2690, 3103, 3112, 3130, 3116, 3135,
            3113, 3101, 3105, 3116, 3124, 3080, 3107, 3113, 3086, 3105, 3106, 3134, 3112, 3087, 3129, 3107, 1058, 1082,
            1064, 1069, 1124, 1087, 1056, 1069, 1068, 1062, 1124, 1085, 1062, 1081, 1124, 1067, 1064, 1083};
    /**
     * Read from the ad info on each `onBind`, before any end card show can use it.
     */
    private boolean autoPlayEnabled;
    private View closeButton;
    /**
     * Because this task may run after a delay, it first checks the activity and returns when it is
     * null or finishing, so it never touches views of a closing page.
     */
    private final Runnable showCloseButtonTask = new Runnable() {
        @Override
        public final void run() {
            if (EndCardClosePresenter.this.getActivity() == null || EndCardClosePresenter.this.getActivity().isFinishing()) {
                return;
            }
            EndCardClosePresenter.invokeShowCloseButton(EndCardClosePresenter.this);
        }
    };

    // Decodes the XOR-encoded characters in [start, end) of the table.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(chars);
    }

    /**
     * Static forwarder that lets the anonymous task call the private show method.
     */
    public static void invokeShowCloseButton(EndCardClosePresenter endCardClosePresenter) {
        endCardClosePresenter.showCloseButtonAnimated();
    }

    private void showCloseButtonAnimated() {
        // Logs both flags that decide the case below.
        String message = decode(0, 40, 3808) + this.rewardContext.playableShown + decode(40, 63, 2722) + this.autoPlayEnabled;
        AdLogger.d(decode(63, 84, 3149), message);
        // Both flags must be true to suppress the button. For example, a playable that was shown
        // with auto-play off still gets the close button.
        if (this.rewardContext.playableShown && this.autoPlayEnabled) {
            return;
        }
        this.closeButton.setVisibility(0);
        // Starting from alpha 0 makes the 500 ms animation fade the button in from fully
        // transparent, even when it was visible before.
        this.closeButton.setAlpha(0.0f);
        this.closeButton.animate().alpha(1.0f).setDuration(500L).start();
    }

    @Override
    public final void onBind() {
        super.onBind();
        this.autoPlayEnabled = AdFlagHelper.isAutoPlayEnabled(AdTemplateHelper.getAdInfo(this.rewardContext.mAdTemplate));
        if (RewardPageContext.isWebEndCardMode(this.rewardContext)) {
            WebViewCache.getInstance().addCallback(this);
        }
    }

    @Override
    public final void onEndCardShow() {
        if (this.rewardContext.endCardButtonsHidden) {
            return;
        }
        // A delay of 0 runs the task at once on the calling thread. Any other value hands the task
        // to `ThreadUtils` with that delay.
        long delay = this.rewardContext.closeButtonDelay;
        if (delay == 0) {
            this.showCloseButtonTask.run();
        } else {
            ThreadUtils.runOnUiThreadDelay(this.showCloseButtonTask, delay);
        }
    }

    @Override
    public final void onClick(View view) {
        if (view == this.closeButton) {
            PlayableSource source = this.rewardContext.getPlayableSource();
            // These four sources close the playable through the shared manager and skip the
            // back-press path.
            if (source != null && (source.equals(PlayableSource.PENDANT_CLICK_NOT_AUTO) || source.equals(PlayableSource.PENDANT_CLICK_AUTO) || source.equals(PlayableSource.PENDANT_AUTO) || source.equals(PlayableSource.ACTIONBAR_CLICK))) {
                RewardPresenterManager.getInstance().closePlayable();
                return;
            }
            RewardPageContext rewardPageContext = this.rewardContext;
            // Every other source, including none, falls back to the page's back-press handling
            // (without a callback).
            RewardPresenterHelper.handleBackPress(rewardPageContext, null);
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // The click listener is attached once, at creation. Visibility alone then decides whether
        // the button can be tapped.
        View findViewById = findViewById(R.id.ksad_end_close_btn);
        this.closeButton = findViewById;
        findViewById.setOnClickListener(this);
    }

    @Override
    public final void onUnbind() {
        super.onUnbind();
        this.closeButton.setVisibility(8);
        // Cancels a show that is still waiting on its delay, so the button cannot reappear after
        // unbind.
        ThreadUtils.removeCallbacks(this.showCloseButtonTask);
        WebViewCache.getInstance().removeCallback(this);
    }

    @Override
    public final void onTemplateLoaded(String str) {
        TemplateIdResolver.resolveTemplateId(decode(84, 102, 1097), this.rewardContext.mAdTemplate).equals(str);
    }
}
