package ads;

import android.app.Activity;
import android.app.Dialog;

import stark.common.basic.event.IEventStat;
import stark.common.basic.utils.DialogUtil;
import stark.common.core.appconfig.AppConfigManager;

/** The page ad's confirmation dialog, accepted: the page's ad is shown and its count starts again. */
public class DialogConfirmListener implements DialogUtil.IConfirmListener {
    public final BaseAdController controller;
    public final Activity activity;
    public final AppConfigManager.PageFFTConfig pageConfig;
    public final IEventStat.IStatEventCallback callback;

    public DialogConfirmListener(BaseAdController controller, Activity activity, AppConfigManager.PageFFTConfig pageConfig, IEventStat.IStatEventCallback callback) {
        this.controller = controller;
        this.activity = activity;
        this.pageConfig = pageConfig;
        this.callback = callback;
    }

    @Override
    public void onConfirm(Dialog dialog) {
        controller.showAdByType(activity, pageConfig.getADType(), callback);
        pageConfig.resetState();
    }
}
