/*
 * Drives the download button for one bound DownloadModel. Callers attach the model, controller,
 * event config, context and status listeners through builder setters. start() caches the configs
 * and runs a background query for an existing engine task. The query result, and later task
 * updates posted to a main-looper handler, fill downloadInfo and reach the listeners map through
 * DownloadStatusNotifier. A click enters onComplianceResult, which may hand off to a compliance
 * check, a quick app or the notifier's click handling before handleDownloadState starts a new
 * download or resumes, pauses or prompts on the existing task. removeListener drops listeners and,
 * once none remain, detaches from the engine and resets the task state.
 */
package com.ss.android.downloadlib.addownload;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.config.OnItemClickListener;
import com.ss.android.download.api.config.PermissionCallback;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.AdDownloadTracker;
import com.ss.android.downloadlib.addownload.callback.DeleteCallback;
import com.ss.android.downloadlib.addownload.compliance.ComplianceRequester;
import com.ss.android.downloadlib.addownload.compliance.DownloadCompletedCallback;
import com.ss.android.downloadlib.addownload.model.AdModelBundle;
import com.ss.android.downloadlib.addownload.model.AdInfoManager;
import com.ss.android.downloadlib.addownload.prompt.PromptListener;
import com.ss.android.downloadlib.deeplink.DownloadLog;
import com.ss.android.downloadlib.deeplink.PackageUtils;
import com.ss.android.socialbase.appdownloader.AppDownloadComponents;
import com.ss.android.socialbase.appdownloader.DownloadHandlerService;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.DownloadProcessDispatcher;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.logger.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 下载流程的统一管理类
 */

public class DownloadActionHandler implements DownloadBuilder, com.ss.android.downloadlib.deeplink.MessageHandler.Callback {

    /**
     * Character table that only the $ helper reads; each string the class needs is a slice of this
     * table combined with the key given at the call site.
     */
    private static short[] $ = {8423, 8423, 8439, 8444, 8420, 8445, 8447, 8444, 8434, 8439, 8438, 8417, 8396, 8432,
            8434, 8447, 8447, 8433, 8434, 8432, 8440, 8396, 8423, 8420, 8442, 8432, 8438, 12030, 11975, 11981, 11978,
            7085, 7060, 7070, 7065, 7165, 7071, 7070, 6329, 6272, 6282, 6285, 6377, 6272, 6282, 4685, 4735, 4734, 4729,
            3674, 3688, 3689, 3694, 3594, 3657, 3653, 3652, 3678, 3651, 3652, 3679, 3663, 3594, 3662, 3653, 3677, 3652,
            3654, 3653, 3659, 3662, 3590, 3594, 3673, 3678, 3659, 3678, 3679, 3673, 3600, 1877, 1879, 1880, 1877, 1875,
            1882, 1897, 1862, 1879, 1859, 1861, 1875, 1897, 1881, 1862, 1858, 1887, 1883, 1887, 1861, 1875, 1897, 1861,
            1857, 1887, 1858, 1877, 1886, 3897, 3874, 3877, 3901, 3861, 3898, 3883, 3903, 3897, 3887, 3861, 3881, 3877,
            3876, 3902, 3875, 3876, 3903, 3887, 3861, 3902, 3877, 3883, 3897, 3902, 4161, 4174, 4191, 4216, 4164, 4171,
            4174, 4164, 4172, 4216, 4180, 4179, 4166, 4181, 4179, 4411, 4412, 4414, 4400, 4407, 4381, 4406, 4398, 4407,
            4473, 4400, 4413, 4451, 767, 752, 737, 710, 762, 757, 752, 762, 754, 710, 746, 749, 760, 747, 749, 1071,
            1064, 1085, 1070, 1064, 1148, 1080, 1075, 1067, 1074, 1072, 1075, 1085, 1080, 1148, 1082, 1085, 1077, 1072,
            1081, 1080, 1136, 1148, 1077, 1080, 1121, 1132, 5479, 5472, 5474, 5484, 5483, 5441, 5482, 5490, 5483, 3275,
            3276, 3278, 3264, 3271, 3309, 3270, 3294, 3271, 3209, 3296, 3306, 3209, 3264, 3277, 3219, 7950, 7951, 7956,
            7945, 7942, 7945, 7939, 7937, 7956, 7945, 7951, 7950, 7999, 7951, 7952, 7956, 7999, 8018, 8243, 8252, 8237,
            8202, 8246, 8249, 8252, 8246, 8254, 8202, 8230, 8225, 8244, 8231, 8225, 898, 902, 922, 912, 920, 940, 914,
            899, 899, 940, 918, 925, 914, 913, 927, 918, 940, 896, 900, 922, 903, 912, 923, 2668, 2659, 2665, 2687,
            2658, 2660, 2665, 2595, 2660, 2659, 2681, 2664, 2659, 2681, 2595, 2668, 2670, 2681, 2660, 2658, 2659, 2595,
            2651, 2628, 2632, 2650, 3072, 3113, 3074, 3098, 3075, 3073, 3074, 3084, 3081, 3119, 3096, 3097, 3097, 3074,
            3075, 3118, 3073, 3076, 3086, 3078, 3105, 3076, 3102, 3097, 3080, 3075, 3080, 3103, 3149, 3077, 3084, 3102,
            3149, 3103, 3080, 3086, 3092, 3086, 3073, 3080, 3081, 4375, 4352, 4352, 4381, 4352, 4434, 4371, 4369, 4358,
            4379, 4381, 4380, 4390, 4363, 4354, 4375, 3523, 3530, 3525, 3535, 3527, 3534, 3567, 3524, 3548, 3525, 3527,
            3524, 3530, 3535, 3467, 3558, 3524, 3535, 3534, 3527, 3561, 3524, 3539, 3467, 3466, 3522, 3544, 3576, 3551,
            3545, 3522, 3528, 3551, 3581, 3530, 3527, 3522, 3535, 8757, 8764, 8755, 8761, 8753, 8760, 8729, 8754, 8746,
            8755, 8753, 8754, 8764, 8761, 8829, 8756, 8761, 8807, 4031, 4067, 4049, 4048, 4009, 5411, 5503, 5446, 5452,
            5429, 656, 659, 657, 665, 685, 647, 641, 663, 685, 641, 669, 660, 646, 640, 663, 660, 685, 670, 667, 641,
            646, 663, 668, 663, 640, 9502, 9496, 9486, 9524, 9500, 9486, 9482, 9472, 9497, 9486, 9485, 9524, 9479, 9474,
            9496, 9503, 9486, 9477, 9486, 9497, 8150, 8159, 8130, 8147, 8149, 8175, 8145, 8133, 8132, 8159, 8175, 8159,
            8128, 8149, 8158, 4834, 4845, 4860, 4827, 4855, 4844, 4843, 4851, 4827, 4832, 4845, 4837, 4840, 4843, 4835,
            3652, 3650, 3669, 3655, 3653, 3672, 3668, 3666, 3652, 3652, 6952, 6974, 6959, 6943, 6964, 6956, 6965, 6967,
            6964, 6970, 6975, 6934, 6964, 6975, 6974, 6967, 7035, 6970, 6975, 7035, 6974, 6953, 6953, 6964, 6953, 6686,
            6664, 6681, 6697, 6658, 6682, 6659, 6657, 6658, 6668, 6665, 6688, 6658, 6665, 6664, 6657, 6733, 6660, 6665,
            6736, 6749, 8304, 8319, 8302, 8265, 8315, 8313, 8306, 8307, 8314, 8265, 8319, 8306, 3613, 3595, 3610, 3619,
            3585, 3594, 3595, 3586, 3623, 3594, 7046, 7053, 7042, 7041, 7055, 7046, 7100, 7046, 7054, 7059, 7063, 7066,
            7100, 7055, 7050, 7056, 7063, 7046, 7053, 7046, 7057, 7179, 7172, 7182, 7192, 7173, 7171, 7182, 7236, 7193,
            7193, 7236, 7171, 7172, 7198, 7183, 7172, 7198, 7236, 7179, 7177, 7198, 7171, 7173, 7172, 7236, 7214, 7205,
            7229, 7204, 7206, 7205, 7211, 7214, 7221, 7214, 7215, 7206, 7215, 7230, 7215, 1993, 2004, 2008, 2014, 1997,
            2035, 1999, 1984, 1989, 1999, 1991, 2035, 1992, 1987, 2011, 1986, 1984, 1987, 1997, 1992, 2035, 1989, 1992,
            2015, 8308, 8315, 8305, 8295, 8314, 8316, 8305, 8251, 8293, 8304, 8295, 8312, 8316, 8294, 8294, 8316, 8314,
            8315, 8251, 8258, 8263, 8284, 8257, 8272, 8266, 8272, 8269, 8257, 8272, 8263, 8283, 8276, 8281, 8266, 8262,
            8257, 8282, 8263, 8276, 8274, 8272, 406, 409, 403, 389, 408, 414, 403, 473, 391, 402, 389, 410, 414, 388,
            388, 414, 408, 409, 473, 421, 434, 438, 435, 424, 442, 434, 435, 446, 438, 424, 446, 442, 438, 432, 434,
            420, 206, 193, 203, 221, 192, 198, 203, 129, 223, 202, 221, 194, 198, 220, 220, 198, 192, 193, 129, 253,
            234, 238, 235, 240, 226, 234, 235, 230, 238, 240, 238, 250, 235, 230, 224, 3985, 3998, 3988, 3970, 3999,
            3993, 3988, 4062, 3968, 3989, 3970, 3997, 3993, 3971, 3971, 3993, 3999, 3998, 4062, 4002, 4021, 4017, 4020,
            4015, 4029, 4021, 4020, 4025, 4017, 4015, 4006, 4025, 4020, 4021, 4031, 698, 648, 649, 654, 746, 676, 677,
            702, 746, 697, 702, 683, 696, 702, 6204, 6205, 6150, 6205, 6193, 6202, 6205, 6199, 6259, 6177, 6198, 6206,
            6204, 6181, 6198, 6160, 6194, 6207, 6207, 6193, 6194, 6192, 6200, 6176, 6162, 6205, 6199, 6174, 6198, 6176,
            6176, 6194, 6196, 6198, 6176, 6271, 6259, 6199, 6204, 6180, 6205, 6207, 6204, 6194, 6199, 6150, 6177, 6207,
            6249, 2010, 1990};

