/*
 * Builds the reward page's end card from three child presenters: info, call buttons and close
 * button, each added in the constructor. On bind it registers itself for page events and with the
 * shared `RewardPresenterManager`. In web end card mode it waits instead for the `WebViewCache` to
 * report a loaded template whose id matches the one resolved for this ad, and registers only then.
 * Each page shown or resumed event is passed as `onEndCardShow` to the children that implement
 * `EndCardRefreshable`. Unbinding removes all three registrations.
 */
package com.kwad.components.ad.reward.presenter.endcard;

import com.kwad.components.ad.reward.RewardPageContext;
import com.kwad.components.ad.reward.RewardPresenterManager;
import com.kwad.components.ad.reward.listener.PageLifecycleListener;
import com.kwad.components.ad.reward.listener.PlayableStateListener;
import com.kwad.components.ad.reward.listener.PrioritizedPresenter;
import com.kwad.components.ad.reward.presenter.BasePresenter;
import com.kwad.components.ad.reward.presenter.endcard.button.EndCardCallButtonsPresenter;
import com.kwad.components.ad.reward.presenter.endcard.button.EndCardClosePresenter;
import com.kwad.components.ad.reward.presenter.endcard.button.EndCardInfoPresenter;
import com.kwad.components.ad.reward.presenter.endcard.button.EndCardRefreshable;
import com.kwad.components.core.playable.PlayableSource;
import com.kwad.components.core.webview.handler.TemplateIdResolver;
import com.kwad.components.core.webview.template.cache.WebViewCache;
import com.kwad.components.core.webview.template.callback.WebViewCallback;
import com.kwad.sdk.mvp.Presenter;

import java.util.List;

/**
 * Sorts by `getPriority`, which is fixed at 0 here.
 */
public class EndCardPresenter extends BasePresenter implements PrioritizedPresenter, PageLifecycleListener, WebViewCallback {
    private static short[] encodedChars = {3013, 3037, 3023, 3018, 2947, 3032, 3015, 3018, 3019, 3009, 2947, 3034, 3009, 3038,
            2947, 3020, 3023, 3036};

    // Decodes the XOR-encoded characters in [start, end) of the table.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(chars);
    }

    public EndCardPresenter() {
        initPresenters();
    }

    /**
     * Returns the difference of the two priorities. For example, against a presenter of priority 5
     * this gives 0 - 5 = -5, so this one orders first.
     */
    private int comparePriority(PrioritizedPresenter prioritizedPresenter) {
        return getPriority() - prioritizedPresenter.getPriority();
    }

    /**
     * Called either directly from `onBind` or later from `onTemplateLoaded`, depending on the end
     * card mode.
     */
    private void registerListeners() {
        this.rewardContext.addPageListener(this);
        RewardPresenterManager.getInstance().addListener(this);
    }

    /**
     * Returns quietly when there are no child presenters. Children that are not
     * `EndCardRefreshable`, such as the info presenter unless it implements that interface, are
     * skipped.
     */
    private void refreshEndCardButtons() {
        List<Presenter> presenters = getChildPresenters();
        if (presenters == null) {
            return;
        }
        for (Presenter presenter : presenters) {
            if (presenter instanceof EndCardRefreshable) {
                ((EndCardRefreshable) presenter).onEndCardShow();
            }
        }
    }

    @Override
    public final void onShowPlayable(PlayableSource playableSource, PlayableStateListener playableStateListener) {
    }

    @Override
    public final void onBind() {
        super.onBind();
        // The listeners are registered now only outside web end card mode. In that mode this
        // presenter waits on the web view cache, and `onTemplateLoaded` does the registration.
        if (!RewardPageContext.isWebEndCardMode(this.rewardContext)) {
            registerListeners();
        } else {
            WebViewCache.getInstance().addCallback(this);
        }
    }

    @Override
    public final void onPageShown() {
        refreshEndCardButtons();
    }

    @Override
    public final void onPagePaused() {
    }

    @Override
    public final void onPageResumed() {
        refreshEndCardButtons();
    }

    public void initPresenters() {
        addPresenter(new EndCardInfoPresenter());
        addPresenter(new EndCardCallButtonsPresenter());
        addPresenter(new EndCardClosePresenter());
    }

    @Override
    public int compareTo(Object obj) {
        return comparePriority((PrioritizedPresenter) obj);
    }

    @Override
    public final int getPriority() {
        return 0;
    }

    @Override
    public final void onUnbind() {
        super.onUnbind();
        // Removes every registration whichever branch of `onBind` ran, so the removal calls must
        // tolerate listeners that were never added.
        WebViewCache.getInstance().removeCallback(this);
        this.rewardContext.removePageListener(this);
        RewardPresenterManager.getInstance().removeListener(this);
    }

    @Override
    public final void onTemplateLoaded(String str) {
        // Registers listeners only when the loaded template id equals the id resolved from this ad
        // template. Loads of other templates are ignored.
        if (TemplateIdResolver.resolveTemplateId(decode(0, 18, 2990), this.rewardContext.mAdTemplate).equals(str)) {
            registerListeners();
        }
    }
}
