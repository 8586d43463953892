package stark.common.basic.event;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * What the screens' events ask of the app's ad side: event 1 a banner, event 5 an express ad,
 * event 4 a reward video, a page event or the launch an ad by type. EventStatProxy hands each call
 * to the one registered.
 */
public interface IEventStat {

    /** Told when the event is done (the ad closed, failed or was not shown); the caller goes on. */
    interface IStatEventCallback {
        void onStatOKCb();
    }

    /** An event callback that is also told of an earned reward. */
    interface IStatEventRewardCallback extends IStatEventCallback {
        void onStatRewardCb(int amount);
    }

    void enableDebug(boolean enable);

    boolean isReviewing();

    void statDisable(boolean disable);

    void statLaunch(Activity activity);

    void statPage(Activity activity, int page, IStatEventCallback callback);

    void statEvent1(Activity activity, ViewGroup container);

    void statEvent1(Activity activity, ViewGroup container, boolean fullWidth);

    void statEvent1(Activity activity, ViewGroup container, float width, float height);

    void statEvent2(Activity activity);

    void statEvent3(Activity activity, IStatEventCallback callback);

    void statEvent4(Activity activity, IStatEventCallback callback);

    void statEvent4(Activity activity, IStatEventRewardCallback callback);

    void statEvent5(Activity activity, ViewGroup container);

    void statEvent5(Activity activity, ViewGroup container, float width, float height, IStatEventCallback callback);
}
