package stark.common.basic.event;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * The screens' door to event statistics and the ads shown with them. The app hands it its
 * IEventStat (the ad controller) at start; without one, events show nothing and callbacks are told
 * at once that the event is done.
 */
public class EventStatProxy {
    private static final EventStatProxy INSTANCE = new EventStatProxy();
    private IEventStat mEventStat;

    public static EventStatProxy getInstance() {
        return INSTANCE;
    }

    public void init(IEventStat eventStat) {
        mEventStat = eventStat;
    }

    public IEventStat getEventStat() {
        return mEventStat;
    }

    public void statEvent1(Activity activity, ViewGroup container) {
        if (mEventStat != null) {
            mEventStat.statEvent1(activity, container);
        }
    }

    public void statEvent5(Activity activity, ViewGroup container) {
        if (mEventStat != null) {
            mEventStat.statEvent5(activity, container);
        }
    }

    public void statEvent5(Activity activity, ViewGroup container, float width, float height) {
        if (mEventStat != null) {
            mEventStat.statEvent5(activity, container, width, height, null);
        }
    }

    public void statEvent4(Activity activity, IEventStat.IStatEventCallback callback) {
        if (mEventStat != null) {
            mEventStat.statEvent4(activity, callback);
        } else if (callback != null) {
            callback.onStatOKCb();
        }
    }

    public void statEvent4(Activity activity, IEventStat.IStatEventRewardCallback callback) {
        if (mEventStat != null) {
            mEventStat.statEvent4(activity, callback);
        } else if (callback != null) {
            callback.onStatOKCb();
        }
    }

    public void statPage(Activity activity, int page, IEventStat.IStatEventCallback callback) {
        if (mEventStat != null) {
            mEventStat.statPage(activity, page, callback);
        } else if (callback != null) {
            callback.onStatOKCb();
        }
    }

    public void statLaunch(Activity activity) {
        if (mEventStat != null) {
            mEventStat.statLaunch(activity);
        }
    }

    public void statDisable(boolean disable) {
        if (mEventStat != null) {
            mEventStat.statDisable(disable);
        }
    }
}
