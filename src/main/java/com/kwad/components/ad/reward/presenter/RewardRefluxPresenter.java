/*
 * Shows a panel of follow-up ("reflux") ads on the reward page, either as an H5 page in a web view
 * or as a native list. On bind it clones the page's ad scene and asks RefluxAdLoader for items.
 * When items arrive it builds a download helper for each one, then either binds the native view
 * (no web view) or loads the configured H5 URL with a JS bridge. The H5 status callback reveals
 * the web view only for status 1. Any other status, a load error, an empty URL or the 2000 ms
 * timeout falls back to the native list. Back press and the close button show and dismiss the
 * panel, and onUnbind cancels the timeout and destroys the bridge.
 */
package com.kwad.components.ad.reward.presenter;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.text.TextUtils;

import com.kwad.components.ad.reflux.KsRefluxView;
import com.kwad.components.ad.reflux.RefluxAdModel;
import com.kwad.components.ad.reward.RefluxAdLoader;
import com.kwad.components.ad.reward.RewardPageContext;
import com.kwad.components.ad.reward.kwai.RewardConfigManager;
import com.kwad.components.ad.reward.model.RefluxAdInteractionListener;
import com.kwad.components.ad.reward.model.RefluxAdItem;
import com.kwad.components.ad.reward.monitor.RewardMonitor;
import com.kwad.components.ad.reward.page.BackPressHandleResult;
import com.kwad.components.core.download.apk.ApkDownloadHelper;
import com.kwad.components.core.page.AdWebViewActivityProxy;
import com.kwad.components.core.webview.KsAdWebView;
import com.kwad.components.core.webview.WebJsInterface;
import com.kwad.components.core.webview.data.OpenPageData;
import com.kwad.components.core.webview.jshandler.ChatService;
import com.kwad.components.core.webview.jshandler.JsAdImpressionHandler;
import com.kwad.components.core.webview.jshandler.JsApkStatusHandler;
import com.kwad.components.core.webview.jshandler.JsBridgeHandler;
import com.kwad.components.core.webview.jshandler.JsEndCardHandler;
import com.kwad.components.core.webview.jshandler.JsNotifyHandler;
import com.kwad.components.core.webview.jshandler.JsPageInfo;
import com.kwad.components.core.webview.jshandler.JsTkLogHandler;
import com.kwad.components.core.webview.jshandler.JsTkPageHandler;
import com.kwad.components.core.webview.jshandler.JsTkScreenHandler;
import com.kwad.components.core.webview.jshandler.JsTkStatusHandler;
import com.kwad.components.core.webview.kwai.WebViewClientHelper;
import com.kwad.components.offline.api.core.adlive.IAdLivePlayModule;
import com.kwad.sdk.R;
import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.core.report.ReportEventBuilder;
import com.kwad.sdk.core.report.ReportHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.JsBridgeContext;
import com.kwad.sdk.core.webview.bridge.kwai.WebCardClickListener;
import com.kwad.sdk.core.webview.jsbridge.model.JsCallbackParams;
import com.kwad.sdk.internal.api.SceneImpl;
import com.kwad.sdk.utils.StringUtils;
import com.kwad.sdk.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public final class RewardRefluxPresenter extends BasePresenter implements KsRefluxView.ViewListener, RefluxAdLoader.Listener, JsAdImpressionHandler.ImpressionListener, WebCardClickListener {
    /**
     * Delay in milliseconds before the native fallback runs. It is static, so every instance
     * shares it.
     */
    private static long timeoutMillis = 2000;
    /**
     * Masked string table: decode(start, end, key) takes entries from start up to but not
     * including end and XORs each one with key, so decode(0, 6, 2336) yields six characters.
     */
    private static short[] encodedChars = {2386, 2373, 2374, 2380, 2389, 2392, 90, 93, 72, 91, 93, 121, 91, 76, 69, 70, 72, 77,
            126, 76, 75, 127, 64, 76, 94, 9, 92, 91, 69, 9, 19, 9, 9311, 9320, 9338, 9324, 9343, 9321, 9311, 9320, 9323,
            9313, 9336, 9333, 9309, 9343, 9320, 9342, 9320, 9315, 9337, 9320, 9343, 5170, 5134, 5144, 5136, 5176, 5149,
            198, 209, 210, 216, 193, 204, 3917, 3916, 3952, 3911, 3908, 3918, 3927, 3930, 3939, 3910, 3950, 3917, 3907,
            3910, 3842, 3864, 9348, 9395, 9377, 9399, 9380, 9394, 9348, 9395, 9392, 9402, 9379, 9390, 9350, 9380, 9395,
            9381, 9395, 9400, 9378, 9395, 9380, 4183, 4182, 4202, 4189, 4190, 4180, 4173, 4160, 4217, 4188, 4212, 4183,
            4185, 4188, 4120, 4176, 4189, 4180, 4168, 4189, 4170, 4098, 4120};
    private KsAdWebView webView;
    private KsRefluxView refluxView;
    private JsEndCardHandler jsHandler;
    /**
     * Holds one helper per reward item, in the same order as the items. The list object is never
     * reassigned, only cleared and refilled, so bridge handlers that were given it earlier see the
     * current contents.
     */
    private List<ApkDownloadHelper> refluxList = new ArrayList<>();
    private JsBridgeContext mJsBridgeContext;
    /**
     * Stays null until the loader first answers, which is why callers check for null before using
     * it.
     */
    private List<RefluxAdItem> rewardItems;
    private WebJsInterface mJsInterface;

    /**
     * Set to -1 (no status yet) at the start of each H5 load, then set to the value the page
     * reports.
     */
    private int refluxState = -1;

    // Falls back to the native reflux view when the H5 page does not report its status in time.
    private Runnable timeoutRunnable = new Runnable() {
        private static short[] encodedChars = {-19741, -19724, -19721, -19715, -19740, -19735};

        private static String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                chars[i] = (char) (encodedChars[start + i] ^ key);
            }
            return new String(chars);
        }

        @Override
        public void run() {
            // Runs only if the page has not reported a status within timeoutMillis. Both the
            // status callback and onUnbind remove it. The native view is shown first, then the
            // timeout is reported with the URL and the delay.
            showNativeReflux();
            RewardMonitor.reportLoadTimeout(pageContext.mMonitorFlag, decode(0, 6, -19823), getUrl(), timeoutMillis);
        }
    };

    /**
     * Passes clicks and impressions from the native view straight to the page context.
     */
    private RefluxAdInteractionListener interactionListener = new RefluxAdInteractionListener(null) {
        @Override
        public void onAdClick(RefluxAdItem videoRewardItem) {
            pageContext.handleAdClick(videoRewardItem);
        }

        @Override
        public void onAdShow(RefluxAdItem videoRewardItem) {
            pageContext.handleAdShow(videoRewardItem);
        }
    };

    private JsTkStatusHandler.StatusCallback loadStatusListener = new JsTkStatusHandler.StatusCallback() {
        @Override
        public void onStatusChanged(JsTkStatusHandler.StatusData statusData) {
            // Status 1 reveals the web view and any other value switches to the native list.
            // Removing the timeout afterwards keeps a late fallback from replacing a web view that
            // is already shown.
            refluxState = statusData.status;
            if (refluxState == 1) {
                refluxView.showWebView(true);
            } else {
                showNativeReflux();
            }
            ThreadUtils.removeUiThreadRunnable(timeoutRunnable);
        }
    };

    private KsAdWebView.WebListener webViewListener = new KsAdWebView.WebListener() {
        private static short[] encodedChars = {1548, 1563, 1560, 1554, 1547, 1542};

        private static String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                chars[i] = (char) (encodedChars[start + i] ^ key);
            }
            return new String(chars);
        }

        @Override
        public void onReceivedError(int what, String extra1, String extra2) {

            // A load error drops straight to the native list.
            showNativeReflux();
        }

        @Override
        public void onPageStart() {

        }

        @Override
        public void onPageFinished() {
            // Load duration is the current time minus the web view's recorded start time.
            RewardMonitor.reportLoadSuccess(pageContext.mMonitorFlag, decode(0, 6, 1662), getUrl(), System.currentTimeMillis() - webView.getLoadTime());
        }
    };

    // Decodes an XOR-masked string from the encoded table.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * The bridge is rebuilt before loadUrl so its handlers exist when page scripts run. The web
     * view stays hidden until status 1 arrives. An empty URL shows the native list at once and
     * never schedules the timeout.
     */
    private void loadH5Page(KsAdWebView webView) {
        refluxState = -1;
        setupJsInterface();
        refluxView.showWebView(false);
        String url = getUrl();
        RewardMonitor.reportLoadStart(pageContext.mMonitorFlag, decode(0, 6, 2336), url);
        String urlLog = decode(6, 32, 41) + url;
        AdLogger.d(decode(32, 53, 9229), urlLog);
        if (StringUtils.isNullString(url)) {
            showNativeReflux();
            return;
        }
        webView.loadUrl(url);
        ThreadUtils.runOnUiThreadDelay(timeoutRunnable, timeoutMillis);
    }

    /**
     * Needs mJsBridgeContext to be built first, which onRefluxAdLoaded does by calling
     * inflateJsBridgeContext before loadH5Page. The end-card handler is kept in jsHandler so
     * tryShowReflux can bracket the show call with it.
     */
    private void registerJsHandlers(WebJsInterface jsInterface) {
        jsInterface.registerHandler(jsHandler = new JsEndCardHandler());
        jsInterface.registerHandler(new JsBridgeHandler(mJsBridgeContext, refluxList, this));
        jsInterface.registerHandler(new JsTkLogHandler(mJsBridgeContext));
        jsInterface.registerHandler(new JsTkPageHandler(mJsBridgeContext));
        jsInterface.registerHandler(new JsPageInfo(mJsBridgeContext));
        jsInterface.registerHandler(new JsTkStatusHandler(loadStatusListener, getUrl()));
        // The template list is built once and shared by the APK-status handler and the impression
        // handler, so both see the same items in the same order.
        List<AdTemplate> adTemplates = RefluxAdItem.toAdTemplates(rewardItems);
        jsInterface.registerHandler(new JsApkStatusHandler(adTemplates, refluxList));
        jsInterface.registerHandler(new JsNotifyHandler(null));

        jsInterface.registerHandler(new JsTkScreenHandler(mJsBridgeContext));

        JsAdImpressionHandler jsBridgeReportHandler = new JsAdImpressionHandler(adTemplates);
        jsBridgeReportHandler.setImpressionListener(this);
        jsInterface.registerHandler(jsBridgeReportHandler);

        jsInterface.registerHandler(new ChatService(new ChatService.Listener() {
            @Override
            public void onOpenPage(OpenPageData chatModel) {
                // A creative id of zero or less, or no loaded items, means there is nothing to
                // open. Otherwise the first item with a matching creative id is used. If none
                // matches, no page is launched.
                long creativeId = chatModel.getCreativeId();
                if (creativeId <= 0 || rewardItems == null) {
                    return;
                }
                AdTemplate matchedAdTemplate = null;
                for (RefluxAdItem item : rewardItems) {
                    AdTemplate tpl = item.getAdTemplate();
                    if (AdTemplateHelper.getCreativeId(tpl) == creativeId) {
                        matchedAdTemplate = tpl;
                        break;
                    }
                }
                if (matchedAdTemplate != null) {
                    AdWebViewActivityProxy.LaunchParams param = new AdWebViewActivityProxy.LaunchParams.Builder()
                            .setTitle(chatModel.title).setUrl(chatModel.url).setAdTemplate(matchedAdTemplate)
                            .build();
                    AdWebViewActivityProxy.launch(getContext(), param);
                }
            }
        }));
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface", "JavascriptInterface"})
    private void setupJsInterface() {
        // Destroys the previous interface first, so repeated loads do not leave old handlers
        // registered alongside the new ones.
        clearJsInterfaceRegister();
        mJsInterface = new WebJsInterface(webView);
        registerJsHandlers(mJsInterface);
        webView.addJavascriptInterface(mJsInterface, decode(53, 59, 5241));
    }

    private void clearJsInterfaceRegister() {
        if (mJsInterface != null) {
            mJsInterface.destroy();
            mJsInterface = null;
        }
    }

    /**
     * Returns an empty string rather than null when the config is missing or its URL is null or
     * empty, so callers only need an emptiness check.
     */
    private static String getUrl() {
        String data;
        if (RewardConfigManager.getRefluxConfig() != null) {
            data = RewardConfigManager.getRefluxConfig().h5Url;
        } else {
            data = "";
        }
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        return data;
    }

    private void bindScene() {
        SceneImpl sceneImpl = pageContext.mAdTemplate.mAdScene;
        // The loader gets its own copy of the scene. With no scene nothing is loaded, rewardItems
        // stays null, and tryShowReflux returns false.
        SceneImpl cache = (sceneImpl != null) ? sceneImpl.clone() : null;
        if (cache != null) {
            RefluxAdLoader.load(cache, this);
        }
    }

    private void showNativeReflux() {
        // Builds models by pairing the items with their download helpers, binds them to the native
        // view, and hides the web view.
        List<RefluxAdModel> models = RefluxAdModel.createModels(rewardItems, refluxList);
        refluxView.getNativeView().bindData(models);
        refluxView.showWebView(false);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The web view belongs to the reflux view and is fetched once here. onBind and
        // onRefluxAdLoaded rely on these fields.
        refluxView = (KsRefluxView) findViewById(R.id.ksad_reward_reflux);
        webView = refluxView.getWebView();
        refluxView.setViewListener(this);
        refluxView.setInnerAdInteractionListener(interactionListener);
    }

    private void inflateJsBridgeContext() {
        mJsBridgeContext = new JsBridgeContext();
        mJsBridgeContext.setAdTemplateList(RefluxAdItem.toAdTemplates(rewardItems));
        mJsBridgeContext.mScreenOrientation = pageContext.mScreenOrientation;
        mJsBridgeContext.mAdBaseFrameLayout = pageContext.mRootContainer;
        mJsBridgeContext.mWebCardContainer = pageContext.mRootContainer;
        mJsBridgeContext.mWebView = webView;
    }

    @Override
    public void onBind() {
        super.onBind();

        // The web listener is attached before bindScene starts loading, so load errors and finish
        // callbacks reach this presenter.
        if (webView != null) {
            WebViewClientHelper.ClientConfig config = webView.getClientConfig().setAdTemplate(pageContext.mAdTemplate).setWebListener(webViewListener);
            webView.setClientConfig(config);
        }
        RewardMonitor.reportEnter(pageContext.mMonitorFlag, decode(59, 65, 180));

        bindScene();
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        ThreadUtils.removeUiThreadRunnable(timeoutRunnable);
        clearJsInterfaceRegister();
    }

    @Override
    public void onRefluxShow() {
        // Pauses the live module when the page has one, and otherwise pauses the video player.
        IAdLivePlayModule adLivePlayModule = pageContext.mAdLivePlayModule;
        if (adLivePlayModule != null) {
            adLivePlayModule.pause();
        } else {
            pageContext.mVideoPlayModule.pause();
        }
    }

    /**
     * Acts only when reflux is enabled. If the panel is already visible, the result asks for the
     * page to close. If the panel can be shown now, the press counts as handled. Otherwise,
     * including when no items have loaded, the press is left to others.
     */
    public BackPressHandleResult handleBackPress() {
        if (pageContext.isRefluxEnabled()) {
            if (isRefluxVisible()) {
                return BackPressHandleResult.HANDLED_CLOSE;
            }

            if (tryShowReflux()) {
                return BackPressHandleResult.HANDLED;
            }
        }
        return BackPressHandleResult.NOT_HANDLED;
    }

    @Override
    public void onCloseBtnClick() {
        // The close report uses the first item's template, with scene type 8 when the web view is
        // showing and 9 for the native list. The dismiss notice and page close happen even when
        // there are no items.
        if (rewardItems != null && rewardItems.size() > 0) {
            AdTemplate tpl = rewardItems.get(0).getAdTemplate();
            int showType = refluxView.isWebViewShown() ? 8 : 9;
            ReportHelper.reportClose(tpl, new ReportEventBuilder().setActionType(1).setSceneType(showType), null);
        }
        RewardPresenterHelper.notifyDismiss(pageContext);
        closePage();
    }

    @Override
    public void onTrackUrl(String tkUrl) {

    }

    @Override
    public void onRefluxAdLoaded(List<RefluxAdItem> items) {
        // Logs the number of items received.
        String itemCount = decode(65, 81, 3874) + items.size();
        String logTag = decode(81, 102, 9430);
        AdLogger.d(logTag, itemCount);

        rewardItems = items;
        // An empty result leaves rewardItems set but renders nothing and keeps the old helpers.
        // tryShowReflux then returns false.
        if (rewardItems.size() > 0) {
            refluxList.clear();
            for (RefluxAdItem item : rewardItems) {
                ApkDownloadHelper helper = new ApkDownloadHelper(item.getAdTemplate());
                String helperMessage = decode(102, 125, 4152) + helper.getDownloadInfo();
                AdLogger.d(logTag, helperMessage);
                refluxList.add(helper);
            }

            // Without a web view only the native list is used. Otherwise the bridge context is
            // built before loading, because handler registration reads it.
            if (webView == null) {
                showNativeReflux();
            } else {
                inflateJsBridgeContext();
                loadH5Page(webView);
            }
        }
    }

    @Override
    public void onRequestResult(int type) {

    }

    @Override
    public void onAdClicked(JsCallbackParams jsParam) {
        // The H5 click is mapped to an item by creative id. Ids that match no item are ignored.
        if (jsParam != null) {
            long creativeId = jsParam.creativeId;
            RefluxAdItem item = RewardPageContext.findItemByCreativeId(rewardItems, creativeId);
            if (item != null) {
                pageContext.handleAdClick(item);
            }
        }
    }

    @Override
    public void onAdImpression(AdTemplate tpl, long creativeId) {
        // Unlike the click path, the lookup result is passed on even when no item matches.
        RefluxAdItem item = RewardPageContext.findItemByCreativeId(rewardItems, creativeId);
        pageContext.handleAdShow(item);
    }

    /**
     * Returns true only when items exist. The JS end-card handler is notified before and after the
     * view is shown, and the reward timer is paused while the panel is up.
     */
    public boolean tryShowReflux() {
        if (rewardItems != null && rewardItems.size() > 0) {
            if (jsHandler != null) {
                jsHandler.beforeShow();
            }

            refluxView.show();
            pageContext.mTimerHelper.pauseTiming();

            if (jsHandler != null) {
                jsHandler.afterShow();
            }

            return true;
        }

        return false;
    }

    public boolean isRefluxVisible() {
        if (refluxView == null) {
            return false;
        }
        // Counts as visible when any part of the view is currently on screen, and as not visible
        // before onCreate has found the view.
        return refluxView.getGlobalVisibleRect(new Rect());
    }
}
