/*
 * Assembles the child presenters of the fullscreen video ad page from FullscreenParams and
 * RewardPageContext, and answers page-level callbacks: play-end, close, replay and landing-page
 * clicks. In web end card mode it first adds only a play-end state presenter and registers a
 * WebViewCache callback. When the web template with the resolved id reports hidden, that callback
 * adds the regular set. In the other mode the regular set is added at once. The common set
 * (toolbar, info, end card, play-end and action bar) is added at construction in both modes.
 */
package com.kwad.components.ad.fullscreen.presenter;

import android.view.ViewGroup;

import com.kwad.components.ad.fullscreen.FullscreenParams;
import com.kwad.components.ad.fullscreen.presenter.kwai.FullscreenSkipPresenter;
import com.kwad.components.ad.fullscreen.presenter.playend.PlayEndStatePresenter;
import com.kwad.components.ad.reward.RewardPageContext;
import com.kwad.components.ad.reward.action.RewardActionCallback;
import com.kwad.components.ad.reward.action.RewardActionHelper;
import com.kwad.components.ad.reward.listener.PrioritizedPresenter;
import com.kwad.components.ad.reward.presenter.ActionBarPresenter;
import com.kwad.components.ad.reward.presenter.AdInfoPresenter;
import com.kwad.components.ad.reward.presenter.BasePresenter;
import com.kwad.components.ad.reward.presenter.ComplianceTextPresenter;
import com.kwad.components.ad.reward.presenter.CountdownPresenter;
import com.kwad.components.ad.reward.presenter.PlayEndPresenter;
import com.kwad.components.ad.reward.presenter.ProgressPresenter;
import com.kwad.components.ad.reward.presenter.ReplayPresenter;
import com.kwad.components.ad.reward.presenter.RewardCallbacks;
import com.kwad.components.ad.reward.presenter.VideoPresenter;
import com.kwad.components.ad.reward.presenter.endcard.EndCardPresenter;
import com.kwad.components.ad.reward.presenter.endpage.EndCardBottomPresenter;
import com.kwad.components.ad.reward.presenter.endpage.EndCardCoverPresenter;
import com.kwad.components.ad.reward.presenter.endpage.EndCardTitlePresenter;
import com.kwad.components.ad.reward.presenter.playend.PlayEndButtonPresenter;
import com.kwad.components.ad.reward.presenter.platdetail.PlatDetailPresenter;
import com.kwad.components.ad.reward.presenter.platdetail.actionbar.ActionBarLoadPresenter;
import com.kwad.components.ad.reward.presenter.web.ActionBarWebPresenter;
import com.kwad.components.ad.reward.presenter.web.WebPagePresenter;
import com.kwad.components.core.container.AdContainerHost;
import com.kwad.components.core.webview.handler.TemplateIdResolver;
import com.kwad.components.core.webview.template.cache.WebViewCache;
import com.kwad.components.core.webview.template.callback.WebViewCallback;
import com.kwad.sdk.core.response.adinfo.AdFlagHelper;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.utils.ScreenUtils;

public final class FullscreenPresenter extends BasePresenter implements PrioritizedPresenter, RewardActionCallback, RewardCallbacks.RewardCallback {
   /**
    * Chars 0–25 form the string that getWebViewListener passes to TemplateIdResolver together with
    * the ad template.
    */
   private static short[] encodedChars = {11824, 11816, 11834, 11839, 11894, 11837, 11822, 11831, 11831, 11816, 11832, 11817,
           11838, 11838, 11829, 11894, 11821, 11826, 11839, 11838, 11828, 11894, 11832, 11834, 11817, 11839};
   /**
    * Passed on to ActionBarPresenter as its container.
    */
   private AdContainerHost containerHost;
   private ViewGroup rootContainer;
   private FullscreenParams fullscreenParams;
   /**
    * Kept so isPlayEndPresenterShown can query it, and null until addCommonPresenters runs.
    */
   private PlayEndPresenter playEndPresenter;
   /**
    * Created lazily by getWebViewListener and unregistered both in addPresenters and in onUnbind.
    */
   private WebViewCallback webViewCallback;

