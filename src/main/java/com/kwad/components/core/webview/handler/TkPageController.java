/*
 * Loads a TK template for an ad page on a background thread and renders it into the host's
 * container, or asks the host to show its fallback when that cannot be done. load() resets
 * per-load state, clears the container, checks config and obtains the offline component.
 * startLoad() then arms a timeout and downloads the template on a pool thread. onTemplateReady()
 * cancels the timeout and posts renderTk() to the UI thread, which builds the view, wires the JS
 * handlers through bindJsHandlers() and renders. Shared flags keep the timeout, worker and UI
 * paths to one fallback and one render outcome per load. release() cancels pending work and frees
 * registrations.
 */
package com.kwad.components.core.webview.handler;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kwad.components.core.crash.CrashReporter;
import com.kwad.components.core.download.apk.ApkDownloadHelper;
import com.kwad.components.core.offline.api.tk.TkOfflineComponent;
import com.kwad.components.core.offline.init.kwai.TkContextFactory;
import com.kwad.components.core.page.SimpleWebViewActivity;
import com.kwad.components.core.report.AdReporter;
import com.kwad.components.core.video.VideoPlayListener;
import com.kwad.components.core.webview.tk.dialog.TkDialogFragment;
import com.kwad.components.core.webview.handler.kwai.TkBaseHandler;
import com.kwad.components.core.webview.handler.kwai.TkCloseHandler;
import com.kwad.components.core.webview.handler.kwai.TkDismissHandler;
import com.kwad.components.core.webview.handler.kwai.TkDownloadHandler;
import com.kwad.components.core.webview.handler.kwai.TkEventHandler;
import com.kwad.components.core.webview.handler.kwai.TkExtraHandler;
import com.kwad.components.core.webview.handler.kwai.TkLogHandler;
import com.kwad.components.core.webview.handler.kwai.TkNoopHandler;
import com.kwad.components.core.webview.handler.kwai.TkOpenPageHandler;
import com.kwad.components.core.webview.handler.kwai.TkReportHandler;
import com.kwad.components.core.webview.handler.kwai.TkShowDialogHandler;
import com.kwad.components.core.webview.handler.kwai.TkStateHandler;
import com.kwad.components.core.webview.handler.model.MessageParams;
import com.kwad.components.core.webview.handler.model.PageState;
import com.kwad.components.core.webview.handler.model.ShowParams;
import com.kwad.components.core.webview.handler.model.TemplateParams;
import com.kwad.components.core.webview.handler.model.TkCloseEvent;
import com.kwad.components.core.webview.handler.model.TkEventPayload;
import com.kwad.components.core.webview.handler.model.TkOpenEvent;
import com.kwad.components.core.webview.data.OpenPageData;
import com.kwad.components.core.webview.jshandler.JsEndCardHandler;
import com.kwad.components.core.webview.jshandler.JsPageInfo;
import com.kwad.components.core.webview.jshandler.JsTkAdAction;
import com.kwad.components.core.webview.jshandler.JsTkCloseHandler;
import com.kwad.components.core.webview.jshandler.JsTkLayoutHandler;
import com.kwad.components.core.webview.jshandler.JsTkLogHandler;
import com.kwad.components.core.webview.jshandler.JsTkNoopHandler;
import com.kwad.components.core.webview.jshandler.JsTkPageHandler;
import com.kwad.components.core.webview.jshandler.JsTkRenderHandler;
import com.kwad.components.core.webview.jshandler.JsTkScreenHandler;
import com.kwad.components.core.webview.jshandler.JsTkStatusHandler;
import com.kwad.components.offline.api.tk.ITkOfflineCompo;
import com.kwad.components.offline.api.tk.TKDownloadListener;
import com.kwad.components.offline.api.tk.TkLoggerReporter;
import com.kwad.components.offline.api.tk.model.StyleTemplate;
import com.kwad.components.offline.api.tk.model.report.TKPerformMsg;
import com.kwad.sdk.ui.kwai.ViewUtils;
import com.kwad.sdk.commercial.model.WebCloseStatus;
import com.kwad.sdk.components.ComponentLocator;
import com.kwad.sdk.components.TkComponentView;
import com.kwad.sdk.components.TkRenderCallback;
import com.kwad.sdk.core.config.AdConfig;
import com.kwad.sdk.core.download.AdDownloadInfo;
import com.kwad.sdk.core.download.AdDownloadManager;
import com.kwad.sdk.core.download.AdDownloadMonitor;
import com.kwad.sdk.core.lifecycle.ActivityHelper;
import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.core.response.adinfo.AdFlagHelper;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.threads.ThreadPool;
import com.kwad.sdk.core.webview.JsBridgeContext;
import com.kwad.sdk.core.webview.handler.DeviceInfoHandler;
import com.kwad.sdk.core.webview.bridge.kwai.WebCloseCallback;
import com.kwad.sdk.utils.LogUtil;
import com.kwad.sdk.utils.ScreenUtils;
import com.kwad.sdk.utils.ThreadUtils;
import com.kwad.sdk.utils.ToastUtil;

