package stark.common.basic.base;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/** The home screen's exit dialog: its confirm view closes the app's screen, any other view just closes it. */
public class DefExitAppDialog extends Dialog {
    private final Activity mActivity;
    public View confirmView;

    public DefExitAppDialog(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    public static void onViewClick(DefExitAppDialog dialog, View view) {
        dialog.dismiss();
        if (view != null && view == dialog.confirmView) {
            dialog.mActivity.finish();
        }
    }
}
