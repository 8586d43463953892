package stark.common.basic.utils;

import android.app.Activity;
import android.view.View;

/** Status bar look. */
public class StatusBarUtils {
    /** Dark status bar text and icons when dark is true, light ones otherwise. */
    public static void setSystemStatusTextColor(boolean dark, Activity activity) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