import java.io.File;
import java.util.concurrent.Future;

/**
 * Holds per-load state in instance fields. A single instance can be loaded again, because load()
 * resets the flags and timings first.
 */
public class TkPageController {
    /**
     * Masked character data read only through decode(). Each call passes a start and end index and
     * an XOR key for one slice.
     */
    private static short[] sEncoded = {7015, 7024, 7035, 7025, 7024, 7015, 6977, 7020, 7013, 7024, 6986, 7009, 7038, -25370,
            17611, 19601, 31944, -6127, 30502, -26870, 29419, 7739, 7735, -27156, 19905, 31751, 19592, 572, 547, 548,
            519, 521, 524, 555, 519, 518, 540, 538, 519, 516, 516, 525, 538, 30031, 32487, -27541, 31768, 7206, 7203,
            7203, 7187, 7180, 7185, 7214, 7202, 7216, 7271, 7210, 7187, 7180, 7191, 7211, 7218, 7200, 7214, 7209, 7273,
            7200, 7202, 7219, 7188, 7219, 7206, 7219, 7202, 7279, 7278, 7293, 7271, 8265, 8278, 8273, 8306, 8316, 8313,
            8286, 8306, 8307, 8297, 8303, 8306, 8305, 8305, 8312, 8303, 6142, 6114, 6098, 6123, 6124, 6116, 6113, 4229,
            4228, 4276, 4255, 4238, 4230, 4251, 4231, 4234, 4255, 4238, 1195, 1191, 1189, 1254, 1187, 1215, 1193, 1196,
            1254, 1195, 1191, 1189, 1208, 1191, 1190, 1197, 1190, 1212, 1211, 1254, 1212, 1193, 1195, 1184, 1185, 1187,
            1191, 1189, 1193, 7201, 6506, 6511, 6484, 6504, 6503, 6498, 6510, 6501, 6527, 6484, 6510, 6521, 6521, 6500,
            6521, 6484, 6503, 6500, 6508, 1304, 1309, 1318, 1306, 1301, 1296, 1308, 1303, 1293, 1318, 1308, 1291, 1291,
            1302, 1291, 1318, 1301, 1302, 1310, 974, 971, 1008, 972, 963, 966, 970, 961, 987, 1008, 970, 989, 989, 960,
            989, 1008, 963, 960, 968, 559, 554, 529, 557, 546, 551, 555, 544, 570, 529, 559, 574, 547, 529, 546, 545,
            553, 4872, 4877, 4918, 4874, 4869, 4864, 4876, 4871, 4893, 4918, 4872, 4889, 4868, 4918, 4869, 4870, 4878,
            6224, 6229, 6254, 6226, 6237, 6232, 6228, 6239, 6213, 6254, 6224, 6209, 6236, 6254, 6237, 6238, 6230, 7347,
            7342, 7338, 7330, 7336, 7346, 7347, 11661, 11656, 11699, 11663, 11648, 11653, 11657, 11650, 11672, 11699,
            11657, 11678, 11678, 11651, 11678, 11699, 11648, 11651, 11659, 2799, 2788, 2787, 2793, 2733, 2784, 2777,
            2758, 2781, 2785, 2808, 2794, 2788, 2787, 2743, 2733, 8863, 8832, 8839, 8868, 8874, 8879, 8840, 8868, 8869,
            8895, 8889, 8868, 8871, 8871, 8878, 8889, 4428, 4421, 4421, 4431, 4426, 4429, 4422, 4476, 4421, 4418, 4426,
            4431, 4422, 4423, 5190, 5187, 5240, 5188, 5195, 5198, 5186, 5193, 5203, 5240, 5186, 5205, 5205, 5192, 5205,
            5240, 5195, 5192, 5184};

    private final Context mContext;
    /**
     * Used to show dialogs. When it is null at that point, the handler fills it from the current
     * activity.
     */
    private Activity mActivity;
    /**
     * The dialog most recently shown by the show-dialog handler. It is dismissed before a
     * replacement is shown, and again on dismiss and release.
     */
    private TkDialogFragment mPageDialog;

    private AdTemplate mAdTemplate;
    /**
     * Host that supplies the container, template id and callbacks. Every load path dereferences
     * it, so it must be non-null once load() has run.
     */
    public LoadMoreOwner mPageHost;

    private TkOfflineComponent mOfflineComponent;
    /**
     * Handle to the download task submitted in startLoad(). release() cancels it with
     * interruption.
     */
    private Future<?> mLoadFuture;
    private TkComponentView mTkView;
    private AdDownloadMonitor mDownloadMonitor;
    /**
     * Created on each bindJsHandlers() call and shared with the host. The video listener pushes
     * mPageState into it.
     */
    private TkStateHandler mStateHandler;
    /**
     * Single mutable state object that the video listener updates in place and re-sends on every
     * playback event.
     */
    private final PageState mPageState;
    private StyleTemplate mStyleTemplate;

