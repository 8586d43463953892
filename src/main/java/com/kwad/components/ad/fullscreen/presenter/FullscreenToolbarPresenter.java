/*
 * Switches between two top toolbars on the fullscreen ad page, a play-detail one and a play-end
 * one, using RewardPageContext flags and events. It owns three toolbar child presenters and
 * listens for play-end requests, page lifecycle events and web template hidden events. In web
 * detail or web end card mode both toolbars start hidden at bind. A hidden event matching one of
 * two resolved template ids then shows the detail toolbar. updateToolbarVisibility shows the
 * play-end toolbar when neither the end card nor a playable is shown, or when forced, and
 * otherwise hides both.
 */
package com.kwad.components.ad.fullscreen.presenter;

import android.view.View;

import com.kwad.components.ad.fullscreen.presenter.kwai.ToolbarBasePresenter;
import com.kwad.components.ad.fullscreen.presenter.playend.PlayEndToolbarStatePresenter;
import com.kwad.components.ad.fullscreen.presenter.toolbar.PlayDetailToolbarStatePresenter;
import com.kwad.components.ad.reward.RewardPageContext;
import com.kwad.components.ad.reward.listener.PageLifecycleListener;
import com.kwad.components.ad.reward.listener.PlayableStateListener;
import com.kwad.components.ad.reward.listener.PrioritizedPresenter;
import com.kwad.components.ad.reward.listener.PlayEndPageAdapter;
import com.kwad.components.ad.reward.presenter.BasePresenter;
import com.kwad.components.core.playable.PlayableSource;
import com.kwad.components.core.webview.handler.TemplateIdResolver;
import com.kwad.components.core.webview.template.cache.WebViewCache;
import com.kwad.components.core.webview.template.callback.WebViewCallback;
import com.kwad.sdk.R;
import com.kwad.sdk.core.response.model.AdTemplate;

public final class FullscreenToolbarPresenter extends BasePresenter implements PageLifecycleListener, WebViewCallback {
   /**
    * Chars 0–17 and 18–43 are the two strings that onTemplateHidden passes to TemplateIdResolver.
    */
   private static short[] encodedChars = {2363, 2339, 2353, 2356, 2429, 2342, 2361, 2356, 2357, 2367, 2429, 2340, 2367, 2336,
           2429, 2354, 2353, 2338, 7422, 7398, 7412, 7409, 7352, 7411, 7392, 7417, 7417, 7398, 7414, 7399, 7408, 7408,
           7419, 7352, 7395, 7420, 7409, 7408, 7418, 7352, 7414, 7412, 7399, 7409};
   /**
    * Both views are looked up in onCreate, so any method that touches them before onCreate throws
    * NullPointerException.
    */
   private View playDetailToolbar;
   private View playEndToolbar;
   /**
    * Adapter whose play-end request updates the toolbars without forcing.
    */
   private PrioritizedPresenter mPlayEndPageListener;

   // XOR-decodes the chars [start, end) of the table with the given key.
   private static String decode(int start, int end, int key) {
      char[] chars = new char[end - start];
      for (int index = 0; index < end - start; index++) {
         chars[index] = (char) (encodedChars[start + index] ^ key);
      }
      return new String(chars);
   }

   /**
    * Children are attached in the constructor, before any bind.
    */
   public FullscreenToolbarPresenter() {
      this.mPlayEndPageListener = new PlayEndPageAdapter() {
         @Override
         public final void onPlayEndRequested() {
            FullscreenToolbarPresenter.onPlayEndChanged(FullscreenToolbarPresenter.this, false);
         }
      };
      this.addPresenter(new ToolbarBasePresenter());
      this.addPresenter(new PlayDetailToolbarStatePresenter());
      this.addPresenter(new PlayEndToolbarStatePresenter());
   }

   /**
    * Static bridge for the adapter; it always updates without forcing.
    */
   public static void onPlayEndChanged(FullscreenToolbarPresenter presenter, boolean shown) {
      presenter.updateToolbarVisibility(false);
   }