    /**
     * Log tag, built once from the table and shared by every log call in the class and its
     * anonymous classes.
     */
    private final static String TAG = $(881, 883, 1960);
    /**
     * Bound to the main looper with this class as its callback, so handleMessage and posted
     * runnables run on the UI thread; the engine listener and sendDownloadInfoMessage both deliver
     * into it.
     */
    private final com.ss.android.downloadlib.deeplink.MessageHandler handler = new com.ss.android.downloadlib.deeplink.MessageHandler(Looper.getMainLooper(), this);
    /**
     * Keyed by a caller-chosen int. Values are the listener itself or a Weak/SoftReference
     * wrapper, depending on settings, so readers go through
     * DownloadStatusNotifier.collectListeners. start() reserves Integer.MIN_VALUE for the default
     * listener, and removeListener treats key 0 as clear-all.
     */
    private final Map<Integer, Object> listeners = new ConcurrentHashMap<Integer, Object>();
    /**
     * Engine-side listener that forwards task updates into handler; onQueryResult registers it on
     * the current task.
     */
    private final IDownloadListener downloadListener = new DownloadStatusNotifier.HandlerDownloadListener(handler);
    /**
     * Read once in the constructor, so later changes to the global setting do not reach this
     * instance; it picks which setMainThreadListener overload onQueryResult calls.
     */
    private final boolean bugFixEnabled;

    /**
     * Soft references keep the handler from holding the callers' listeners alive; both are dropped
     * after a single successful use.
     */
    private SoftReference<OnItemClickListener> itemClickRef;
    private SoftReference<IDownloadButtonClickListener> buttonClickRef;
    private WeakReference<Context> contextRef;
    /**
     * Latest background lookup; it is cancelled when a new lookup starts or when the last listener
     * is removed.
     */
    private DownloadInfoQueryTask queryTask;

    /**
     * Stays -1 until a model or id is bound; it keys every AdModelCache read and write.
     */
    private long downloadId = -1;
    /**
     * Set only when removeListener empties the map, so getStartTime returns 0 until the first full
     * removal.
     */
    private long idleSince;
    /**
     * Set by start() and cleared when the last listener goes; handleMessage drops every message
     * while it is false.
     */
    private boolean started;

    private DownloadModel downloadModel = null;
    private DownloadEventConfig eventConfig = null;
    private DownloadController controller = null;
    /**
     * Holds the notification logic and, through its modelInfo, the data used by the compliance
     * path in onComplianceResult.
     */
    private DownloadStatusNotifier eventHandler = new DownloadStatusNotifier(this);
    /**
     * Schedules download starts through StartCallback; its paused flag lets a later pause cancel a
     * start that is still pending.
     */
    private DownloadStarter stateManager = new DownloadStarter(handler);

    /**
     * Created lazily by getShortInfo and reused for every notification until removeListener resets
     * it.
     */
    private DownloadShortInfo shortInfo;
    /**
     * Latest known engine task; null means none, which needsRedownload always treats as a reason
     * for a fresh download.
     */
    private DownloadInfo downloadInfo;
    /**
     * Optional alternate URL; when it is set, the lookup finds the task by this URL instead of the
     * model's download URL.
     */
    private String extraUrl;
    /**
     * True when the event config's download scene is 0; computed in setEventConfig and used to
     * route handleDownloadState and the notifier's click handling.
     */
    private boolean wifiScene;

    public DownloadActionHandler() {
        // Reads a global DownloadSetting switch once; the value then fixes the listener
        // registration style for this instance.
        bugFixEnabled = DownloadSetting.obtainGlobal().optBugFix($(0, 27, 8339));
    }

