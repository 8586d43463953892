/*
 * Opens app-market URIs and starts ad downloads, either right away or after a confirmation dialog,
 * through one lazily created singleton. The showDownloadDialog overloads all lead to
 * createDownloadDialog, run inside a TaskExecutor task. It restarts a task already known to
 * AdModelCache, or binds the status listener and then starts the download or builds the dialog.
 * The openUri overloads run tryOpenUri the same way; it registers the model, event config and
 * controller with AdModelCache before reporting events and opening the market. All work shares the
 * one DownloadHandler built in the constructor and the AdModelCache singleton keyed by model id,
 * while setting keys and event labels come from decode over the static string table.
 */
package com.ss.android.downloadlib;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.download.EmptyDownloadController;
import com.ss.android.download.api.download.EmptyDownloadEventConfig;
import com.ss.android.download.api.model.DialogModel;
import com.ss.android.download.api.util.MarketUriUtils;
import com.ss.android.downloadad.api.FileUploadResultCallback;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.AppDownloadConfig;
import com.ss.android.downloadlib.addownload.MarketFailureHandler;
import com.ss.android.downloadlib.addownload.compliance.AdComplianceManager;
import com.ss.android.downloadlib.addownload.model.AdModelCache;
import com.ss.android.downloadlib.addownload.model.AdModelBundle;
import com.ss.android.downloadlib.addownload.model.DownloadOpenResult;
import com.ss.android.downloadlib.deeplink.DownloadLog;
import com.ss.android.downloadlib.deeplink.DeepLinkOpener;
import com.ss.android.downloadlib.deeplink.PackageUtils;
import com.ss.android.downloadlib.dispatch.AdDownloadDispatcher;
import com.ss.android.downloadlib.event.DownloadEventReporter;
import com.ss.android.downloadlib.TaskExecutor;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONObject;

public class AdDownloadFacade implements FileUploadResultCallback {
    /**
     * Used only as the log tag for the message written before the confirmation dialog is built.
     */
    private static String logTag = "x";
    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a reference to a half-built facade.
     */
    private static volatile AdDownloadFacade instance;
    /**
     * Created once per facade; every download start, mode change and listener binding in this
     * class goes through it, including the anonymous dialog listener via getDownloadHandler.
     */
    private DownloadHandler downloadHandler;

    /**
     * Reads the context from AppDownloadConfig once, during the first getInstance call, and hands
     * it to DownloadHandler.create.
     */
    private AdDownloadFacade() {
        this.downloadHandler = DownloadHandler.create(AppDownloadConfig.getContext());
    }

