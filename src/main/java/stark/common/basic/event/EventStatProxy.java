package stark.common.basic.event;

import android.app.Activity;
import android.view.ViewGroup;

/** The screens' door to event statistics and the ads shown with them. */
public class EventStatProxy {
    private static final EventStatProxy INSTANCE = new EventStatProxy();

    public static EventStatProxy getInstance() {
        return INSTANCE;
    }

    public void statEvent1(Activity activity, ViewGroup container) {
    }

    public void statEvent5(Activity activity, ViewGroup container) {
    }
}