    /**
     * Set only by the timeout runnable and cleared by resetState(). While it is true, a template
     * that arrives late is ignored.
     */
    private boolean mDestroyed = false;

    /**
     * Set when render reporting starts. Success and failure reports are only sent after this is
     * true.
     */
    private boolean mRenderStarted = false;
    /**
     * Makes sure only the first of render success or render failure is reported for a load.
     */
    private boolean mRenderReported = false;
    /**
     * Guards showFallback() so that the host's onRenderFailed() runs at most once per load.
     */
    private boolean mFallbackUsed = false;

    private int mTkSource = 0;
    public long mPageId = -1;
    /**
     * Delay in milliseconds before the timeout runnable fires. The default is 1000, and the second
     * constructor uses 600.
     */
    private int mLoadTimeout = 1000;

    /**
     * Callback handed to renderTk(). Any error reported through it routes to showFallback().
     */
    private LoadCallback mLoadCallback = new LoadCallback() {
        private static short[] sEncoded = {11379, 11372, 11371, 11336, 11334, 11331, 11364, 11336, 11337, 11347, 11349, 11336,
                11339, 11339, 11330, 11349, 31654, 29255, 19621, -26447, 20295, 20312, 20319, 20348, 20338, 20343,
                20304, 20348, 20349, 20327, 20321, 20348, 20351, 20351, 20342, 20321, 12263, 9734, 9157, 4938};

        @Override
        public final void onSuccess() {
            AdLogger.debug(decode(20, 36, 20243), decode(36, 40, 16853));
        }

        @Override
        public final void onError() {
            showFallback();
            AdLogger.debug(decode(0, 16, 11303), decode(16, 20, 5524));
        }

        // Builds the string from the slice start..end of this class's own array, with each element
        // XORed with key.
        private static String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int index = 0; index < end - start; index++) {
                chars[index] = (char) (sEncoded[start + index] ^ key);
            }
            return new String(chars);
        }
    };

    /**
     * Elapsed-realtime stamps used by reportRenderSuccess(). With a request at 1000, init start at
     * 1300, init end at 1350 and success at 1600, the report gives load 300, init 50 and render
     * 250 ms.
     */
    private long mRequestTime, mInitTime, mInitStartTime, mRenderStartTime;

    /**
     * Posted on the UI thread by startLoad() and removed once a template arrives. If it runs
     * first, the load is treated as abandoned.
     */
    private final Runnable mTimeoutRunnable = new Runnable() {
        private static short[] sEncoded = {-15902, -7457, 4501, -1562, -25669, -25692, -25693, -25728, -25714, -25717, -25684,
                -25728, -25727, -25701, -25699, -25728, -25725, -25725, -25718, -25699};

        @Override
        public final void run() {
            AdLogger.debug(decode(4, 20, -25617), decode(0, 4, -25584) + mPageHost.getTemplateId());
            // Reported before mDestroyed is set. It does nothing if getStyleTemplate() returns
            // null.
            reportTimeout();
            // Makes onTemplateReady() and its posted render step drop a template that arrives
            // after this point.
            mDestroyed = true;
            showFallback();
        }

        private static String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int index = 0; index < end - start; index++) {
                chars[index] = (char) (sEncoded[start + index] ^ key);
            }
            return new String(chars);
        }
    };

    /**
     * Turns video playback events into PageState fields and forwards each change to the state
     * handler.
     */
    private final VideoPlayListener mVideoListener = new VideoPlayListener() {
        @Override
        public final void onVideoPlayStart() {
            updateProgress(0d);
        }

        @Override
        public final void onVideoPlayCompleted() {
            mPageState.completed = true;
            mPageState.failed = false;
            // On completion, playTime is set from the ad's full video duration rather than from
            // the progress callbacks.
            mPageState.playTime = AdInfoHelper.getVideoDuration(AdTemplateHelper.getAdInfo(mAdTemplate));
            notifyStateChanged();
        }

        @Override
        public final void onVideoPlayError(int errorType, int extra) {
            mPageState.failed = true;
            mPageState.completed = false;
            notifyStateChanged();
        }

        @Override
        public final void onVideoPreparing() {
            updateProgress(0d);
        }

        @Override
        public final void onVideoPlayProgress(long currentTime, long duration) {
            // The total duration, not the current position, is what gets converted into playTime
            // here.
            updateProgress(duration);
        }

        private void updateProgress(double duration) {
            mPageState.failed = false;
            mPageState.completed = false;
            // Converts milliseconds to whole seconds, rounding half up. For example, 1499 gives
            // 1.999, truncated to 1, and 1500 gives 2.0, truncated to 2.
            mPageState.playTime = (int) (duration / 1000d + 0.5);
            notifyStateChanged();
        }

        private void notifyStateChanged() {
            // mStateHandler stays null until bindJsHandlers() has run, so events that come before
            // rendering only update mPageState.
            if (mStateHandler != null && mPageState != null) {
                mStateHandler.updateState(mPageState);
            }
        }
    };

    /**
     * Keeps the given page id and the default 1000 ms timeout.
     */
    public TkPageController(long pageId, Context context) {
        mContext = context;
        mPageId = pageId;
        mPageState = new PageState();
    }

    /**
     * Leaves mPageId at -1 and shortens the load timeout to 600 ms.
     */
    public TkPageController(Context context, int type) {
        mContext = context;
        mLoadTimeout = 600;
        mPageState = new PageState();
    }

    /**
     * Clears every flag and timestamp so that a repeated load() does not inherit the previous
     * load's fallback, render or timeout state.
     */
    private void resetState() {
        mRenderStarted = false;
        mRenderReported = false;
        mDestroyed = false;
        mFallbackUsed = false;
        mRequestTime = 0;
        mInitStartTime = 0;
        mInitTime = 0;
        mRenderStartTime = 0;
    }

    /**
     * Entry point, called on the UI thread, since it touches the container's views. The host is
     * stored before anything else because the later steps all read it.
     */
    public final void load(Activity activity, AdTemplate tpl, LoadMoreOwner host) {
        mActivity = activity;
        mAdTemplate = tpl;
        mPageHost = host;
        resetState();

        FrameLayout container = mPageHost.getContainer();
        if (container != null) {
            // Removes any view left from an earlier render before the new one is added.
            container.removeAllViews();
        }

        // When config disallows TK, the host fallback is used and no component lookup or report
        // takes place.
        if (!AdConfig.isCanUseTk()) {
            showFallback();
            return;
        }

        mOfflineComponent = ComponentLocator.get(TkOfflineComponent.class);
        // Runs after mOfflineComponent is assigned, since getStyleTemplate() builds a local
        // template when the component is null and queries the component otherwise.
        reportPrepare();

        AdLogger.debug(decode(293, 309, 8907), decode(277, 293, 2701) + mOfflineComponent);

        if (mOfflineComponent != null) {
            startLoad();
        } else {
            showFallback();

            TkLoggerReporter reporter = TkLoggerReporter.get();
            // The render state expression evaluates to 4, the same state value that
            // reportFailure() sends.
            reporter.reportTKPerform(decode(323, 342, 5159), new TKPerformMsg(mTkSource)
                    .setRenderState(0x394 - 0x390)
                    .setErrorReason(decode(309, 323, 4387))
                    .setTemplateId(mPageHost.getTemplateId())
                    .toJson());
        }
    }

    /**
     * The timeout is armed before the download is submitted, so a slow or silent download still
     * ends in the fallback.
     */
    private void startLoad() {
        ThreadUtils.runOnUiThreadDelay(mTimeoutRunnable, mLoadTimeout);

        mLoadFuture = ThreadPool.getExecutor().submit(new Runnable() {
            private static short[] sEncoded = {-4215, -5822, 15218, -7329, -9560, -10250, -20311, -20256, -20243, -20301,
                    -20311, -21132, -21141, -21140, -21169, -21183, -21180, -21149, -21169, -21170, -21164, -21166,
                    -21169, -21172, -21172, -21179, -21166};

            @Override
            public final void run() {
                // The request time is taken on the pool thread and later subtracted from
                // mInitStartTime to give the load time.
                mRequestTime = SystemClock.elapsedRealtime();
                AdLogger.debug(decode(11, 27, -21216), decode(0, 11, -20343) + mPageHost.getTemplateId());

                loadTkFile(new TKDownloadListener() {
                    @Override
                    public final void onSuccess(StyleTemplate styleTemplate) {
                        // The listener callbacks may arrive off the UI thread. onTemplateReady()
                        // and showFallback() both post their UI work.
                        onTemplateReady(styleTemplate);
                    }

                    @Override
                    public final void onFailed(String msg) {
                        fallbackWithError(msg);
                    }
                });
            }

            private static String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (sEncoded[start + index] ^ key);
                }
                return new String(chars);
            }
        });
    }

    /**
     * Resolves the page's matrix template from the ad and asks the offline component to fetch the
     * file. When no matrix template exists, the listener is never called, and the pending timeout
     * is what later triggers the fallback.
     */
    private void loadTkFile(TKDownloadListener listener) {
        AdMatrixInfo.MatrixTemplate template = AdFlagHelper.getMatrixTemplate(mAdTemplate, mPageHost.getTemplateId());
        if (template == null) {
            return;
        }
        mOfflineComponent.loadTkFileByTemplateId(
                mContext,
                template.templateId,
                template.templateMd5,
                template.templateUrl,
                (int) template.templateVersionCode,
                listener);
    }

    /**
     * Runs when the download succeeds. It stops the timeout and hands the template to renderTk()
     * on the UI thread.
     */
    private void onTemplateReady(final StyleTemplate styleTemplate) {
        final String templateId = styleTemplate.templateId;
        String templateUrl = styleTemplate.templateUrl;

        LogUtil.print("", decode(0, 13, 6933), templateId, templateUrl);

        AdLogger.debug(decode(27, 43, 616), decode(13, 21, 5917) + (SystemClock.elapsedRealtime() - mRequestTime) + decode(21, 27, 7703) + styleTemplate.templateId);

        // The timeout has already fired and shown the fallback, so this template is dropped.
        if (mDestroyed) {
            return;
        }

        AdLogger.debug(decode(27, 43, 616), decode(43, 47, 6638));

        // Removing the timeout here keeps it from firing while the render is queued.
        ThreadUtils.removeCallbacks(mTimeoutRunnable);

        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // Checked again on the UI thread because the timeout may have run between the
                // first check and its removal.
                if (mDestroyed) {
                    return;
                }
                renderTk(styleTemplate, mLoadCallback);
            }
        });
    }
    /**
     * Must run on the UI thread. Every error path calls callback.onError(); with mLoadCallback
     * that leads to the host fallback.
     */
    private void renderTk(final StyleTemplate template, final LoadCallback callback) {
        mStyleTemplate = template;

        AdLogger.warn(decode(79, 95, 8221), decode(47, 79, 7239) + mOfflineComponent.getState());

        // If the component reports the SO_FAIL state, the attempt stops before any view is
        // created.
        if (mOfflineComponent.getState() == ITkOfflineCompo.TKState.SO_FAIL) {
            reportFailure(decode(95, 102, 6029));
            if (callback != null) {
                callback.onError();
            }
            return;
        }

        if (TextUtils.isEmpty(template.jsStr)) {
            reportRenderFailure(decode(102, 113, 4331));
            if (callback != null) {
                callback.onError();
            }
            return;
        }

        FrameLayout container = mPageHost.getContainer();

        // Any throwable from view creation, handler binding or rendering is caught, reported with
        // state 3 and turned into an error callback.
        try {
            reportRenderStart();

            mInitStartTime = SystemClock.elapsedRealtime();

            // The context given to the TK view is passed through a context factory first.
            Context wrappedContext = new TkContextFactory(decode(113, 142, 1224)).wrapContextIfNeed(mContext);

            TkComponentView tkView = mOfflineComponent.getView(
                    wrappedContext, template.templateId, template.templateVersionCode, template.tkSouce);

            // mInitTime covers only obtaining the view. The render timer starts right after it.
            mInitTime = SystemClock.elapsedRealtime() - mInitStartTime;
            mRenderStartTime = SystemClock.elapsedRealtime();

            // Handlers are bound before render() so that bridge calls made during rendering find
            // them.
            bindJsHandlers(tkView, container);

            File jsDir = new File(mOfflineComponent.getJsBaseDir(mContext, mPageHost.getTemplateId()));

            TkRenderCallback renderCallback = new TkRenderCallback() {
                @Override
                public void onSuccess() {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onFailed() {
                    if (callback != null) {
                        callback.onError();
                    }
                }
            };

            // The base path passed to render() is the template's JS directory plus a one-character
            // suffix from decode().
            tkView.render(template.jsStr, jsDir.getAbsolutePath() + decode(142, 143, 7182), renderCallback);

            View view = tkView.getView();
            // -1 for both dimensions is MATCH_PARENT, so the TK view fills the container.
            view.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            container.addView(view);

            // Stored only after a successful add, so release() destroys only a view that was
            // attached.
            mTkView = tkView;
        } catch (Throwable e) {
            reportException(e);
            if (callback != null) {
                callback.onError();
            }
        }
    }

    /**
     * Hook that subclasses can override to supply a different screen handler. The returned handler
     * is registered in bindJsHandlers().
     */
    public JsTkScreenHandler createJsBridgeHandler(JsBridgeContext context) {
        return new JsTkScreenHandler(context);
    }

    /**
     * Empty extension point, called last in bindJsHandlers() after every built-in handler is
     * registered.
     */
    public void onBindHandlers(JsBridgeContext bridgeContext, ApkDownloadHelper downloadHelper, TkComponentView tkView, ViewGroup adContainer) {
    }

    /**
     * Builds one bridge context and one download helper that several handlers share, then
     * registers the handlers on the view. Some handlers are also given to the host, which can
     * drive them later.
     */
    private void bindJsHandlers(TkComponentView tkView, final ViewGroup adContainer) {
        ApkDownloadHelper downloadHelper = new ApkDownloadHelper(mAdTemplate);
        JsBridgeContext bridgeContext = new JsBridgeContext();
        bridgeContext.setAdTemplate(mAdTemplate);
        // Orientation is encoded as 0 for landscape and 1 for portrait.
        bridgeContext.mScreenOrientation = (ScreenUtils.isLandscape(mContext)) ? 0 : 1;
        bridgeContext.mHostData = mPageHost.getHostData();
        bridgeContext.mAdContainer = adContainer;
        bridgeContext.mHostView = null;

        // The host gets the view and bridge context before any built-in handler is registered.
        mPageHost.onRegisterBridge(tkView, bridgeContext);

        TkLogHandler logHandler = new TkLogHandler();
        logHandler.setCallback(new TkLogHandler.LogCallback() {
            @Override
            public final void onMessage(MessageParams params) {
                // Only non-empty messages become a toast.
                if (!TextUtils.isEmpty(params.message)) {
                    ToastUtil.showToast(mContext, params.message, 0L);
                }
            }
        });
        tkView.registerHandler(logHandler);

        tkView.registerHandler(createJsBridgeHandler(bridgeContext));
        tkView.registerHandler(new DeviceInfoHandler());
        tkView.registerHandler(new TkBaseHandler());
        tkView.registerHandler(new JsTkRenderHandler(bridgeContext, downloadHelper, mPageHost.getClickListener()));
        tkView.registerHandler(new JsTkNoopHandler());
        tkView.registerHandler(new TkNoopHandler());
        tkView.registerHandler(new JsTkLogHandler(bridgeContext));
        tkView.registerHandler(new JsTkPageHandler(bridgeContext));

        JsPageInfo jsPageInfo = new JsPageInfo(bridgeContext);
        jsPageInfo.setListener(new JsPageInfo.MenuListener() {
            @Override
            public final void onPageInfo(JsPageInfo.MenuCallback callback) {
                mPageHost.onPageInfo(callback);
            }
        });
        tkView.registerHandler(jsPageInfo);

        tkView.registerHandler(new JsTkLayoutHandler(bridgeContext, new JsTkLayoutHandler.LayoutCallback() {
            @Override
            public final void onLayoutChanged(JsTkLayoutHandler.LayoutParams params) {
                updateLayoutParams(params);
            }
        }));

        tkView.registerHandler(new JsTkStatusHandler(new JsTkStatusHandler.StatusCallback() {
            @Override
            public final void onStatusChanged(JsTkStatusHandler.StatusData statusData) {
                // Status 1 means the page rendered. Any other value triggers both the fallback and
                // a render-failure report carrying the page's error text.
                if (statusData.status == 1) {
                    reportRenderSuccess();
                    LoadMoreOwner pageHost = mPageHost;
                    if (pageHost != null) {
                        pageHost.onRenderSuccess();
                    }
                } else {
                    showFallback();
                    reportRenderFailure(statusData.errorMsg);
                }
            }
        }));

        JsEndCardHandler endCardHandler = new JsEndCardHandler();
        tkView.registerHandler(endCardHandler);
        // Shared with the host so that it can drive the end-card handler from outside.
        mPageHost.setEndCardHandler(endCardHandler);

        tkView.registerHandler(new JsTkAdAction(bridgeContext, downloadHelper));

        mStateHandler = new TkStateHandler();
        tkView.registerHandler(mStateHandler);
        mPageHost.setStateHandler(mStateHandler);

        // A download handler and monitor are attached only when the ad passes the operation-type
        // check.
        if (AdInfoHelper.isOperationTypeOne(AdTemplateHelper.getAdInfo(mAdTemplate))) {
            final TkDownloadHandler downloadHandler = new TkDownloadHandler();
            tkView.registerHandler(downloadHandler);

            // Unregisters the monitor from a previous render so that repeated loads do not leave
            // duplicate registrations.
            if (mDownloadMonitor != null) {
                AdDownloadManager.getInstance().unregister(mDownloadMonitor);
            }
            mDownloadMonitor = new AdDownloadMonitor(mAdTemplate) {
                @Override
                public void onStatusChanged(String pkg, int state, AdDownloadInfo info) {
                    super.onStatusChanged(pkg, state, info);
                    TkEventPayload payload = new TkEventPayload();
                    // Every status change is forwarded with status set to 1, whatever the reported
                    // state value is.
                    payload.status = 1;
                    downloadHandler.notifyDownloadState(payload);
                }
            };

            AdDownloadManager.getInstance().register(mDownloadMonitor, mAdTemplate);
        }

        TkEventHandler eventHandler = new TkEventHandler();
        eventHandler.setCallback(new TkEventHandler.EventCallback() {
            @Override
            public final void onShow(ShowParams params) {
                mPageHost.onShowEvent(params);
            }
        });
        tkView.registerHandler(eventHandler);

        TkCloseHandler closeHandler = new TkCloseHandler();
        closeHandler.setCallback(new TkCloseHandler.CloseCallback() {
            @Override
            public final void onClose(TkCloseEvent event) {
                mPageHost.onCloseEvent(event);
            }
        });
        tkView.registerHandler(closeHandler);

        TkExtraHandler extraHandler = new TkExtraHandler();
        tkView.registerHandler(extraHandler);
        mPageHost.setExtraHandler(extraHandler);

        tkView.registerHandler(new TkShowDialogHandler() {
            @Override
            public final void handleShowDialog(TemplateParams params) {
                super.handleShowDialog(params);

                // Falls back to the activity currently in front when none was passed to load().
                if (mActivity == null) {
                    mActivity = ActivityHelper.getInstance().getCurrentActivity();
                }

                // A dialog is not shown on a missing or finishing activity.
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }

                // Dismisses the previous dialog so that mPageDialog refers only to the newest one.
                if (mPageDialog != null) {
                    mPageDialog.dismiss();
                }

                TkDialogFragment.TkDialogBuilder builder = new TkDialogFragment.TkDialogBuilder();
                builder.setAdTemplate(mAdTemplate);
                builder.setTemplateId(params.templateId);
                mPageDialog = TkDialogFragment.newInstance(builder);
                mPageDialog.show(mActivity.getFragmentManager(), "");
            }
        });

        tkView.registerHandler(new TkDismissHandler() {
            @Override
            public final void onDismiss() {
                super.onDismiss();
                if (mPageDialog != null) {
                    mPageDialog.dismiss();
                }
                LoadMoreOwner pageHost = mPageHost;
                if (pageHost != null) {
                    pageHost.onDialogDismiss();
                }
            }
        });

        tkView.registerHandler(new JsTkCloseHandler(new WebCloseCallback() {
            @Override
            public final void onClose(WebCloseStatus closeStatus) {
                mPageHost.onWebClose(closeStatus);
            }
        }));

        // Forwards page-originated report events to the ad reporter, together with the ad
        // template.
        tkView.registerHandler(new TkReportHandler() {
            @Override
            public final void onReport(TkOpenEvent openEvent) {
                super.onReport(openEvent);
                AdReporter.getInstance().report(openEvent.actionType, mAdTemplate, openEvent.extraData);
            }
        });

        tkView.registerHandler(new TkOpenPageHandler() {
            @Override
            public final void onOpenPage(OpenPageData event) {
                super.onOpenPage(event);
                // Opens the requested URL in a simple web view activity, using the controller's
                // context.
                SimpleWebViewActivity.launch(mContext, event.url, event.title);
            }
        });

        onBindHandlers(bridgeContext, downloadHelper, tkView, adContainer);
    }

    /**
     * Applies page-driven layout to the host container. Sizes arrive in dp and are converted to
     * pixels. The container's layout params must be FrameLayout params, or the cast fails.
     */
    private void updateLayoutParams(JsTkLayoutHandler.LayoutParams params) {
        FrameLayout container = mPageHost.getContainer();
        if (container != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
            layoutParams.height = ViewUtils.dip2px(mContext, params.height);
            layoutParams.leftMargin = ViewUtils.dip2px(mContext, params.leftMargin);
            layoutParams.rightMargin = ViewUtils.dip2px(mContext, params.rightMargin);
            layoutParams.bottomMargin = ViewUtils.dip2px(mContext, params.bottomMargin);
            // Width is always forced to MATCH_PARENT. Only height and margins come from the page.
            layoutParams.width = -1;
            container.setLayoutParams(layoutParams);
        }
    }

    /**
     * Download-failure path, which shows the fallback and reports state 4 with the message.
     */
    private void fallbackWithError(String errorMsg) {
        showFallback();
        reportFailure(errorMsg);
    }

    /**
     * Can be called from any thread, because the host callback is posted to the UI thread. The
     * mFallbackUsed check runs on that thread, so timeout, status and error paths cannot call the
     * host twice.
     */
    private void showFallback() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (mFallbackUsed) {
                    return;
                }
                mFallbackUsed = true;
                mPageHost.onRenderFailed();
            }
        });
    }

    /**
     * Sends state -1 and records the template's TK source in mTkSource, which every later report
     * uses. Nothing is sent when the ad has no matrix template.
     */
    private void reportPrepare() {
        StyleTemplate template = getStyleTemplate();
        if (template == null) {
            return;
        }
        mTkSource = template.tkSouce;

        TkLoggerReporter reporter = TkLoggerReporter.get();
        reporter.reportTKPerform(decode(200, 217, 590), new TKPerformMsg(mTkSource)
                .setRenderState(-1)
                .setTemplateId(mPageHost.getTemplateId())
                .setVersionCode(String.valueOf(template.templateVersionCode))
                .toJson());
    }

    /**
     * Sends state 0 and sets mRenderStarted, which both render-outcome reports need. It reads
     * mStyleTemplate, so it must run after renderTk() assigns it.
     */
    private void reportRenderStart() {
        mRenderStarted = true;

        TkLoggerReporter reporter = TkLoggerReporter.get();
        reporter.reportTKPerform(decode(217, 234, 4969), new TKPerformMsg(mTkSource)
                .setRenderState(0)
                .setTemplateId(mPageHost.getTemplateId())
                .setVersionCode(String.valueOf(mStyleTemplate.templateVersionCode))
                .toJson());
    }

    private void reportRenderSuccess() {
        // Only the first outcome after render start is sent. A second status callback or a later
        // failure is ignored.
        if (mRenderStarted && !mRenderReported) {
            mRenderReported = true;

            // The render time is 0 when no render start was recorded.
            long renderTime = mRenderStartTime > 0 ? SystemClock.elapsedRealtime() - mRenderStartTime : 0;

            TkLoggerReporter reporter = TkLoggerReporter.get();
            reporter.reportTKPerform(decode(234, 251, 6193), new TKPerformMsg(mTkSource)
                    .setRenderState(1)
                    .setRenderTime(renderTime)
                    .setTemplateId(mPageHost.getTemplateId())
                    .setLoadTime(mInitStartTime - mRequestTime)
                    .setInitTime(mInitTime)
                    .setVersionCode(String.valueOf(mStyleTemplate.templateVersionCode))
                    .toJson());
        }
    }

    private void reportRenderFailure(String errorReason) {
        // Shares mRenderReported with the success report, so a failure after success is not sent,
        // and the reverse.
        if (mRenderStarted && !mRenderReported) {
            mRenderReported = true;

            TkLoggerReporter reporter = TkLoggerReporter.get();
            reporter.reportTKPerform(decode(162, 181, 1401), new TKPerformMsg(mTkSource)
                    .setRenderState(2)
                    .setErrorReason(errorReason)
                    .setTemplateId(mPageHost.getTemplateId())
                    .setVersionCode(String.valueOf(mStyleTemplate.templateVersionCode))
                    .toJson());
        }
    }

    /**
     * Passes the throwable to the crash reporter and sends state 3 with its message. Unlike the
     * render reports it is not guarded by flags.
     */
    private void reportException(Throwable e) {
        CrashReporter.handleException(e);

        TkLoggerReporter reporter = TkLoggerReporter.get();
        reporter.reportTKPerform(decode(181, 200, 943), new TKPerformMsg(mTkSource)
                .setRenderState(3)
                .setErrorReason(e.getMessage())
                .setTemplateId(mPageHost.getTemplateId())
                .setVersionCode(String.valueOf(mStyleTemplate.templateVersionCode))
                .toJson());
    }

    /**
     * Sends state 4. The template is looked up again rather than read from mStyleTemplate, so it
     * works before any render.
     */
    private void reportFailure(String errorReason) {
        StyleTemplate template = getStyleTemplate();
        if (template == null) {
            return;
        }

        TkLoggerReporter reporter = TkLoggerReporter.get();
        reporter.reportTKPerform(decode(143, 162, 6411), new TKPerformMsg(mTkSource)
                .setRenderState(4)
                .setErrorReason(errorReason)
                .setTemplateId(mPageHost.getTemplateId())
                .setVersionCode(String.valueOf(template.templateVersionCode))
                .toJson());
    }

    /**
     * Shares state 3 with reportException() and sends a fixed error reason.
     */
    private void reportTimeout() {
        StyleTemplate template = getStyleTemplate();
        if (template == null) {
            return;
        }

        TkLoggerReporter reporter = TkLoggerReporter.get();
        reporter.reportTKPerform(decode(258, 277, 11756), new TKPerformMsg(mTkSource)
                .setRenderState(3)
                .setErrorReason(decode(251, 258, 7367))
                .setTemplateId(mPageHost.getTemplateId())
                .setVersionCode(String.valueOf(template.templateVersionCode))
                .toJson());
    }

    /**
     * Returns null when the ad has no matrix template for the host's id. Without an offline
     * component it builds a template locally with TK source 0. Otherwise it asks the component to
     * check the template.
     */
    private StyleTemplate getStyleTemplate() {
        AdMatrixInfo.MatrixTemplate template = AdFlagHelper.getMatrixTemplate(mAdTemplate, mPageHost.getTemplateId());
        if (template == null) {
            return null;
        }

        if (mOfflineComponent == null) {
            StyleTemplate styleTemplate = new StyleTemplate();
            styleTemplate.templateId = template.templateId;
            styleTemplate.templateMd5 = template.templateMd5;
            styleTemplate.templateUrl = template.templateUrl;
            styleTemplate.templateVersionCode = (int) template.templateVersionCode;
            styleTemplate.tkSouce = 0;
            return styleTemplate;
        }

        return mOfflineComponent.checkStyleTemplateById(
                mContext,
                template.templateId,
                template.templateMd5,
                template.templateUrl,
                (int) template.templateVersionCode);
    }

    /**
     * Tears down one load: cancels the download task with interruption, removes the timeout,
     * unregisters the monitor and destroys the view, dialog and component. Each step is skipped
     * when its object was never created.
     */
    public final void release() {
        if (mLoadFuture != null) {
            mLoadFuture.cancel(true);
        }
        ThreadUtils.removeCallbacks(mTimeoutRunnable);

        if (mDownloadMonitor != null) {
            AdDownloadManager.getInstance().unregister(mDownloadMonitor);
        }

        if (mTkView != null) {
            mTkView.onDestroy();
        }

        if (mPageDialog != null) {
            mPageDialog.dismiss();
        }

        if (mOfflineComponent != null) {
            mOfflineComponent.onDestroy();
        }
    }

    /**
     * Result of a render attempt. renderTk() calls onError on every failure path and onSuccess
     * when the view's render callback succeeds.
     */
    public interface LoadCallback {
        void onSuccess();
        void onError();
    }

    // Each string is an XOR-masked slice of sEncoded.
    private static String decode(int start, int end, int key) {
        // Copies end minus start elements from sEncoded, starting at index start, each XORed with
        // key, into a new string.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (sEncoded[start + index] ^ key);
        }
        return new String(chars);
    }
}