    /**
     * @return 单例
     */
    public static AdDownloadFacade getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both passed the outer check from each creating a facade.
        if (instance == null) {
            synchronized (AdDownloadFacade.class) {
                if (instance == null) {
                    instance = new AdDownloadFacade();
                }
            }
        }
        return instance;
    }

    /**
     * 构造默认 DownloadEventConfig
     */
    public static DownloadEventConfig buildDefaultEventConfig() {
        // Returns a new object on each call, so later setDownloadScene calls on one result do not
        // touch another caller's config. The button tag and item tag use the same range and key,
        // so they are equal strings.
        return new AdDownloadEventConfig.Builder()
                .setClickButtonTag(decode(0, 29, 3107))
                .setClickItemTag(decode(0, 29, 3107))
                .setClickStartLabel(decode(29, 47, 6097))
                .setClickPauseLabel(decode(47, 65, 1390))
                .setClickContinueLabel(decode(65, 86, 6369))
                .setClickInstallLabel(decode(86, 106, 4969))
                .setClickOpenLabel(decode(106, 123, 5467))
                .setStorageDenyLabel(decode(123, 142, 3311))
                .setDownloadScene(1)
                .setIsEnableClickEvent(false)
                .setIsEnableNoChargeClickEvent(true)
                .setIsEnableV3Event(false)
                .build();
    }

    /**
     * 构造默认DownloadController
     */
    public static DownloadController buildDefaultController() {
        return buildDownloadController(false);
    }

    /**
     * expectDownload true gives download mode 2, false gives mode 0; tryOpenUri asks for mode 2
     * when the market path should also be able to download. The other controller settings are
     * fixed.
     */
    public static DownloadController buildDownloadController(boolean expectDownload) {
        AdDownloadController.Builder controllerBuilder = new AdDownloadController.Builder()
                .setLinkMode(0)
                .setIsEnableBackDialog(true)
                .setIsEnableMultipleDownload(false)
                .setShouldUseNewWebView(false);
        if (expectDownload) {
            controllerBuilder.setDownloadMode(2);
        } else {
            controllerBuilder.setDownloadMode(0);
        }
        return controllerBuilder.build();
    }

    /**
     * Static accessor that lets the anonymous dialog listener reach this facade's handler.
     */
    public static DownloadHandler getDownloadHandler(AdDownloadFacade instance) {
        return instance.downloadHandler;
    }

    /**
     * Static bridge used by the instance openUri overload, which passes itself as instance.
     */
    public static boolean openUri(AdDownloadFacade instance, Context context, Uri uri, DownloadModel model, DownloadEventConfig eventConfig, DownloadController downloadController, IDownloadButtonClickListener clickListener) {
        return instance.tryOpenUri(context, uri, model, eventConfig, downloadController, clickListener);
    }

    private boolean tryOpenUri(Context context, Uri uri, DownloadModel model, DownloadEventConfig eventConfig, DownloadController downloadController, IDownloadButtonClickListener clickListener) {
        // Any URI that is not a market URI returns false at once, so the caller can handle it some
        // other way.
        if (!MarketUriUtils.isMarketUri(uri)) {
            return false;
        }
        // A settings value of 1 under this key switches the market path off and returns false.
        if (AppDownloadConfig.getSettingsJson().optInt(decode(142, 156, 6492)) == 1) {
            return false;
        }
        // Falls back to the application context when the caller passes none.
        final Context finalContext = context == null ? AppDownloadConfig.getContext() : context;
        final String packageName = MarketUriUtils.getPackageName(uri);
        // Without a model nothing is cached or reported; the call succeeds only when the open
        // result has type 5.
        if (model == null) {
            DownloadOpenResult ret = DeepLinkOpener.openMarketByPackage(finalContext, packageName);
            return ret.getType() == 5;
        }
        // The package parsed from the URI overwrites the model's package only when it is non-empty
        // and the model is an AdDownloadModel.
        if (!TextUtils.isEmpty(packageName) && model instanceof AdDownloadModel) {
            ((AdDownloadModel) model).setPackageName(packageName);
        }
        // Controller choice, in order: a caller controller is kept but forced to mode 2, which
        // changes the caller's object. An AdDownloadModel with no URL takes the market URI as its
        // URL and a mode-2 controller. A URL with the decoded prefix also gets mode 2, and
        // anything else gets the mode-0 default.
        DownloadController finalControl = downloadController;
        if (downloadController != null) {
            downloadController.setDownloadMode(2);
        } else if ((model instanceof AdDownloadModel) && TextUtils.isEmpty(model.getDownloadUrl())) {
            ((AdDownloadModel) model).setDownloadUrl(uri.toString());
            finalControl = buildDownloadController(true);
        } else if (model.getDownloadUrl().startsWith(decode(156, 162, 5774))) {
            finalControl = buildDownloadController(true);
        } else {
            finalControl = buildDefaultController();
        }
        // A missing event config is replaced by the default; the bundle carries the model id with
        // the chosen model, config and controller.
        AdModelBundle info = new AdModelBundle(
                model.getId(), model, PackageUtils.firstNonNull(eventConfig, buildDefaultEventConfig()), finalControl
        );
        final AdModelCache instance = AdModelCache.getInstance();
        final AdModelBundle finalInfo = info;
        // Registers the bundle's id, and the model with its event config and with its controller,
        // in the shared cache that the relaunch and lookup methods read by id.
        instance.put(finalInfo.id);
        AdModelCache.getInstance().put(finalInfo.model, finalInfo.eventConfig);
        AdModelCache.getInstance().put(finalInfo.model, finalInfo.controller);
        // For an installed model, when a global setting equals 1, the dispatcher may handle the
        // click as a deep link. If it does, the method returns true and skips the market event and
        // the market launch.
        if (PackageUtils.isModelInstalled(model) && DownloadSetting.obtainGlobal().optInt(decode(162, 174, 1402)) == 1 && AdDownloadDispatcher.handleDeepLinkClick(info)) {
            return true;
        }
        // The same extra object goes out with the first event, and again with an added error code
        // if the market open fails.
        final JSONObject extra = new JSONObject();
        PackageUtils.putJsonSafely(extra, decode(174, 184, 7549), uri.toString());
        PackageUtils.putJsonSafely(extra, decode(184, 198, 2856), 1);
        DownloadEventReporter.getInstance().sendAdEventWithExtra(decode(198, 215, 3305), extra, info);
        DownloadOpenResult result = DeepLinkOpener.openMarket(finalContext, info, packageName);
        // A null URL from the open result is replaced by a decoded default before it reaches the
        // dispatcher.
        final String finalUrl = PackageUtils.firstNonNull(result.getUrl(), decode(215, 226, 3733));
        // Type 5 is handed to the dispatcher as success and returns true, and type 6 is reported
        // as a failure and returns false. Any other type returns true with no further event.
        if (result.getType() == 5) {
            AdDownloadDispatcher.handleDeepLinkResult(finalUrl, extra, info, true);
            return true;
        } else if (result.getType() == 6) {
            Integer errorCode = result.getErrorCode();
            PackageUtils.putJsonSafely(extra, decode(226, 236, 1611), errorCode);
            DownloadEventReporter.getInstance().sendAdEventWithExtra(decode(236, 254, 4425), extra, info);
            // The listener's compliance dialog is shown only when MarketFailureHandler approves
            // for this model and listener.
            if (MarketFailureHandler.shouldShowFailureDialog(model, clickListener)) {
                clickListener.handleMarketFailedComplianceDialog();
            }
            return false;
        }
        return true;
    }

    /**
     * Delegates with updateConfig false and no click listener.
     */
    @Override
    public Dialog showDownloadDialog(Context context, final String eventTag, final boolean isAutoDownload, DownloadModel downloadModel, DownloadEventConfig downloadEventConfig, DownloadController downloadController, DownloadStatusChangeListener downloadStatusChangeListener, final int scene) {
        return showDownloadDialog(context, eventTag, isAutoDownload, downloadModel, downloadEventConfig, downloadController, downloadStatusChangeListener, scene, false);
    }

    /**
     * Delegates with updateConfig false, keeping the click listener.
     */
    @Override
    public Dialog showDownloadDialog(Context context, final String eventTag, final boolean isAutoDownload, DownloadModel downloadModel, DownloadEventConfig downloadEventConfig, DownloadController downloadController, DownloadStatusChangeListener downloadStatusChangeListener, final int scene, IDownloadButtonClickListener clickListener) {
        return showDownloadDialog(context, eventTag, isAutoDownload, downloadModel, downloadEventConfig, downloadController, downloadStatusChangeListener, scene, false, clickListener);
    }

    /**
     * Delegates with no click listener.
     */
    public Dialog showDownloadDialog(Context context, final String eventTag, final boolean isAutoDownload, DownloadModel downloadModel, DownloadEventConfig downloadEventConfig, DownloadController downloadController, DownloadStatusChangeListener downloadStatusChangeListener, final int scene, boolean updateConfig) {
        return showDownloadDialog(context, eventTag, isAutoDownload, downloadModel, downloadEventConfig, downloadController, downloadStatusChangeListener, scene, updateConfig, null);
    }

    /**
     * Wraps createDownloadDialog in a TaskExecutor.Task and returns whatever TaskExecutor.execute
     * yields for it.
     */
    public Dialog showDownloadDialog(final Context context, final String eventTag, final boolean isAutoDownload, final DownloadModel model, final DownloadEventConfig eventConfig, final DownloadController controller, final DownloadStatusChangeListener statusChangeListener, final int scene, final boolean updateConfig, final IDownloadButtonClickListener clickListener) {
        return TaskExecutor.execute(new TaskExecutor.Task<Dialog>() {
            @Override
            public Dialog call() {
                return executeTask();
            }

            public Dialog executeTask() {
                return createDownloadDialog(
                        context, eventTag, isAutoDownload, model,
                        eventConfig, controller, statusChangeListener, scene,
                        updateConfig, clickListener
                );
            }

        });
    }

    /**
     * Returns null when a cached task is restarted, when context is null or the URL is empty, or
     * when the download starts directly; only the confirmation path returns a dialog.
     * downloadModel is dereferenced first, so it must not be null.
     */
    public Dialog createDownloadDialog(final Context context, final String eventTag, final boolean isAutoDownload, final DownloadModel downloadModel, final DownloadEventConfig eventConfig, final DownloadController downloadController, final DownloadStatusChangeListener statusChangeListener, final int scene, boolean updateConfig, IDownloadButtonClickListener clickListener) {
        // A known id restarts instead of showing anything. With updateConfig the supplied config
        // and controller are tried, otherwise the cached ones are used; the status listener is not
        // bound on this path.
        if (hasDownloadTask(downloadModel.getId())) {
            if (updateConfig) {
                startDownloadWithConfig(downloadModel.getId(), eventConfig, downloadController);
            } else {
                relaunchDownload(downloadModel.getId());
            }
            return null;
        }
        // This check comes after the cached-task check, so a known id restarts even when this call
        // has no context.
        if (context == null || TextUtils.isEmpty(downloadModel.getDownloadUrl())) {
            return null;
        }
        // The listener is bound before any download starts, so it can receive status changes from
        // the start onward.
        downloadHandler.bindListener(context, scene, statusChangeListener, downloadModel);

        final DownloadEventConfig realEventConfig = PackageUtils.firstNonNull(eventConfig, buildDefaultEventConfig());
        final DownloadController realDownloadController = PackageUtils.firstNonNull(downloadController, buildDefaultController());
        // Scene 1 is written onto the config actually used, which may be the caller's own object.
        realEventConfig.setDownloadScene(1);

        // The setting defaults to 0, so the flag is on only when it is explicitly 1.
        boolean directDownloadEnabled = AppDownloadConfig.getSettingsJson().optInt(decode(254, 271, 7767), 0) == 1;

        // Worked cases for the condition below: compliance dialog enabled and URL intercepted
        // gives true, so the download starts directly. Enabled but not intercepted falls back to
        // downloadDirectly. With the compliance dialog disabled, auto-download off and the setting
        // 0, the result is false and the confirmation dialog is built.
        boolean downloadDirectly = isAutoDownload || directDownloadEnabled;
        // 命中合规拦截或满足直接下载条件时直接开始下载，否则弹出确认框
        if (!realDownloadController.enableShowComplianceDialog() || !AdComplianceManager.getInstance().shouldInterceptUrl(downloadModel) ? downloadDirectly : true) {
            // The direct path uses mode 2 and passes the click listener; nothing is shown, so null
            // is returned.
            downloadHandler.startDownload(
                    downloadModel.getDownloadUrl(),
                    downloadModel.getId(),
                    2,
                    realEventConfig,
                    realDownloadController,
                    clickListener
            );
            return null;
        }
        // Logs a decoded prefix followed by the download URL before the dialog is built.
        DownloadLog.log(logTag, decode(271, 308, 1313) + downloadModel.getDownloadUrl(), null);
        // The download policy builds the dialog from a model whose title is the download name and
        // whose message and button texts are decoded strings; the listener below reports events
        // and acts on the buttons.
        Dialog dialog = AppDownloadConfig.getDownloadPolicy().createDialog(
                new DialogModel.AlertDialogBuilder(context)
                        .setTitle(downloadModel.getName())
                        .setMessage(decode(308, 318, 33))
                        .setPositiveButton(decode(318, 320, 5451))
                        .setNegativeButton(decode(320, 322, 9600))
                        .setListener(new DialogModel.DialogListener() {
                            // Separate table used only by this listener's decode, with its own
                            // ranges and keys.
                            private static short[] stringTable = {3410, 3423, 3408, 3418, 3415, 3408, 3417, 3425, 3418, 3409, 3401, 3408, 3410, 3409, 3423, 3418, 3425, 3418, 3415, 3423, 3410, 3409, 3417, 3425, 3421, 3423, 3408, 3421, 3419, 3410, 5400, 5397, 5402, 5392, 5405, 5402, 5395, 5419, 5392, 5403, 5379, 5402, 5400, 5403, 5397, 5392, 5419, 5392, 5405, 5397, 5400, 5403, 5395, 5419, 5399, 5397, 5402, 5399, 5393, 5400, 7500, 7489, 7502, 7492, 7497, 7502, 7495, 7551, 7492, 7503, 7511, 7502, 7500, 7503, 7489, 7492, 7551, 7492, 7497, 7489, 7500, 7503, 7495, 7551, 7491, 7503, 7502, 7494, 7497, 7506, 7501};

                            // Same scheme as the outer decode: end minus start entries from start,
                            // each XORed with key.
                            private static String decode(int start, int end, int key) {
                                char[] result = new char[end - start];
                                for (int i = 0; i < end - start; i++) {
                                    result[i] = (char) (stringTable[i + start] ^ key);
                                }
                                return new String(result);
                            }

                            @Override
                            public void onShow(DialogInterface dialog) {
                                // Reports an event when the dialog is shown, using the resolved
                                // config and controller.
                                DownloadEventReporter.getInstance().sendModelEvent(decode(0, 30, 3390), downloadModel, realEventConfig, realDownloadController);
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {
                                // Declining only reports and dismisses; no download starts.
                                DownloadEventReporter.getInstance().sendModelEvent(decode(30, 60, 5492), downloadModel, realEventConfig, realDownloadController);
                                dialog.dismiss();
                            }

                            @Override
                            public void onPositive(DialogInterface dialog) {
                                // Accepting starts the download in mode 2 through the facade's
                                // handler, without the click listener, then reports and dismisses.
                                AdDownloadFacade.getDownloadHandler(AdDownloadFacade.this).startDownload(downloadModel.getDownloadUrl(), downloadModel.getId(), 2, realEventConfig, realDownloadController);
                                DownloadEventReporter.getInstance().sendModelEvent(decode(60, 91, 7456), downloadModel, realEventConfig, realDownloadController);
                                dialog.dismiss();
                            }
                        }).setThemeResId(0).create()
        );
        // Reported right after the dialog is created, before it is shown and whatever the user
        // picks.
        DownloadEventReporter.getInstance().sendModelEvent(decode(322, 350, 3276), downloadModel, realEventConfig, realDownloadController);
        return dialog;
    }

    /**
     * Restarts a cached task by id. The model comes from the cache or, failing that, from the
     * stored AdDownloadInfo, and config and controller defaults depend on whether that info
     * exists.
     */
    public void relaunchDownload(long id) {
        DownloadModel downloadModel = AdModelCache.getInstance().getModel(id);
        AdDownloadInfo adDownloadInfo = AdModelCache.getInstance().getAdInfo(id);
        if (downloadModel == null && adDownloadInfo != null) {
            downloadModel = adDownloadInfo.toAdDownloadModel();
        }
        // With neither a cached model nor ad info there is nothing to start, so the call returns
        // quietly.
        if (downloadModel == null) {
            return;
        }

        DownloadEventConfig downloadEventConfig = AdModelCache.getInstance().getConfig(id);
        DownloadController downloadController = AdModelCache.getInstance().getController(id);

        // Empty placeholder objects count as missing, so they get replaced below.
        if (downloadEventConfig instanceof EmptyDownloadEventConfig) {
            downloadEventConfig = null;
        }
        if (downloadController instanceof EmptyDownloadController) {
            downloadController = null;
        }

        // Without ad info, the facade's own defaults fill any gaps.
        if (adDownloadInfo == null) {
            if (downloadEventConfig == null) {
                downloadEventConfig = buildDefaultEventConfig();
            }
            if (downloadController == null) {
                downloadController = buildDefaultController();
            }
        } else {
            // With ad info, the event config is rebuilt from the info's button tag, refer and V3
            // flag plus decoded labels; unlike the default, it sets no item tag, open label or
            // no-charge flag.
            if (downloadEventConfig == null) {
                downloadEventConfig = new AdDownloadEventConfig.Builder()
                        .setClickButtonTag(adDownloadInfo.getClickButtonTag())
                        .setRefer(adDownloadInfo.getRefer())
                        .setIsEnableV3Event(adDownloadInfo.getEnableV3Event())
                        .setIsEnableClickEvent(false)
                        .setClickStartLabel(decode(350, 368, 4128))
                        .setClickPauseLabel(decode(368, 386, 818))
                        .setClickContinueLabel(decode(386, 407, 3126))
                        .setClickInstallLabel(decode(407, 427, 1736))
                        .setStorageDenyLabel(decode(427, 446, 5743)).build();
            }
            if (downloadController == null) {
                downloadController = adDownloadInfo.toAdDownloadController();
            }
        }

        // Scene 1 is set right before starting; the restart uses mode 2 like the other start
        // paths.
        downloadEventConfig.setDownloadScene(1);
        downloadHandler.startDownload(downloadModel.getDownloadUrl(), id, 2, downloadEventConfig, downloadController);
    }

    /**
     * Starts a cached task with the supplied config and controller when both are usable. If either
     * is missing, it hands off to relaunchDownload.
     */
    public void startDownloadWithConfig(long id, DownloadEventConfig eventConfig, DownloadController downloadController) {
        DownloadModel downloadModel = AdModelCache.getInstance().getModel(id);
        AdDownloadInfo adDownloadInfo = AdModelCache.getInstance().getAdInfo(id);
        if (downloadModel == null && adDownloadInfo != null) {
            downloadModel = adDownloadInfo.toAdDownloadModel();
        }
        if (downloadModel == null) {
            return;
        }
        // Both must be real objects. For example, a valid eventConfig with a null controller goes
        // to relaunchDownload, which ignores the supplied eventConfig and uses the cached one.
        if (eventConfig == null || downloadController == null ||
                eventConfig instanceof EmptyDownloadEventConfig || downloadController instanceof EmptyDownloadController
        ) {
            relaunchDownload(id);
            return;
        }
        // Scene 1 is written onto the caller's config object.
        eventConfig.setDownloadScene(1);
        downloadHandler.startDownload(
                downloadModel.getDownloadUrl(),
                id,
                2,
                eventConfig, downloadController
        );
    }

    /**
     * True when the cache holds either a model or ad info for the id; createDownloadDialog uses
     * this to choose restarting over starting fresh.
     */
    @Override
    public boolean hasDownloadTask(long id) {
        return AdModelCache.getInstance().getModel(id) != null || AdModelCache.getInstance().getAdInfo(id) != null;
    }

    /**
     * Only a cached model counts here, not ad info; the mode is applied by URL, and the result
     * tells whether a model was found.
     */
    @Override
    public boolean updateDownloadMode(long id, int downloadMode) {
        DownloadModel downloadModel = AdModelCache.getInstance().getModel(id);
        if (downloadModel != null) {
            downloadHandler.setDownloadMode(downloadModel.getDownloadUrl(), downloadMode);
            return true;
        }
        return false;
    }

    /**
     * Binds the listener to the task's model and returns whether one was found; it shows nothing
     * itself. Ad info takes priority over the cached model.
     */
    @Override
    public boolean showDialogForTask(Context context, long id, String eventTag, DownloadStatusChangeListener statusChangeListener, int scene) {
        DownloadModel downloadModel;
        AdDownloadInfo adDownloadInfo = AdModelCache.getInstance().getAdInfo(id);
        if (adDownloadInfo != null) {
            downloadModel = adDownloadInfo.toAdDownloadModel();
            downloadHandler.bindListener(context, scene, statusChangeListener, downloadModel);
            return true;
        }
        downloadModel = AdModelCache.getInstance().getModel(id);
        if (downloadModel != null) {
            downloadHandler.bindListener(context, scene, statusChangeListener, downloadModel);
            return true;
        }
        return false;
    }

    /**
     * Delegates with no click listener.
     */
    @Override
    public boolean openUri(Context context, Uri uri, DownloadModel downloadModel, DownloadEventConfig eventConfig, DownloadController downloadController) {
        return openUri(context, uri, downloadModel, eventConfig, downloadController, null);
    }

    /**
     * Runs the static openUri in a TaskExecutor task and unboxes its Boolean result.
     */
    @Override
    public boolean openUri(final Context context, final Uri uri, final DownloadModel downloadModel, final DownloadEventConfig eventConfig, final DownloadController downloadController, final IDownloadButtonClickListener clickListener) {
        return TaskExecutor.execute(new TaskExecutor.Task<Boolean>() {
            @Override
            public Boolean call() {
                return executeTask();
            }

            public Boolean executeTask() {
                return openUri(AdDownloadFacade.this, context, uri, downloadModel, eventConfig, downloadController, clickListener);
            }
        }).booleanValue();
    }

    /**
     * Builds a string of end minus start chars. Each one is the table entry at start plus i, XORed
     * with key and cast to char; decode(0, 29, 3107), for instance, yields 29 chars from entries 0
     * to 28.
     */
    private static String decode(int start, int end, int key) {
        char[] ret = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            ret[i] = (char) (stringTable[start + i] ^ key);
        }
        return new String(ret);
    }

    /**
     * Call sites read consecutive ranges such as 0 to 29, then 29 to 47, each with its own key;
     * inserting or removing an entry shifts every later range.
     */
    private static short[] stringTable = {3151, 3138, 3149, 3143, 3146, 3149, 3140, 3196, 3147, 3094, 3196, 3143, 3148, 3156, 3149, 3151, 3148, 3138, 3143, 3196, 3138, 3143, 3196, 3137, 3158, 3159, 3159, 3148, 3149, 6066, 6077, 6072, 6066, 6074, 6030, 6050, 6053, 6064, 6051, 6053, 6030, 6069, 6068, 6053, 6064, 6072, 6077, 1293, 1282, 1287, 1293, 1285, 1329, 1310, 1295, 1307, 1309, 1291, 1329, 1290, 1291, 1306, 1295, 1287, 1282, 6274, 6285, 6280, 6274, 6282, 6334, 6274, 6286, 6287, 6293, 6280, 6287, 6292, 6276, 6334, 6277, 6276, 6293, 6272, 6280, 6285, 4874, 4869, 4864, 4874, 4866, 4918, 4864, 4871, 4890, 4893, 4872, 4869, 4869, 4918, 4877, 4876, 4893, 4872, 4864, 4869, 5432, 5431, 5426, 5432, 5424, 5380, 5428, 5419, 5438, 5429, 5380, 5439, 5438, 5423, 5434, 5426, 5431, 3228, 3227, 3200, 3229, 3214, 3208, 3210, 3248, 3211, 3210, 3201, 3222, 3248, 3211, 3210, 3227, 3214, 3206, 3203, 6456, 6453, 6447, 6461, 6462, 6448, 6457, 6403, 6449, 6461, 6446, 6455, 6457, 6440, 5859, 5871, 5884, 5861, 5867, 5882, 1307, 1290, 1290, 1317, 1302, 1299, 1300, 1297, 1317, 1301, 1290, 1294, 7440, 7452, 7439, 7446, 7448, 7433, 7458, 7432, 7439, 7441, 2892, 2887, 2911, 2886, 2884, 2887, 2889, 2892, 2935, 2907, 2891, 2893, 2886, 2893, 3204, 3208, 3227, 3202, 3212, 3229, 3254, 3210, 3205, 3200, 3210, 3202, 3254, 3206, 3225, 3212, 3207, 3834, 3813, 3824, 3835, 3786, 3832, 3828, 3815, 3838, 3824, 3809, 1582, 1593, 1593, 1572, 1593, 1556, 1576, 1572, 1583, 1582, 4388, 4392, 4411, 4386, 4396, 4413, 4374, 4390, 4409, 4396, 4391, 4374, 4399, 4392, 4384, 4389, 4396, 4397, 7731, 7742, 7716, 7734, 7733, 7739, 7730, 7688, 7739, 7719, 7688, 7731, 7742, 7734, 7739, 7736, 7728, 1365, 1363, 1368, 1394, 1365, 1344, 1363, 1365, 1381, 1358, 1366, 1359, 1357, 1358, 1344, 1349, 1281, 1362, 1353, 1358, 1366, 1281, 1349, 1352, 1344, 1357, 1358, 1350, 1281, 1344, 1361, 1361, 1391, 1344, 1356, 1348, 1307, 30799, -29819, -30304, 20010, -28836, 27461, 24245, 29961, 21558, -194, 27941, -24849, 30294, 18440, 3232, 3245, 3234, 3240, 3237, 3234, 3243, 3219, 3240, 3235, 3259, 3234, 3232, 3235, 3245, 3240, 3219, 3240, 3237, 3245, 3232, 3235, 3243, 3219, 3263, 3236, 3235, 3259, 4163, 4172, 4169, 4163, 4171, 4223, 4179, 4180, 4161, 4178, 4180, 4223, 4164, 4165, 4180, 4161, 4169, 4172, 849, 862, 859, 849, 857, 877, 834, 851, 839, 833, 855, 877, 854, 855, 838, 851, 859, 862, 3157, 3162, 3167, 3157, 3165, 3177, 3157, 3161, 3160, 3138, 3167, 3160, 3139, 3155, 3177, 3154, 3155, 3138, 3159, 3167, 3162, 1707, 1700, 1697, 1707, 1699, 1687, 1697, 1702, 1723, 1724, 1705, 1700, 1700, 1687, 1708, 1709, 1724, 1705, 1697, 1700, 5660, 5659, 5632, 5661, 5646, 5640, 5642, 5680, 5643, 5642, 5633, 5654, 5680, 5643, 5642, 5659, 5646, 5638, 5635};
}