   // XOR-decodes the chars [start, end) of the table with the given key.
   private static String decode(int start, int end, int key) {
      char[] chars = new char[end - start];
      for (int index = 0; index < end - start; index++) {
         chars[index] = (char) (encodedChars[start + index] ^ key);
      }
      return new String(chars);
   }

   /**
    * rewardContext must be assigned before initPresenters, because the mode check and the play-end
    * callbacks read it. The constructor also registers this object on the context for play-end and
    * reward callbacks.
    */
   public FullscreenPresenter(AdContainerHost containerHost, ViewGroup rootContainer, FullscreenParams fullscreenParams, RewardPageContext rewardContext) {
      this.containerHost = containerHost;
      this.fullscreenParams = fullscreenParams;
      this.rootContainer = rootContainer;
      this.rewardContext = rewardContext;
      rewardContext.addPlayEndCallback((RewardCallbacks.PlayEndCallback) this);
      this.rewardContext.addRewardCallback((RewardCallbacks.RewardCallback) this);
      this.initPresenters();
   }

   /**
    * Subtracts priorities, so lower priority sorts first; for example, 0 against 2 gives -2.
    */
   private int comparePriorityTo(PrioritizedPresenter other) {
      return this.getPriority() - other.getPriority();
   }

   /**
    * Static bridge that lets the anonymous web callback run addPresenters on this instance.
    */
   public static void resumePresenters(FullscreenPresenter presenter) {
      presenter.addPresenters();
   }

   /**
    * With null params nothing is added at all, because this early return also skips the common
    * presenters.
    */
   private void initPresenters() {
      if (this.fullscreenParams == null) {
         return;
      }

      // In web end card mode the regular presenters are added once the card reports back.
      if (RewardPageContext.isWebEndCardMode(this.rewardContext)) {
         this.addFullscreenPresenter();
         WebViewCache.getInstance().register(this.getWebViewListener());
      } else {
         this.addPresenters();
      }

      this.addCommonPresenters();
   }

   /**
    * Runs at construction outside web end card mode, or later when the matching web template
    * reports hidden. In the second case it first unregisters the callback that triggered it.
    */
   private void addPresenters() {
      WebViewCache.getInstance().unregister(this.webViewCallback);
      AdTemplate adTemplate = this.fullscreenParams.getAdTemplate();
      AdInfo adInfo = this.fullscreenParams.getAdInfo();
      // Action bar loading is skipped only when the retain window is on and the screen condition
      // is not met.
      boolean skipActionBarLoad = this.fullscreenParams.isShowRetainWindow() && !ScreenUtils.isScreenConditionMet();

      this.addPresenter(new VideoPresenter(), true);
      // Compliance text and the web page presenter depend on ad info flags, while the skip
      // presenter below depends on the same template flag that
      // FullscreenFrequency.canShowFullscreen checks.
      if (AdInfoHelper.isComplianceTextEnabled(adInfo)) {
         this.addPresenter(new ComplianceTextPresenter(), true);
      }

      this.addPresenter(new AdInfoPresenter(), true);
      this.addPresenter(new PlatDetailPresenter(), true);
      this.addPresenter(new ActionBarWebPresenter(), true);
      if (AdFlagHelper.isWebPageEnabled(adInfo)) {
         this.addPresenter(new WebPagePresenter(), true);
      }

      if (!skipActionBarLoad) {
         this.addPresenter(new ActionBarLoadPresenter(), true);
      }

      this.addPresenter(new PlayEndButtonPresenter(), true);
      if (AdFlagHelper.isFullscreenSkipEnabled(adTemplate)) {
         this.addPresenter(new FullscreenSkipPresenter(), true);
      }

      this.addPresenter(new CountdownPresenter(), true);
      this.addPresenter(new EndCardTitlePresenter(), true);
      this.addPresenter(new EndCardBottomPresenter(), true);
      this.addPresenter(new ProgressPresenter(), true);
      this.addPresenter(new EndCardCoverPresenter(), true);
      this.addPresenter(new ReplayPresenter(), true);
   }

