/*
 * Loads the ad's playable content when bound and opens or closes it as RewardPresenterManager
 * asks. onBind takes the shared controller from the page context, binds it, reports monitor enter
 * and load start, and starts loading. Its callbacks then report load success, or failure from the
 * status callback, with elapsed time. onShowPlayable opens the playable only when the controller
 * is ready, marks the page as showing it and pauses live playback. Otherwise it hides the playable
 * and either tells the caller's listener or, for download ads, opens the download landing page.
 * onClosePlayable undoes that state, and onUnbind unbinds, hides and unregisters.
 */
package com.kwad.components.ad.reward.presenter;

import android.view.View;

import com.kwad.components.ad.reward.RewardPresenterManager;
import com.kwad.components.ad.reward.listener.PageLifecycleAdapter;
import com.kwad.components.ad.reward.listener.PageLifecycleListener;
import com.kwad.components.ad.reward.listener.PlayableStateListener;
import com.kwad.components.ad.reward.monitor.RewardMonitor;
import com.kwad.components.core.page.DownloadLandPageActivity;
import com.kwad.components.core.playable.PlayableController;
import com.kwad.components.core.playable.PlayableSource;
import com.kwad.components.core.webview.KsAdWebView;
import com.kwad.components.core.webview.jshandler.JsTkStatusHandler;
import com.kwad.sdk.R;
import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;

public final class PlayablePresenter extends BasePresenter {
    /**
     * Slice that decodeString turns into the monitor tag used in onBind.
     */
    private static short[] xorTable = {4566, 4554, 4551, 4575, 4551, 4548, 4554, 4547};

