package ads;

import android.app.Activity;
import android.app.Dialog;

import stark.common.basic.utils.DialogUtil;

/** The page ad's confirmation dialog, declined: no ad is shown and the callback is not told. */
public class DialogCancelListener implements DialogUtil.ICancelListener {
    public final BaseAdController controller;
    public final Activity activity;

    public DialogCancelListener(BaseAdController controller, Activity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public void onCancel(Dialog dialog) {
    }
}