   /**
    * The only regular presenter added up front in web end card mode.
    */
   private void addFullscreenPresenter() {
      this.addPresenter(new PlayEndStatePresenter(), true);
   }

   private void addCommonPresenters() {
      AdTemplate adTemplate = this.fullscreenParams.getAdTemplate();
      AdInfo adInfo = this.fullscreenParams.getAdInfo();
      this.addPresenter(new FullscreenToolbarPresenter(), true);
      this.addPresenter(new FullscreenInfoPresenter(), true);
      this.addPresenter(new EndCardPresenter(), true);
      // Kept in a field for isPlayEndPresenterShown.
      this.playEndPresenter = new PlayEndPresenter(adTemplate, false, false);
      this.addPresenter(this.playEndPresenter, true);
      this.addPresenter(new ActionBarPresenter(adTemplate, adInfo, this.rootContainer), true);
   }

   /**
    * Created once and cached. The template id is resolved when the callback is created, so later
    * hidden events are matched only against that id, and events with any other id are ignored.
    */
   private WebViewCallback getWebViewListener() {
      if (this.webViewCallback == null) {
         AdTemplate adTemplate = this.fullscreenParams.getAdTemplate();
         String templateId = TemplateIdResolver.resolveTemplateId(decode(0, 26, 11867), adTemplate);
         this.webViewCallback = new WebViewCallback() {
            @Override
            public final void onTemplateHidden(String message) {
               if (templateId.equals(message)) {
                  FullscreenPresenter.resumePresenters(FullscreenPresenter.this);
               }
            }
         };
      }

      return this.webViewCallback;
   }

   @Override
   public final void onBind() {
      super.onBind();
      // Registers as a play-end page listener while bound, and onUnbind removes it again.
      this.rewardContext.addPlayEndPageListener(this);
   }

   @Override
   public final void onPlayEndRequested() {
      // Forwards a play-end request to the context with true.
      this.rewardContext.notifyPlayEnd(true);
   }

   /**
    * Returns false before the common presenters exist, for example when the params were null.
    */
   public final boolean isPlayEndPresenterShown() {
      PlayEndPresenter presenter = this.playEndPresenter;
      if (presenter != null) {
         return presenter.isShown();
      } else {
         return false;
      }
   }

   @Override
   public final void onIntercepted() {
      // Opens the landing page for the context's ad template, using this object as the action
      // callback.
      RewardActionHelper.openLandingPage(this.getActivity(), this, this.rewardContext.mAdTemplate);
   }

   @Override
   public final boolean shouldIntercept() {
      return false;
   }

   @Override
   public final void onCloseRequested() {
      // Notifies the listener before closing the page.
      this.rewardContext.mAdOpenInteractionListener.onPageClose();
      this.closePage();
   }

   @Override
   public final int compareTo(Object other) {
      // The unchecked cast throws ClassCastException when compared with anything that is not a
      // PrioritizedPresenter.
      return this.comparePriorityTo((PrioritizedPresenter) other);
   }

   @Override
   public final int getPriority() {
      // Fixed priority 0 for compareTo ordering.
      return 0;
   }

   @Override
   public final void onPlayAgainClick() {
      // A replay click delegates to the context's playAgain.
      this.rewardContext.playAgain();
   }

   @Override
   public final void onUnbind() {
      super.onUnbind();
      this.rewardContext.removePlayEndPageListener(this);
      // Also drops the web callback, which matters when the template never reported hidden while
      // bound.
      WebViewCache.getInstance().unregister(this.webViewCallback);
   }
}