    // 用异或表解码 [start, end) 区间的字符串
    private static String decodeString(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (xorTable[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Last source passed to onShowPlayable, whether or not the playable was ready.
     * resumeWithSource(null) falls back to it.
     */
    private PlayableSource lastPlayableSource;

    private PlayableController playableController;

    /**
     * Manager callbacks. Its decodeString works like the outer one but reads this inner table,
     * which holds the logger tag and text.
     */
    private final PageLifecycleListener playableListener = new PageLifecycleAdapter() {
        private final short[] xorTable = {6107, 6124, 6142, 6120, 6139, 6125, 6105, 6117, 6120, 6128, 6120, 6123,
                6117, 6124, 6105, 6139, 6124, 6138, 6124, 6119, 6141, 6124, 6139, 7498, 7499, 7520, 7499, 7505, 7488,
                7511, 7541, 7497, 7492, 7516, 7492, 7495, 7497, 7488, 7429, 7498, 7504, 7505, 7488, 7511, 7429, 7501,
                7492, 7499, 7489, 7497, 7488, 7489};

        private String decodeString(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                chars[i] = (char) (xorTable[start + i] ^ key);
            }
            return new String(chars);
        }

        @Override
        public final void onClosePlayable() {
            playableController.hidePlayable();
            if (pageContext != null) {
                // Clears the page's playable source and showing flag, so the page no longer treats
                // the playable as open.
                pageContext.setPlayableSource((PlayableSource) null);
                pageContext.setPlayableShowing(false);
                // 关闭试玩后恢复直播播放
                if (pageContext.adLivePlayModule != null) {
                    pageContext.adLivePlayModule.resume();
                }
            }

        }

        @Override
        public final void onShowPlayable(PlayableSource source, PlayableStateListener listener) {
            // Stored before the readiness check, so a later resume can reuse the source even after
            // a not-ready attempt.
            lastPlayableSource = source;
            // The playable is shown only when the controller exists and reports it is ready.
            boolean canAutoJump = playableController != null && playableController.isPlayableReady();
            if (canAutoJump) {
                resumeWithSource(source);
                if (pageContext != null) {
                    pageContext.setPlayableSource(source);
                    pageContext.setPlayableShowing(true);
                    if (pageContext.adLivePlayModule != null) {
                        pageContext.adLivePlayModule.pause();
                    }
                }
                // The manager hears about the show only after the controller has displayed it.
                RewardPresenterManager.getInstance().notifyPlayableShown(source);
            } else {
                if (playableController != null) {
                    playableController.hidePlayable();
                }
                // A non-null listener makes the caller handle the not-ready case. Without one,
                // only download ads fall back to the landing page, and other ads do nothing
                // further.
                if (listener != null) {
                    listener.onPlayableNotReady();
                    AdLogger.d(decodeString(0, 23, 6025), decodeString(23, 52, 7461));
                } else {
                    if (AdInfoHelper.isDownloadAd(AdTemplateHelper.getAdInfo(pageContext.mAdTemplate))) {
                        DownloadLandPageActivity.launch(getActivity(), pageContext.mAdTemplate, true);
                    }
                }
            }
        }
    };

    @Override
    public final void onBind() {
        super.onBind();
        {
            playableController = pageContext.playableController;
            playableController.bind(pageContext.mAdTemplate, pageContext.mRootContainer, pageContext.mApkDownloadHelper);
            // One decoded tag serves both the enter and load-start reports.
            String monitorTag = decodeString(0, 8, 4518);
            RewardMonitor.reportEnter(pageContext.monitorFlag, monitorTag);
            RewardMonitor.reportLoadStart(pageContext.monitorFlag, monitorTag, AdInfoHelper.getPlayableUrl(AdTemplateHelper.getAdInfo(pageContext.mAdTemplate)));
            playableController.startLoad();
            playableController.setTkStatusCallback(new JsTkStatusHandler.StatusCallback() {
                private final short[] xorTable = {2765, 2769, 2780, 2756, 2780, 2783, 2769, 2776};

                private String decodeString(int start, int end, int key) {
                    char[] chars = new char[end - start];
                    for (int i = 0; i < end - start; i++) {
                        chars[i] = (char) (xorTable[start + i] ^ key);
                    }
                    return new String(chars);
                }

                @Override
                public final void onStatusChanged(JsTkStatusHandler.StatusData statusData) {
                    if (!statusData.isSuccess()) {
                        AdInfo adInfo = AdTemplateHelper.getAdInfo(pageContext.mAdTemplate);
                        long loadTime = pageContext.playableController.getLoadTime();
                        // A load time of -1 skips the failure report. Otherwise elapsed time is
                        // now minus loadTime, so a load started 850 ms ago reports 850.
                        if (loadTime == -1) {
                            return;
                        }
                        RewardMonitor.reportLoadFail(pageContext.monitorFlag, decodeString(0, 8, 2749), AdInfoHelper.getPlayableUrl(adInfo), System.currentTimeMillis() - loadTime);
                    }
                }
            });
            playableController.setWebLoadListener(new KsAdWebView.WebLoadListener() {
                private final short[] xorTable = {400, 396, 385, 409, 385, 386, 396, 389};

                private String decodeString(int start, int end, int key) {
                    char[] chars = new char[end - start];
                    for (int i = 0; i < end - start; i++) {
                        chars[i] = (char) (xorTable[start + i] ^ key);
                    }
                    return new String(chars);
                }

                // Load errors and load starts are ignored here. Failures are reported through the
                // status callback instead.
                @Override
                public final void onLoadError(int code, String desc, String url) {
                }

                @Override
                public final void onLoadStart() {
                }

                @Override
                public final void onLoadFinished() {
                    AdInfo adInfo = AdTemplateHelper.getAdInfo(pageContext.mAdTemplate);
                    long loadTime = pageContext.playableController.getLoadTime();
                    // Same -1 rule as the failure path. A successful finish reports the elapsed
                    // load time with this listener's own decoded tag.
                    if (loadTime == -1) {
                        return;
                    }
                    RewardMonitor.reportLoadSuccess(pageContext.monitorFlag, decodeString(0, 8, 480), AdInfoHelper.getPlayableUrl(adInfo), System.currentTimeMillis() - loadTime);
                }
            });

        }
        // Registered after the controller is bound, so manager events reach a controller that is
        // already set up.
        RewardPresenterManager.getInstance().addListener(playableListener);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        KsAdWebView webView = (KsAdWebView) findViewById(R.id.ksad_playable_webview);
        // INVISIBLE rather than GONE, so the web view stays in the layout while hidden until the
        // controller shows the playable.
        webView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onUnbind() {
        super.onUnbind();
        // Unbinds before hiding, then unregisters, so no manager event reaches this presenter
        // after unbind.
        playableController.unbind();
        playableController.hidePlayable();

        RewardPresenterManager.getInstance().removeListener(playableListener);
    }

    /**
     * Does nothing without a controller. A null source reopens the playable with
     * lastPlayableSource.
     */
    public final void resumeWithSource(PlayableSource source) {
        if (playableController != null) {
            if (source != null) {
                playableController.showPlayable(source);
            } else {
                playableController.showPlayable(lastPlayableSource);
            }
        }
    }

    /**
     * Only hides the playable. The controller stays bound until onUnbind.
     */
    public final void release() {
        if (playableController != null) {
            playableController.hidePlayable();
        }
    }

}