    // XOR-decodes the characters in [start, end) of the table with the given key
    private static String $(int start, int end, int key) {
        // Result length is end - start. Each char is the table entry XORed with the key, so the
        // same slice read with a different key gives different text.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) ($[start + index] ^ key);
        }
        return new String(chars);
    }

    @Override
    public boolean isStarted() {
        // Reflects only the started flag; adding listeners alone does not set it.
        return started;
    }

    @Override
    public long getStartTime() {
        return idleSince;
    }

    @Override
    public void start() {
        started = true;
        // Caches both configs under the current downloadId; if no model was bound yet, they are
        // stored under -1.
        com.ss.android.downloadlib.addownload.model.AdModelCache.getInstance().putEventConfig(downloadId, getEventConfig());
        com.ss.android.downloadlib.addownload.model.AdModelCache.getInstance().putController(downloadId, getDownloadController());
        eventHandler.setDownloadId(downloadId);
        // Needs a bound downloadModel, because queryDownloadInfo reads its URL and package name.
        queryDownloadInfo();
        // The setting defaults to 1 when absent. The slot check keeps repeated start() calls from
        // replacing the default listener; any listener already placed at MIN_VALUE is kept.
        if (AppDownloadConfig.getSettingsJson().optInt($(586, 607, 7139), 1) == 1 && listeners.get(Integer.MIN_VALUE) == null) {
            addStatusListener(Integer.MIN_VALUE, new com.ss.android.download.api.config.DefaultStatusChangeListener());
        }
    }

    @Override
    public DownloadBuilder putListener(int i, DownloadStatusChangeListener listener) {
        // Same as addStatusListener, returned as the builder interface.
        return addStatusListener(i, listener);
    }

    public DownloadActionHandler addStatusListener(int i, DownloadStatusChangeListener listener) {
        // A null listener is ignored. A non-null one replaces any earlier listener stored under
        // the same key.
        if (listener != null) {
            // The first setting equal to 1 stores a strong reference and the second stores a weak
            // one; otherwise the listener is soft-referenced. Under the weak or soft modes, a
            // listener the caller stops referencing can be collected and then quietly stops
            // getting updates.
            if (AppDownloadConfig.getSettingsJson().optInt($(433, 458, 754)) == 1) {
                this.listeners.put(i, listener);
            } else if (AppDownloadConfig.getSettingsJson().optInt($(458, 478, 9579)) == 1) {
                listeners.put(i, new WeakReference<>(listener));
            } else {
                listeners.put(i, new SoftReference<>(listener));
            }
        }
        return this;
    }

    @Override
    public DownloadBuilder bindContext(Context context) {
        return setContext(context);
    }

    public DownloadActionHandler setContext(Context context) {
        // A null context keeps any earlier reference, yet null is still passed to
        // AppDownloadConfig.initContext.
        if (context != null) {
            contextRef = new WeakReference<>(context);
        }
        AppDownloadConfig.initContext(context);
        return this;
    }

    @Override
    public DownloadBuilder bindController(DownloadController controller) {
        return setController(controller);
    }

    public DownloadActionHandler setController(DownloadController controller) {
        // Expects the model to be bound first. The model setting lookup takes downloadModel, and
        // with the global switch on, downloadModel.getExtra() is dereferenced.
        this.controller = controller;
        // The settings read goes through getDownloadController, so a null controller is replaced
        // by a default one before link mode 1 is set on it.
        if (com.ss.android.downloadlib.deeplink.DownloadSettingsReader.getModelSetting(downloadModel).optInt($(478, 493, 8112)) == 1) {
            getDownloadController().setLinkMode(1);
        }
        if (DownloadSetting.obtainGlobal().optBugFix($(493, 508, 4740))) {
            JSONObject extra = downloadModel.getExtra();
            // Any positive value under this extra key turns off the new-activity behaviour of the
            // controller.
            if (extra != null && extra.optInt($(508, 518, 3639)) > 0) {
                getDownloadController().setEnableNewActivity(false);
            }
        }
        // Re-caches the controller under the current downloadId, so call order matters: a
        // controller bound before the model is cached under -1.
        com.ss.android.downloadlib.addownload.model.AdModelCache.getInstance().putController(downloadId, getDownloadController());
        return this;
    }

    @Override
    public DownloadBuilder bindEventConfig(DownloadEventConfig config) {
        return setEventConfig(config);
    }

    public DownloadActionHandler setEventConfig(DownloadEventConfig config) {
        // A null config is allowed. getEventConfig then builds a fresh default each time, and
        // wifiScene follows that default's download scene.
        this.eventConfig = config;
        wifiScene = getEventConfig().getDownloadScene() == 0;
        com.ss.android.downloadlib.addownload.model.AdModelCache.getInstance().putEventConfig(downloadId, getEventConfig());
        return this;
    }

    @Override
    public DownloadBuilder bindDownloadModel(DownloadModel model) {
        return setDownloadModel(model);
    }

    public DownloadActionHandler setDownloadModel(DownloadModel model) {
        // A null model is ignored and leaves any previously bound model in place.
        if (model != null) {
            boolean isAd = model.isAd();
            long id = model.getId();
            if (isAd) {
                // An ad model with a non-positive id or an empty log extra is only reported; it is
                // still cached and bound below.
                if (id <= 0 || TextUtils.isEmpty(model.getLogExtra())) {
                    com.ss.android.downloadlib.log.ExceptionLogger.getInstance().reportError($(518, 543, 7003));
                }
            } else if (id == 0 && model instanceof AdDownloadModel) {
                com.ss.android.downloadlib.log.ExceptionLogger.getInstance().reportError(false, $(543, 564, 6765));
                if (DownloadSetting.obtainGlobal().optBugFix($(564, 576, 8214))) {
                    ((AdDownloadModel) model).setId(model.getDownloadUrl().hashCode());
                }
            }
            // The model is cached before downloadId is read, so any id reassigned just above is
            // the one recorded.
            com.ss.android.downloadlib.addownload.model.AdModelCache.getInstance().putModel(model);
            this.downloadId = model.getId();
            this.downloadModel = model;
            // Compliance models are tagged with extra value 3 on the model and on the cached ad
            // info. The info is saved only when its value differs, which avoids rewriting
            // unchanged entries.
            if (MarketFailureHandler.isComplianceModel(downloadModel)) {
                ((AdDownloadModel) downloadModel).setExtraValue(3L);
                AdDownloadInfo info = com.ss.android.downloadlib.addownload.model.AdModelCache.getInstance().getAdInfo(downloadId);
                if (info != null && info.getExtraValue() != 3L) {
                    info.setExtraValue(3L);
                    com.ss.android.downloadlib.addownload.model.AdModelCache.getInstance().saveAdInfo(info);
                }
            }
        }
        return this;
    }

    @Override
    public DownloadBuilder bindDownloadId(long id) {
        // Id 0 is only reported. A non-zero id with no cached model leaves the handler unchanged.
        if (id != 0) {
            DownloadModel downloadModel = com.ss.android.downloadlib.addownload.model.AdModelCache.getInstance().getModel(id);
            if (downloadModel != null) {
                this.downloadModel = downloadModel;
                this.downloadId = id;
                // Unlike setDownloadModel, which waits for start(), this binding informs the
                // notifier of the id immediately.
                eventHandler.setDownloadId(id);
            }
        } else {
            com.ss.android.downloadlib.log.ExceptionLogger.getInstance().reportError(false, $(576, 586, 3694));
        }
        return this;
    }

    @Override
    public DownloadBuilder setButtonClickListener(IDownloadButtonClickListener listener) {
        // Passing null clears any earlier listener, which makes isButtonClickHandled return false.
        if (listener == null) {
            buttonClickRef = null;
        } else {
            buttonClickRef = new SoftReference<>(listener);
        }
        return this;
    }

    @Override
    public DownloadBuilder setItemClickListener(OnItemClickListener listener) {
        if (listener == null) {
            itemClickRef = null;
        } else {
            itemClickRef = new SoftReference<>(listener);
        }
        return this;
    }

    @Override
    public DownloadBuilder setExtraUrl(String url) {
        // Empty or null input is ignored, so an extra URL cannot be cleared once it is set.
        if (!TextUtils.isEmpty(url)) {
            extraUrl = url;
        }
        return this;
    }

    @Override
    public boolean removeListener(int i) {
        // Key 0 clears every listener, including the default one at Integer.MIN_VALUE.
        if (i == 0) {
            listeners.clear();
        } else {
            listeners.remove(i);
        }
        // The last listener is gone. Stop accepting messages, record the idle time, detach the
        // engine listener, cancel the lookup, release the notifier, drop queued handler messages
        // and forget the task. Only this branch returns true.
        if (listeners.isEmpty()) {
            started = false;
            idleSince = System.currentTimeMillis();
            if (downloadInfo != null) {
                Downloader.getInstance(AppDownloadConfig.getContext()).removeTaskMainListener(downloadInfo.getId());
            }
            if (queryTask != null && queryTask.getStatus() != AsyncTask.Status.FINISHED) {
                queryTask.cancel(true);
            }
            eventHandler.release(downloadInfo);
            DownloadLog.log(TAG, $(832, 881, 6227) + (downloadInfo != null ? downloadInfo.getUrl() : ""), null);
            handler.removeCallbacksAndMessages(null);
            shortInfo = null;
            downloadInfo = null;
            return true;
        } else {
            // When only the default listener is left, the notifier is told to keep it attached to
            // the current task.
            if (listeners.size() == 1 && listeners.containsKey(Integer.MIN_VALUE)) {
                eventHandler.keepDefaultListener(downloadInfo);
            }
            return false;
        }
    }

    @Override
    public void openDownloadOrInstall(boolean isInstallAction) {
        // Does nothing until a task is known from the lookup or from a handler message.
        if (downloadInfo == null) {
            return;
        }
        // True informs the app download event listener, if one exists, and then cancels the task
        // through the engine with true as the second argument. False hands the task id to
        // DownloadHandlerService through an intent.
        if (isInstallAction) {
            com.ss.android.socialbase.appdownloader.listener.AppDownloadEventListener eventListener = AppDownloadComponents.getInstance().getEventListener();
            if (eventListener != null) {
                eventListener.onCancel(downloadInfo);
            }
            Downloader.getInstance(DownloadComponentManager.getAppContext()).cancel(downloadInfo.getId(), true);
        } else {
            Intent intent = new Intent(AppDownloadConfig.getContext(), DownloadHandlerService.class);
            intent.setAction($(607, 647, 7274));
            int downloadId = downloadInfo.getId();
            intent.putExtra($(647, 671, 1964), downloadId);
            AppDownloadConfig.getContext().startService(intent);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what == 3 is handled, and only while started. The message object must be a
        // DownloadInfo, as both sendDownloadInfoMessage and the engine listener supply.
        if (msg != null && started && msg.what == 3) {
            downloadInfo = (DownloadInfo) msg.obj;
            eventHandler.handleMessage(msg, getShortInfo(), listeners);
        }
    }

    private DownloadShortInfo getShortInfo() {
        // Lazily created so the same instance accumulates state across notifications.
        if (shortInfo == null) {
            shortInfo = new DownloadShortInfo();
        }
        return shortInfo;
    }

    private void queryDownloadInfo() {
        // Cancels an unfinished lookup so its result cannot overwrite the newer one; onQueryResult
        // also returns early when cancelled.
        if (queryTask != null && queryTask.getStatus() != AsyncTask.Status.FINISHED) {
            queryTask.cancel(true);
        }
        queryTask = new DownloadInfoQueryTask();
        // The parameter order is URL, package name, optional extra URL, and queryInfo reads the
        // same indexes 0 and 2.
        if (!TextUtils.isEmpty(extraUrl)) {
            com.ss.android.downloadlib.deeplink.AsyncTaskUtils.execute(queryTask, new String[]{downloadModel.getDownloadUrl(),
                    downloadModel.getPackageName(), extraUrl});
        } else {
            com.ss.android.downloadlib.deeplink.AsyncTaskUtils.execute(queryTask, new String[]{downloadModel.getDownloadUrl(), downloadModel.getPackageName()});
        }
    }

    private void handleDownloadAction() {
        DownloadLog.log(TAG, $(27, 31, 11918), null);
        // The notifier decides from the current task (possibly null) whether the click goes to the
        // download state machine or to the item click listener.
        if (eventHandler.shouldStartDownload(downloadInfo)) {
            DownloadLog.log(TAG, $(31, 38, 7133), null);
            handleDownloadState(false);
        } else {
            DownloadLog.log(TAG, $(38, 45, 6345), null);
            notifyItemClick();
        }
    }

    private void notifyItemClick() {
        // The item click listener is used once and then dropped, so a second click without a new
        // listener takes the other branch.
        if (itemClickRef != null && itemClickRef.get() != null) {
            itemClickRef.get().onItemClick(downloadModel, getEventConfig(), getDownloadController());
            itemClickRef = null;
        } else {
            AppDownloadConfig.getAppInstallDelegate();
            getContext();
            getDownloadController();
            getEventConfig();
        }
    }

    private DownloadController getDownloadController() {
        // A default controller is created once and stored, so later calls return the same
        // instance.
        if (controller == null) {
            controller = new com.ss.android.download.api.download.DefaultDownloadController();
        }
        return controller;
    }

    private DownloadEventConfig getEventConfig() {
        // Unlike the controller, a default config is not stored; each call builds a new one.
        return eventConfig == null ? new com.ss.android.download.api.download.DefaultDownloadEventConfig.Builder().build() : eventConfig;
    }

    private Context getContext() {
        // Falls back to the application context when no context was bound or the bound one has
        // been collected.
        if (contextRef == null || contextRef.get() == null) {
            return AppDownloadConfig.getContext();
        }
        return contextRef.get();
    }

    private void cancelNotificationAndHandle(boolean needWifi) {
        // The notification is cancelled only when this model setting is 1 and a task is known; the
        // state handling runs in either case.
        if (com.ss.android.downloadlib.deeplink.DownloadSettingsReader.getModelSetting(downloadModel).optInt($(228, 246, 8032)) == 1) {
            if (downloadInfo != null) {
                DownloadNotificationManager.getInstance().cancelNotification(downloadInfo.getId());
            }
        }
        handleDownloadState(needWifi);
    }

    public void notifyInstalled() {
        // Posted to the main handler, so listeners receive onInstalled on the UI thread even when
        // this is called elsewhere.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadStatusChangeListener listener : DownloadStatusNotifier.collectListeners(listeners)) {
                    listener.onInstalled(getShortInfo());
                }
            }
        });
    }

    public boolean isButtonClickHandled() {
        // Without a button listener this returns false. Otherwise MarketFailureHandler decides,
        // and it can receive null if the soft reference was cleared.
        if (buttonClickRef == null) {
            return false;
        }
        return MarketFailureHandler.needsComplianceDialog(downloadModel, buttonClickRef.get());
    }

    private void notifyDownloadStart(final boolean needWifi) {
        // Listeners hear onDownloadStart before the interceptors run, whatever the interceptors
        // return.
        for (DownloadStatusChangeListener listener : DownloadStatusNotifier.collectListeners(listeners)) {
            listener.onDownloadStart(downloadModel, getDownloadController());
        }
        // The return value decides the outcome. A non-zero value means the interceptors accepted:
        // with no task, or with the switch on, only the intercepted handling runs, and only when
        // needWifi; otherwise the existing task is prepared. Zero is a failure.
        int doInterceptRet = eventHandler.runInterceptors(AppDownloadConfig.getContext(), downloadListener);
        DownloadLog.log(TAG, $(148, 161, 4441) + doInterceptRet, null);
        if (doInterceptRet != 0) {
            if (downloadInfo == null || DownloadSetting.obtainGlobal().optBugFix($(161, 176, 665))) {
                if (needWifi) {
                    eventHandler.handleIntercepted();
                }
            } else {
                eventHandler.prepareDownload(downloadInfo, false);
            }
        } else {
            // On failure a placeholder task with status -1 is built for the model URL and posted
            // through the handler, so listeners see it as a normal update; an error with code 2 is
            // then reported.
            DownloadInfo downloadInfo = new DownloadInfo.Builder(downloadModel.getDownloadUrl()).build();
            downloadInfo.setStatus(-1);
            sendDownloadInfoMessage(downloadInfo);
            com.ss.android.downloadlib.event.DownloadEventReporter.getInstance().sendErrorEvent(downloadId, new BaseException(2, $(176, 203, 1116)));
            com.ss.android.downloadlib.log.ExceptionLogger.getInstance().logError($(203, 212, 5381));
        }
        // Checked after interception, so it reflects any task the steps above produced.
        if (eventHandler.shouldNotifyItemClick(hasActiveDownload())) {
            DownloadLog.log(TAG, $(212, 228, 3241) + doInterceptRet, null);
            notifyItemClick();
        }
    }

    private void sendDownloadInfoMessage(DownloadInfo info) {
        Message message = Message.obtain();
        // what 3 is the only code handleMessage accepts.
        message.what = 3;
        message.obj = info;
        handler.sendMessage(message);
    }

    private void handleDownloadState(final boolean needWifi) {
        DownloadLog.log(TAG, $(45, 49, 4669), null);
        // When needsRedownload holds, a new download flow starts; otherwise the existing task is
        // paused, resumed or started.
        if (needsRedownload()) {
            // The bundle is read from the cache by downloadId and is dereferenced below for its
            // controller.
            AdModelBundle downloadActionInfo = com.ss.android.downloadlib.addownload.model.AdModelCache.getInstance().getModelBundle(downloadId);
            // In the scene-0 case with a button listener, the compliance dialog is shown first.
            // The download then starts only if the dialog was shown and the cached controller
            // auto-downloads on card show.
            if (wifiScene) {
                if (isButtonClickHandled()) {
                    if (handleComplianceDialog2(false)) {
                        DownloadController downloadController = downloadActionInfo.controller;
                        if (downloadController != null && downloadController.isAutoDownloadOnCardShow()) {
                            startDownloadFlow(needWifi, true);
                        }
                    }
                } else {
                    startDownloadFlow(needWifi, true);
                }
            } else if (downloadModel.isAd()) {
                DownloadController downloadController = downloadActionInfo.controller;
                if (downloadController != null && downloadController.enableShowComplianceDialog()
                        && downloadActionInfo.model != null && com.ss.android.downloadlib.addownload.compliance.AdComplianceManager.getInstance().shouldInterceptUrl(downloadActionInfo.model)
                        && com.ss.android.downloadlib.addownload.compliance.AdComplianceManager.getInstance().handleDownloadClick(downloadActionInfo)) {
                    return;
                }
                startDownloadFlow(needWifi, true);
            } else {
                startDownloadFlow(needWifi, true);
            }
        } else {
            // Listeners get a copy of the task: the writes below go to the engine's own task.
            DownloadInfo engineInfo = Downloader.getInstance(AppDownloadConfig.getContext()).getDownloadInfo(downloadInfo.getId());
            if (engineInfo != null) {
                downloadInfo = engineInfo;
            }
            DownloadLog.log(TAG, $(49, 80, 3626) + downloadInfo.getStatus(), null);
            if (downloadInfo != null && downloadModel != null) {
                downloadInfo.setOnlyWifi(downloadModel.isNeedWifi());
            }
            // Status, id and ad info are captured in finals because the prompt and start callbacks
            // run later, after downloadInfo may have changed.
            final int downloadStatus = downloadInfo.getStatus();
            final int id = downloadInfo.getId();
            final AdDownloadInfo adDownloadInfo = com.ss.android.downloadlib.addownload.model.AdModelCache.getInstance().findAdInfo(downloadInfo);
            // Statuses -1 and -2 take the last branch, which starts through stateManager. Active
            // statuses go to the pause prompt, and every other status is resumed directly.
            if (downloadStatus != -2 && downloadStatus != -1) {
                if (DownloadAdHelper.isActiveStatus(downloadStatus)) {
                    // A model that does not allow pausing makes a click on an active task do
                    // nothing.
                    if (!downloadModel.enablePause()) {
                        return;
                    }
                    // Setting paused makes any pending StartCallback return without resuming.
                    stateManager.setPaused(true);
                    com.ss.android.downloadlib.event.DownloadEventReporter.getInstance().sendButtonEvent(downloadId, 3, downloadInfo);
                    // This per-model setting (default 0) chooses the prompt dispatcher that also
                    // offers deletion. The delete callback cancels the task through
                    // openDownloadOrInstall(true).
                    final boolean enableDelete = com.ss.android.downloadlib.deeplink.DownloadSettingsReader.getSettingForModel(adDownloadInfo).optInt($(80, 108, 1846), 0) == 1;
                    if (enableDelete) {
                        DeleteCallback callback = new DeleteCallback() {
                            @Override
                            public void delete() {
                                openDownloadOrInstall(true);
                            }
                        };
                        com.ss.android.downloadlib.addownload.prompt.DeletablePromptDispatcher.getInstance().tryPromptWithDeleteCallback(adDownloadInfo, downloadStatus, new PromptListener() {
                            private static short[] $ = {8016, 8031, 8014, 8041, 8030, 8023, 8024, 8018, 8026, 8019, 8041,
                                    8006, 8023, 8003, 8005, 8019, 7886, 7884, 7875, 7886, 7880, 7873, 7922, 7901, 7884,
                                    7896, 7902, 7880, 7922, 7903, 7880, 7902, 7880, 7903, 7899, 7880, 7922, 7898, 7876,
                                    7883, 7876, 7922, 7886, 7884, 7875, 7886, 7880, 7873, 7922, 7874, 7875, 7922, 7898,
                                    7876, 7883, 7876};

                            // Same helper as the outer one, but inside this anonymous class the
                            // name $ resolves to this class's own table.
                            private static String $(int start, int end, int key) {
                                char[] chars = new char[end - start];
                                for (int index = 0; index < end - start; index++) {
                                    chars[index] = (char) ($[start + index] ^ key);
                                }
                                return new String(chars);
                            }

                            @Override
                            public void onResult(AdDownloadInfo info) {
                                // The callback can fire after downloadInfo was cleared, for
                                // example by removeListener. With the switch on, the task is
                                // re-read from the engine using the id captured earlier.
                                if (downloadInfo == null && DownloadSetting.obtainGlobal().optBugFix($(0, 16, 7990))) {
                                    downloadInfo = Downloader.getInstance(AppDownloadConfig.getContext()).getDownloadInfo(id);
                                }
                                eventHandler.prepareDownload(downloadInfo, needWifi);
                                // On Wi-Fi, a task that was reserved to resume on Wi-Fi only has
                                // that reservation stopped and an event sent, instead of being
                                // resumed here.
                                if (downloadInfo != null && DownloadUtils.isWifi(AppDownloadConfig.getContext())
                                        && downloadInfo.isPauseReserveOnWifi()) {
                                    downloadInfo.stopPauseReserveOnWifi();
                                    com.ss.android.downloadlib.event.DownloadEventReporter.getInstance().sendEventWithLabel($(16, 56, 7853), adDownloadInfo);
                                } else {
                                    DownloadActionHandler.this.resumeOrRestart(id, downloadStatus, downloadInfo);
                                }
                            }
                        }, callback);
                    } else {
                        com.ss.android.downloadlib.addownload.prompt.PromptDispatcher.getInstance()
                                .tryPrompt(adDownloadInfo, downloadStatus, new PromptListener() {
                                    private static short[] $ = {1574, 1577, 1592, 1567, 1576, 1569, 1582, 1572, 1580, 1573, 1567, 1584,
                                            1569, 1589, 1587, 1573, 6591, 6574, 6586, 6588, 6570, 6544, 6589, 6570, 6588, 6570, 6589,
                                            6585, 6570, 6544, 6584, 6566, 6569, 6566, 6544, 6572, 6574, 6561, 6572, 6570, 6563, 6544,
                                            6560, 6561, 6544, 6584, 6566, 6569, 6566};

                                    // Same helper as the outer one, but inside this anonymous
                                    // class the name $ resolves to this class's own table.
                                    private static String $(int start, int end, int key) {
                                        char[] chars = new char[end - start];
                                        for (int index = 0; index < end - start; index++) {
                                            chars[index] = (char) ($[start + index] ^ key);
                                        }
                                        return new String(chars);
                                    }

                                    @Override
                                    public void onResult(AdDownloadInfo info) {
                                        // Same recovery as in the deletable prompt: with the
                                        // switch on, a cleared downloadInfo is re-read by the
                                        // captured id.
                                        if (downloadInfo == null && DownloadSetting.obtainGlobal().optBugFix($(0, 16, 1600))) {
                                            downloadInfo = Downloader.getInstance(AppDownloadConfig.getContext()).getDownloadInfo(id);
                                        }
                                        eventHandler.prepareDownload(downloadInfo, needWifi);
                                        // Same Wi-Fi reservation handling as in the deletable
                                        // prompt branch.
                                        if (downloadInfo != null && DownloadUtils.isWifi(AppDownloadConfig.getContext())
                                                && downloadInfo.isPauseReserveOnWifi()) {
                                            downloadInfo.stopPauseReserveOnWifi();
                                            com.ss.android.downloadlib.event.DownloadEventReporter.getInstance().sendEventWithLabel($(16, 49, 6607), adDownloadInfo);
                                        } else {
                                            DownloadActionHandler.this.resumeOrRestart(id, downloadStatus, downloadInfo);
                                        }
                                    }
                                });
                    }
                } else {
                    // Statuses that are neither active nor -1 or -2 are prepared and then resumed
                    // or restarted without a prompt.
                    eventHandler.prepareDownload(downloadInfo, needWifi);
                    resumeOrRestart(id, downloadStatus, downloadInfo);
                }
            } else {
                // Statuses -1 and -2: the task is prepared and its Wi-Fi reserve flag cleared,
                // then the start goes through stateManager with the current and total byte counts.
                eventHandler.prepareDownload(downloadInfo, needWifi);
                if (adDownloadInfo != null) {
                    adDownloadInfo.setBytesDownloaded(System.currentTimeMillis());
                    adDownloadInfo.setScheduleTime(downloadInfo.getCurBytes());
                }
                downloadInfo.setDownloadFromReserveWifi(false);
                stateManager.setTask(new AdModelBundle(downloadId, downloadModel, getEventConfig(), getDownloadController()));
                stateManager.startDownload(id, downloadInfo.getCurBytes(), downloadInfo.getTotalBytes(), new StartCallback() {
                    @Override
                    public void run() {
                        // A pause that arrived while the start was pending cancels it.
                        if (stateManager.getPaused()) {
                            return;
                        }
                        resumeOrRestart(id, downloadStatus, downloadInfo);
                    }
                });
                // Only for status -2 and when this per-model setting is 1: policy event 13 is
                // fired 500 ms later on the tracker's handler.
                if (downloadStatus == -2 && com.ss.android.downloadlib.deeplink.DownloadSettingsReader.getSettingForModel(adDownloadInfo).optInt($(108, 133, 3914), 0) == 1) {
                    AdDownloadTracker.getInstance().getHandler().postDelayed(new Runnable() {
                        private static short[] $ = {-4175, -11743, -5298, -952, 15678};

                        // Same helper as the outer one, but inside this anonymous class the name $
                        // resolves to this class's own table.
                        private static String $(int start, int end, int key) {
                            char[] chars = new char[end - start];
                            for (int index = 0; index < end - start; index++) {
                                chars[index] = (char) ($[start + index] ^ key);
                            }
                            return new String(chars);
                        }

                        @Override
                        public void run() {
                            AppDownloadConfig.getDownloadPolicy().onEvent(13, AppDownloadConfig.getContext(), downloadModel, $(0, 5, -19901), null, 0);
                        }
                    }, 500L);
                }
            }
        }
    }

    public boolean hasActiveDownload() {
        // A task with status 0 does not count as active, and neither does a missing task.
        return downloadInfo != null && downloadInfo.getStatus() != 0;
    }

    private boolean needsRedownload() {
        // With the switch on, a fresh download is needed when there is no task, for status -3 with
        // no bytes, for status 0 or -4, or when DownloadUtils reports success with the file
        // missing. For example, after onIdle sets -4 this returns true. An exception in the file
        // check gives false.
        if (DownloadSetting.obtainGlobal().optBugFix($(133, 148, 4135))) {
            if (downloadInfo == null) {
                return true;
            } else if (downloadInfo.getStatus() == -3 && downloadInfo.getCurBytes() <= 0) {
                return true;
            } else if (downloadInfo.getStatus() == 0 || downloadInfo.getStatus() == -4) {
                return true;
            } else {
                try {
                    //判断文件是否存在
                    return DownloadUtils.isDownloadSuccessAndFileNotExist(downloadInfo.getStatus()
                            , downloadInfo.getSavePath(), downloadInfo.getName());
                } catch (Exception e) {

                }
                return false;
            }
        } else {
            // With the switch off, a fresh download is needed when there is no task, when a task
            // whose status is not -3 cannot be resumed by the engine, or when the status is 0.
            if (downloadInfo == null) {
                return true;
            } else if (downloadInfo.getStatus() != -3 && !Downloader.getInstance(AppDownloadConfig.getContext()).canResume(downloadInfo.getId())) {
                return true;
            } else {
                return downloadInfo.getStatus() == 0;
            }
        }
    }

    private void resumeOrRestart(int id, int downloadStatus, DownloadInfo downloadInfo) {
        // With the switch on, status -3 or a task the dispatcher can resume goes to handleStatus;
        // anything else restarts the full flow with both flags false. With the switch off,
        // handleStatus is always used.
        if (DownloadSetting.obtainGlobal().optBugFix($(246, 261, 8277))) {
            if (downloadStatus == -3 || DownloadProcessDispatcher.getInstance().canResume(id)) {
                // 支持断点续传
                AppDownloadComponents.getInstance().handleStatus(AppDownloadConfig.getContext(), id, downloadStatus);
            } else {
                startDownloadFlow(false, false);
            }
        } else {
            AppDownloadComponents.getInstance().handleStatus(AppDownloadConfig.getContext(), id, downloadStatus);
        }
    }

    public boolean canOpenQuickApp() {
        // The setting defaults to 0, and only 0 allows quick apps. The model also needs a
        // non-empty open URL, the manager must allow the task, and some activity must resolve the
        // intent.
        if (AppDownloadConfig.getSettingsJson().optInt($(261, 284, 1011), 0) == 0) {
            if (downloadModel.getQuickAppModel() != null && !TextUtils.isEmpty(downloadModel.getQuickAppModel().getOpenUrl())
                    && com.ss.android.downloadlib.addownload.AdDownloadManager.isQuickAppAllowed(downloadInfo)) {
                return PackageUtils.isIntentResolvable(getContext(), new Intent($(284, 310, 2573), Uri.parse(downloadModel.getQuickAppModel().getOpenUrl())));
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    private boolean openQuickApp(int clickPosition) {
        if (!canOpenQuickApp()) {
            return false;
        }
        String appLog = downloadModel.getQuickAppModel().getOpenUrl();
        boolean isSuccess;
        int type = -1;
        // Maps the click position to an event type: 1 gives 5, 2 gives 4, and any other value
        // keeps -1.
        switch (clickPosition) {
            case 1:
                type = 5;
                break;
            case 2:
                type = 4;
                break;
        }
        // Funnel type 3 is set before opening, so events reported during or after opening see it.
        if (downloadModel instanceof AdDownloadModel) {
            ((AdDownloadModel) downloadModel).setFunnelType(3);
        }
        // On success a click event and a quick-app event of the mapped type are sent. On failure
        // only a quick-app event with false is sent. The result tells the caller whether to fall
        // back to a download.
        isSuccess = com.ss.android.downloadlib.deeplink.DeepLinkOpener.openUrl(AppDownloadConfig.getContext(), appLog);
        if (isSuccess) {
            com.ss.android.downloadlib.event.DownloadEventReporter.getInstance().sendClickEvent(downloadId, clickPosition);
            Message msg = Message.obtain();
            msg.what = type;
            msg.obj = downloadModel.getId();
            com.ss.android.downloadlib.addownload.AdDownloadManager.getInstance().sendQuickAppEvent(this, type, downloadModel);
        } else {
            com.ss.android.downloadlib.event.DownloadEventReporter.getInstance().sendQuickAppEvent(downloadId, false, 0);
        }
        return isSuccess;
    }

    private void resumeDownloadAction(final boolean needWifi) {
        // Starts with zero id and byte counts. The callback reaches notifyDownloadStart only if no
        // pause arrived while the start was pending.
        stateManager.setTask(new AdModelBundle(downloadId, downloadModel, getEventConfig(), getDownloadController()));
        stateManager.startDownload(0, 0L, 0L, new StartCallback() {
            @Override
            public void run() {
                if (stateManager.getPaused()) {
                    return;
                }
                notifyDownloadStart(needWifi);
            }
        });
    }

    @Override
    public void onDownloadPaused() {
        // Releases this id's cached entry in AdModelCache.
        com.ss.android.downloadlib.addownload.model.AdModelCache.getInstance().release(downloadId);
    }

    public void onDownloadClicked(boolean notifyCallback) {
        // Sends a click event for position 1 first when asked, and then runs the normal click
        // handling.
        if (notifyCallback) {
            com.ss.android.downloadlib.event.DownloadEventReporter.getInstance().sendClickEvent(downloadId, 1);
        }
        handleDownloadAction();
    }

    @Override
    public void onComplianceResult(final int firstOrLink) {
        // Only 1 and 2 are accepted; any other value throws before any state is touched.
        if (firstOrLink != 1 && firstOrLink != 2) {
            throw new IllegalArgumentException($(351, 367, 4466));
        }
        eventHandler.setDownloadId(downloadId);
        // A bundle that is not ready is only reported; handling continues.
        if (!com.ss.android.downloadlib.addownload.model.AdModelCache.getInstance().getModelBundle(downloadId).isReady()) {
            com.ss.android.downloadlib.log.ExceptionLogger.getInstance().reportError($(367, 405, 3499));
        }
        // When the notifier needs a compliance check, the rest of the method is skipped. The
        // callback later continues the click: 1 runs onDownloadClicked and 2 runs
        // cancelNotificationAndStart.
        if (eventHandler.needsComplianceCheck(firstOrLink, downloadModel)) {
            DownloadCompletedCallback callback = new DownloadCompletedCallback() {
                private static short[] $ = {3434, 3378, 3380, 3391, 3350, 3363, 3380, 3360, 3369, 3380, 3371, 3332,
                        3379, 3378, 3378, 3369, 3368, 3333, 3370, 3375, 3365, 3373, 3452, 3914, 3918, 3922, 3918, 3847,
                        3913, 3906, 3920, 3847, 3904, 3906, 3923, 3847, 3914, 3918, 3922, 3918, 3847, 3907, 3906, 3906,
                        3927, 3915, 3918, 3913, 3916, 3847, 3905, 3910, 3918, 3915, 3869, 3847, 3919, 3910, 3913, 3907,
                        3915, 3906, 3939, 3912, 3920, 3913, 3915, 3912, 3910, 3907, 3847, 3918, 3907, 3869, 3488, 3499,
                        3507, 3498, 3496, 3499, 3493, 3488, 3483, 3497, 3501, 3505, 3501, 3483, 3498, 3489, 3507, 3483,
                        3497, 3493, 3510, 3503, 3489, 3504, 6209, 6218, 6226, 6219, 6217, 6218, 6212, 6209, 6266, 6216,
                        6220, 6224, 6220, 6266, 6216, 6212, 6231, 6222, 6208, 6225, 6266, 6209, 6208, 6208, 6229, 6217,
                        6220, 6219, 6222, 3310, 3301, 3325, 3300, 3302, 3301, 3307, 3310, 3285, 3303, 3299, 3327, 3299,
                        3285, 3296, 3327, 3303, 3322, 3285, 3303, 3307, 3320, 3297, 3311, 3326, 3285, 3321, 3327, 3305,
                        3305, 3311, 3321, 3321, 358, 318, 312, 307, 282, 303, 312, 300, 293, 312, 295, 264, 319, 318,
                        318, 293, 292, 265, 294, 291, 297, 289, 368, 4813, 4809, 4821, 4809, 4736, 4814, 4805, 4823,
                        4736, 4818, 4815, 4812, 4812, 4802, 4801, 4803, 4811, 4736, 4806, 4801, 4809, 4812, 4762, 4736,
                        4808, 4801, 4814, 4804, 4812, 4805, 4836, 4815, 4823, 4814, 4812, 4815, 4801, 4804, 4736, 4809,
                        4804, 4762, 2980, 2982, 2989, 2982, 2993, 2978, 2999, 2982, 3043, 2990, 2986, 2998, 2986, 3043,
                        2989, 2982, 2996, 3043, 2990, 2978, 2993, 2984, 2982, 2999, 3043, 2995, 2978, 2993, 2978, 2990,
                        3043, 2982, 2993, 2993, 2988, 2993};

                // Same helper as the outer one, but inside this anonymous class the name $
                // resolves to this class's own table.
                private static String $(int start, int end, int key) {
                    char[] chars = new char[end - start];
                    for (int index = 0; index < end - start; index++) {
                        chars[index] = (char) ($[start + index] ^ key);
                    }
                    return new String(chars);
                }

                @Override
                public void onSuccess() {
                    switch (firstOrLink) {
                        case 1:
                            Logger.d(TAG, $(23, 74, 3879) + downloadId + $(0, 23, 3398), null);
                            DownloadActionHandler.this.onDownloadClicked(true);
                            break;
                        case 2:
                            Logger.d(TAG, $(23, 74, 3879) + downloadId + $(0, 23, 3398), null);
                            DownloadActionHandler.this.cancelNotificationAndStart(true);
                            break;
                    }

                }

                @Override
                public void onFailure(String ex) {
                    // First tries to open through the notifier's model info. If that works, status
                    // 0 is reported and the download does not start. Otherwise status 1 is
                    // reported and the click continues as in onSuccess. Any exception is logged
                    // and the click is dropped.
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.putOpt($(74, 98, 3524), 1);
                        jsonObject.putOpt($(98, 127, 6181), ex);
                        boolean success = com.ss.android.downloadlib.deeplink.AppOpenHelper.tryOpenByDepend(DownloadActionHandler.this.getContext(),
                                eventHandler.modelInfo, ex, jsonObject, true, firstOrLink);
                        if (success) {
                            jsonObject.putOpt($(127, 160, 3210), 1);
                            ComplianceRequester.getInstance().reportStatusWithData(0, eventHandler.modelInfo, jsonObject);
                        } else {
                            jsonObject.putOpt($(127, 160, 3210), 0);
                            ComplianceRequester.getInstance().reportStatusWithData(1, eventHandler.modelInfo, jsonObject);
                            switch (firstOrLink) {
                                case 1:
                                    Logger.d(TAG, $(183, 225, 4768) + downloadId + $(160, 183, 330), null);
                                    DownloadActionHandler.this.onDownloadClicked(true);
                                    break;
                                case 2:
                                    Logger.d(TAG, $(183, 225, 4768) + downloadId + $(160, 183, 330), null);
                                    DownloadActionHandler.this.cancelNotificationAndStart(true);
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        com.ss.android.downloadlib.log.ExceptionLogger.getInstance().logThrowable(e, $(225, 261, 3011));
                    }
                }
            };
            ComplianceRequester.getInstance().loadAndCheck(eventHandler.modelInfo, callback);
            return;
        }
        // The notifier's click handling gets the first chance. When it declines, a quick app is
        // tried, and only when that fails does the click fall through to the download path for
        // position 1 or 2.
        if (!eventHandler.handleClick(getContext(), firstOrLink, wifiScene)) {
            boolean opened = openQuickApp(firstOrLink);
            String prefix = $(405, 423, 8797);
            switch (firstOrLink) {
                case 1:
                    if (!opened) {
                        DownloadLog.log(TAG, prefix + downloadId + $(428, 433, 5391), null);
                        onDownloadClicked(true);
                    }
                    break;
                case 2:
                    if (!opened) {
                        DownloadLog.log(TAG, prefix + downloadId + $(423, 428, 3987), null);
                        cancelNotificationAndStart(true);
                    }
                    break;
            }
        }
    }

    public void cancelNotificationAndStart(boolean needWifi) {
        cancelNotificationAndHandle(needWifi);
    }

    public void startDownloadFlow(final boolean needWifi, final boolean identityValidated) {
        // needWifi sends a click event for position 2 before any checks run.
        if (needWifi) {
            com.ss.android.downloadlib.event.DownloadEventReporter.getInstance().sendClickEvent(downloadId, 2);
        }
        // On target SDK 33, the model's file path is switched to the notifier's default path only
        // when none of the three permissions is held and the controller does not use a new
        // activity. Older targets check a single permission.
        if (PackageUtils.isTargetSdk33()) {
            if (!com.ss.android.downloadlib.deeplink.ClickEventHelper.hasPermission($(712, 748, 503))
                    && !com.ss.android.downloadlib.deeplink.ClickEventHelper.hasPermission($(748, 783, 175))
                    && !com.ss.android.downloadlib.deeplink.ClickEventHelper.hasPermission($(783, 818, 4080))
                    && !getDownloadController().enableNewActivity()) {
                downloadModel.setFilePath(eventHandler.getDefaultFilePath());
            }
        } else {
            if (!com.ss.android.downloadlib.deeplink.ClickEventHelper.hasPermission($(671, 712, 8213))
                    && !getDownloadController().enableNewActivity()) {
                downloadModel.setFilePath(eventHandler.getDefaultFilePath());
            }
        }
        // A per-model value of 0 means storage permission must be requested first: the download
        // resumes only if it is granted, and a denial just logs. Any other value resumes directly.
        // identityValidated is what resumeDownloadAction receives as needWifi.
        int enableStoragePermission = com.ss.android.downloadlib.deeplink.DownloadSettingsReader.getModelSettingInt(downloadModel);
        if (enableStoragePermission == 0) {
            DownloadLog.log(TAG, $(818, 832, 714), null);
            eventHandler.requestPermission(new PermissionCallback() {
                private static short[] $ = {1392, 1346, 1347, 1348, 1312, 1395, 1396, 1377, 1394, 1396, 1312, 1380,
                        1391, 1399, 1390, 1388, 1391, 1377, 1380, 4057, 4075, 4074, 4077, 3977, 4038, 4039, 4077, 4044,
                        4039, 4032, 4044, 4045};

                // Same helper as the outer one, but inside this anonymous class the name $
                // resolves to this class's own table.
                private static String $(int start, int end, int key) {
                    char[] chars = new char[end - start];
                    for (int index = 0; index < end - start; index++) {
                        chars[index] = (char) ($[start + index] ^ key);
                    }
                    return new String(chars);
                }

                @Override
                public void onGranted() {
                    DownloadLog.log(TAG, $(0, 19, 1280), null);
                    DownloadActionHandler.this.resumeDownloadAction(identityValidated);
                }

                @Override
                public void onDenied(String msg) {
                    DownloadLog.log(TAG, $(19, 32, 4009), null);
                }
            });
        } else {
            resumeDownloadAction(identityValidated);
        }
    }

    public boolean handleComplianceDialog2(boolean isFirstClick) {
        // The log message is prepared up front and logged whenever no dialog could be shown.
        String errorMessage = $(310, 351, 3181);
        if (buttonClickRef != null && buttonClickRef.get() != null) {
            try {
                // false asks the listener for the compliance dialog with true. true asks for the
                // market-failure compliance dialog instead. After either, the listener is dropped
                // and the method returns true.
                if (!isFirstClick) {
                    buttonClickRef.get().handleComplianceDialog(true);
                } else {
                    buttonClickRef.get().handleMarketFailedComplianceDialog();
                }
                buttonClickRef = null;
                return true;
            } catch (Exception e) {
            }
        }
        com.ss.android.downloadlib.log.ExceptionLogger.getInstance().logError(errorMessage);
        return false;
    }

    public void onIdle() {
        // Does nothing with no listeners. Otherwise listeners are told the task is idle, and the
        // task is marked -4, which needsRedownload (switch on) and onQueryResult both act on.
        if (listeners.size() == 0) {
            return;
        }
        for (DownloadStatusChangeListener listener : DownloadStatusNotifier.collectListeners(listeners)) {
            listener.onIdle();
        }
        if (downloadInfo != null) {
            downloadInfo.setStatus(-4);
        }
    }

    /**
     * Passed to stateManager.startDownload; the implementations here check the paused flag before
     * doing anything.
     */
    public interface StartCallback {
        void run();
    }

    public interface DownloadIdCallback {
        void onDownloadId(long id);
    }

    /**
     * An inner, non-static task. Its background step reads the outer downloadModel, and its result
     * is written back to the outer downloadInfo on the main thread.
     */
    public class DownloadInfoQueryTask extends AsyncTask<String, Void, DownloadInfo> {

        /**
         * Private, so only queryDownloadInfo creates instances.
         */
        private DownloadInfoQueryTask() {
        }

        @Override
        public DownloadInfo doInBackground(String... params) {
            // Runs off the main thread and does only lookups; all state changes wait for
            // onPostExecute.
            return queryInfo(params);
        }

        @Override
        public void onPostExecute(DownloadInfo downloadInfo) {
            onQueryResult(downloadInfo);
        }

        public DownloadInfo queryInfo(String... params) {
            // Null params, or a non-empty array with an empty first URL, give null.
            if (params != null && (params.length <= 0 || !TextUtils.isEmpty(params[0]))) {
                String url = "";
                // A non-empty third parameter (the extra URL) is preferred over the model URL for
                // both lookups below.
                if (params.length >= 3 && !TextUtils.isEmpty(params[2])) {
                    url = params[2];
                }
                String downloadUrl = params[0];
                DownloadInfo info = null;
                // When the model has a file path, the engine is searched first: by the id for
                // extra URL plus path, or by model URL plus path.
                if (downloadModel != null && !TextUtils.isEmpty(downloadModel.getFilePath())) {
                    if (!TextUtils.isEmpty(url)) {
                        int downloadId = Downloader.getInstance(AppDownloadConfig.getContext()).getDownloadId(url, downloadModel.getFilePath());
                        info = Downloader.getInstance(AppDownloadConfig.getContext()).getDownloadInfo(downloadId);
                    } else {
                        info = Downloader.getInstance(AppDownloadConfig.getContext()).getDownloadInfo(downloadUrl, downloadModel.getFilePath());
                    }
                }
                // If no task was found, or the model has no file path, AppDownloadComponents is
                // searched by the same URL.
                if (info == null) {
                    AppDownloadComponents actionStats = AppDownloadComponents.getInstance();
                    if (!TextUtils.isEmpty(url)) {
                        info = actionStats.getAppDownloadInfo(AppDownloadConfig.getContext(), url);
                    } else {
                        info = actionStats.getAppDownloadInfo(AppDownloadConfig.getContext(), downloadUrl);
                    }
                }
                return info;
            } else {
                return null;
            }
        }

        public void onQueryResult(DownloadInfo info) {
            super.onPostExecute(info);
            // A cancelled lookup, or a handler with no model, ignores the result so stale data
            // never replaces newer state.
            if (isCancelled() || downloadModel == null) {
                return;
            }

            try {
                // Checks the installed version of the model's package and records it in
                // InstalledVersionTracker before the task is chosen.
                AdInfoManager installedInfo = PackageUtils.checkInstalledVersion(downloadModel.getPackageName(), downloadModel.getVersionCode(), downloadModel.getVersionName());
                com.ss.android.downloadlib.addownload.model.InstalledVersionTracker.getInstance()
                        .update(downloadModel.getVersionCode(), installedInfo.getInstalledVersion(), com.ss.android.downloadlib.addownload.model.AdModelCache.getInstance().findAdInfo(info));
                boolean hasInstalledVersion = installedInfo.isInstalled();
                // A found task with a non-zero id is used when the app is installed or its file is
                // not missing. The old engine listener is removed first so it is not registered
                // twice.
                if (info != null && info.getId() != 0 && (hasInstalledVersion || !Downloader.getInstance(AppDownloadConfig.getContext()).isDownloadSuccessAndFileNotExist(info))) {
                    Downloader.getInstance(AppDownloadConfig.getContext()).removeTaskMainListener(info.getId());
                    // A task that onIdle marked -4 is dropped instead of being replaced by the
                    // lookup result.
                    if (downloadInfo != null && downloadInfo.getStatus() == -4) {
                        downloadInfo = null;
                    } else {
                        downloadInfo = info;
                        if (bugFixEnabled) {
                            Downloader.getInstance(AppDownloadConfig.getContext()).setMainThreadListener(downloadInfo.getId(), downloadListener, false);
                        } else {
                            Downloader.getInstance(AppDownloadConfig.getContext()).setMainThreadListener(downloadInfo.getId(), downloadListener);
                        }
                    }
                    // Listeners hear the chosen task; it can be null after the -4 case above.
                    eventHandler.notifyStatus(downloadInfo, getShortInfo(), DownloadStatusNotifier.collectListeners(listeners));
                } else {
                    // A finished task whose file is gone has its notification cancelled and is
                    // forgotten.
                    if (info != null && Downloader.getInstance(AppDownloadConfig.getContext()).isDownloadSuccessAndFileNotExist(info)) {
                        DownloadNotificationManager.getInstance().cancelNotification(info.getId());
                        downloadInfo = null;
                    }
                    // Any task still held is re-attached to the engine listener, with the overload
                    // chosen by the constructor's setting.
                    if (downloadInfo != null) {
                        Downloader.getInstance(AppDownloadConfig.getContext()).removeTaskMainListener(downloadInfo.getId());
                        if (bugFixEnabled) {
                            Downloader.getInstance(getContext()).setMainThreadListener(downloadInfo.getId(), downloadListener, false);
                        } else {
                            Downloader.getInstance(getContext()).setMainThreadListener(downloadInfo.getId(), downloadListener);
                        }
                    }
                    // If the app is not installed, listeners are told idle and no task is kept. If
                    // it is installed, a synthetic task for the model URL with status -3 is sent
                    // to listeners.
                    if (!hasInstalledVersion) {
                        for (DownloadStatusChangeListener listener : DownloadStatusNotifier.collectListeners(listeners)) {
                            listener.onIdle();
                        }
                        downloadInfo = null;
                    } else {
                        downloadInfo = new DownloadInfo.Builder(downloadModel.getDownloadUrl()).build();
                        downloadInfo.setStatus(-3);
                        eventHandler.notifyStatus(downloadInfo, getShortInfo(), DownloadStatusNotifier.collectListeners(listeners));
                    }
                }
                // The notifier always receives the final task, which may be null. Exceptions in
                // this block are only printed, so state set before the failure stays as it was.
                eventHandler.updateInfo(downloadInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