   /**
    * 0 is View.VISIBLE and 8 is View.GONE, so the detail toolbar is shown and the play-end toolbar
    * hidden.
    */
   private void showPlayEndToolbar() {
      this.playDetailToolbar.setVisibility(0);
      this.playEndToolbar.setVisibility(8);
   }

   /**
    * Restores the detail toolbar only while neither the end card nor a playable is shown. In any
    * other state it leaves visibility unchanged.
    */
   private void refreshToolbarsByState() {
      RewardPageContext context = this.rewardContext;
      if (!context.endCardShown) {
         if (!context.playableShown) {
            this.playDetailToolbar.setVisibility(0);
            this.playEndToolbar.setVisibility(8);
         }
      }
   }

   /**
    * With the end card and playable both off, the play-end toolbar is shown. If either is on, both
    * toolbars are hidden unless force is set. onPageShown forces, so even with the end card shown
    * it still gets the play-end toolbar.
    */
   private void updateToolbarVisibility(boolean force) {
      RewardPageContext context = this.rewardContext;
      if (!context.endCardShown && !context.playableShown || force) {
         this.playDetailToolbar.setVisibility(8);
         this.playEndToolbar.setVisibility(0);
         return;
      }

      this.playDetailToolbar.setVisibility(8);
      this.playEndToolbar.setVisibility(8);
   }

   @Override
   public final void onBind() {
      super.onBind();
      this.rewardContext.addPlayEndPageListener(this.mPlayEndPageListener);
      this.rewardContext.addPageListener(this);
      // Outside both web modes it returns after adding the listeners and leaves visibility as laid
      // out.
      if (!RewardPageContext.isWebDetailMode(this.rewardContext)) {
         if (!RewardPageContext.isWebEndCardMode(this.rewardContext)) {
            return;
         }
      }

      // Both toolbars stay hidden until the web card reports which one to show.
      WebViewCache.getInstance().register(this);
      this.playDetailToolbar.setVisibility(8);
      this.playEndToolbar.setVisibility(8);
   }

   @Override
   public final void onShowPlayable(PlayableSource source, PlayableStateListener listener) {
   }

   /**
    * After the refresh, a visible play-end toolbar is hidden while a playable is shown, and the
    * detail toolbar is not touched here.
    */
   @Override
   public final void onPageResumed() {
      this.refreshToolbarsByState();
      if (this.rewardContext.playableShown) {
         if (this.playEndToolbar.getVisibility() == 0) {
            this.playEndToolbar.setVisibility(8);
         }
      }
   }

   @Override
   public final void onPageShown() {
      this.updateToolbarVisibility(true);
   }

   @Override
   public final void onCreate() {
      super.onCreate();
      this.playDetailToolbar = this.findViewById(R.id.ksad_play_detail_top_toolbar);
      this.playEndToolbar = this.findViewById(R.id.ksad_play_end_top_toolbar);
   }

   @Override
   public final void onUnbind() {
      // Undoes the three registrations made in onBind.
      super.onUnbind();
      WebViewCache.getInstance().unregister(this);
      this.rewardContext.removePlayEndPageListener(this.mPlayEndPageListener);
      this.rewardContext.removePageListener(this);
   }

   /**
    * Both ids are resolved from the current ad template on every call. A message equal to either
    * one shows the detail toolbar and hides the play-end toolbar, and any other message changes
    * nothing.
    */
   @Override
   public final void onTemplateHidden(String message) {
      AdTemplate adTemplate = this.rewardContext.mAdTemplate;
      String templateId = TemplateIdResolver.resolveTemplateId(decode(0, 18, 2384), adTemplate);
      if (templateId.equals(message)) {
         this.showPlayEndToolbar();
      } else {
         adTemplate = this.rewardContext.mAdTemplate;
         templateId = TemplateIdResolver.resolveTemplateId(decode(18, 44, 7317), adTemplate);
         if (templateId.equals(message)) {
            this.showPlayEndToolbar();
         }
      }
   }
}
