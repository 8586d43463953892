/*
 * Decides whether and which ad to show for each IEventStat hook, then hands the request to the
 * abstract show methods that subclasses implement. Each hook first asks AppConfigManager.m(),
 * mainly through d(activity) and e(n), and calls shouldSkipAds() before asking for an ad. Banner
 * and express hooks store their containers in bannerViews, but only for the first activity
 * recorded in currentActivity, so that clearBanners can empty them later. Where a path shows no
 * ad, it usually calls onStatOKCb so the caller can go on; statEvent1 and statEvent3 never call
 * back.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;

import analytics.EventReporter;

import display.DpConverter;
import display.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stark.common.api.R;
import stark.common.basic.event.EventStatProxy;
import stark.common.basic.event.IEventStat;
import stark.common.basic.event.usersys.UserSysEventProxy;
import stark.common.basic.utils.DialogUtil;
import stark.common.basic.utils.MathUtil;
import stark.common.core.appconfig.AppConfigManager;

/**
 * Subclasses set up the ad provider in initAds and render ads in the five show methods; this class
 * only gates and dispatches.
 */
public abstract class BaseAdController implements IEventStat {
    /**
     * Set by the first banner or express hook call; nothing in this class resets it, so containers
     * from any later activity are never tracked.
     */
    public Activity currentActivity;
    /**
     * Supplies placement ids; while it is null, the banner, express, launch, page and reward paths
     * request no ad.
     */
    public AppConfigManager.ADConfig adConfig;
    public boolean debug = false;
    public boolean disabled = false;
    /**
     * Containers that clearBanners empties; the same container can be added more than once, which
     * only causes a repeated removeAllViews.
     */
    public List<ViewGroup> bannerViews = new ArrayList<>();

    private static short[] strData;
    /**
     * Builds a string of end - start chars by XOR-ing each entry of strData in [start, end) with
     * key; the range must lie inside strData.
     */
    private static String decryptString(int start, int end, int key) {
        char[] result = new char[end-start];
        for (int i = 0; i < end-start; i++) {
            result[i] = (char)(strData[start+i] ^ key);
        }
        return new String(result);
    }
    static
    {
     strData = new short[]{3473, 3478, 3459, 3478, 3463};
     
    }

    public abstract void initAds(Context context, AppConfigManager.ADConfig aDConfig);

    /**
     * True when statDisable(true) was called or the user proxy reports a VIP.
     */
    public boolean shouldSkipAds() {
        return disabled || UserSysEventProxy.getInstance().isVip();
    }

    @Override
    public void enableDebug(boolean enable) {
        this.debug = enable;
    }

    public abstract void showFullVideoAd(Activity activity, String placementId, IStatEventCallback cb);

    public abstract void showExpressAd(Activity activity, String placementId, ViewGroup container, float width, float height, IStatEventCallback cb);

    public abstract void showInterstitialAd(Activity activity, String placementId, IStatEventCallback cb);

    public abstract void showBannerAd(Activity activity, String placementId, ViewGroup container, float width, float height);

    public abstract void showRewardVideoAd(Activity activity, String placementId, IStatEventCallback cb);

    // Type 4 picks one of the other ad types at random.
    public void showAdByType(Activity activity, int i, IStatEventCallback iStatEventCallback) {
        // Types 1–3 map to the interstitial, full-video and reward-video ids; any other value
        // except 4 shows nothing and just calls the callback, e.g. type 0 or 5.
        if (i == 1) {
            showInterstitialAd(activity, this.adConfig.idInterstitial(), iStatEventCallback);
        } else if (i == 2) {
            showFullVideoAd(activity, this.adConfig.idFullVideo(), iStatEventCallback);
        } else if (i == 3) {
            showRewardVideoAd(activity, this.adConfig.idRewardVideo(), iStatEventCallback);
        } else if (i != 4) {
            if (iStatEventCallback != null) {
                iStatEventCallback.onStatOKCb();
            }
        } else {
            // Type 4 calls this method again with the value drawn by MathUtil.randomInt(1, 3).
            showAdByType(activity, MathUtil.randomInt(1, 3), iStatEventCallback);
        }
    }

    @Override
    public void statEvent1(Activity activity, ViewGroup viewGroup, float width, float height) {
        AppConfigManager instance = AppConfigManager.m();
        // Banner hook: config slot 1 must have ads enabled and d(activity) must be false;
        // otherwise it returns with no callback.
        if (!instance.d(activity) && instance.e(1).isADEnable()) {
            if (shouldSkipAds()) {
                // Skipping also removes views already shown in tracked containers and in the
                // passed one.
                clearBanners(viewGroup);
                return;
            }
            if (this.currentActivity == null) {
                this.currentActivity = activity;
            }
            // Containers from other activities still get the ad but are not tracked, so
            // clearBanners will not empty them.
            if (this.currentActivity == activity && viewGroup != null) {
                this.bannerViews.add(viewGroup);
            }
            if (this.adConfig != null) {
                showBannerAd(activity, this.adConfig.idBanner(), viewGroup, width, height);
            }
        }
    }

    @Override
    public void statEvent4(Activity activity, IStatEventCallback iStatEventCallback) {
        tryRewardVideo(activity, iStatEventCallback);
    }

    @Override
    public void statEvent5(Activity activity, ViewGroup viewGroup) {
        // Defaults to the full screen width converted from px to dp, height 0 and no callback.
        statEvent5(activity, viewGroup, DpConverter.pxToDp(ScreenUtils.getScreenWidth()), 0.0f, null);
    }

    @Override
    public void statLaunch(Activity activity) {
        AppConfigManager instance = AppConfigManager.m();
        // c(activity) runs before any gating, even when no launch ad follows.
        instance.c(activity);
        if (!instance.d(activity) && !shouldSkipAds() && this.adConfig != null) {
            // Slot 3 holds the launch settings; its ad type goes through showAdByType with a null
            // callback.
            AppConfigManager.AFTConfig launchConfig = instance.e(3);
            if (launchConfig.isADEnable()) {
                showAdByType(activity, launchConfig.getADType(), null);
            }
        }
    }

    @Override
    public boolean isReviewing() {
        return AppConfigManager.m().d(Utils.getApp());
    }

    public void reportEvent(Context context, String str, String str2) {
        HashMap<String, String> hashMap = new HashMap<>();
        // The value is stored under the one key produced by decryptString(0, 5, 3554); str is the
        // event name.
        hashMap.put(decryptString(0, 5, 3554), str2);
        EventReporter.onEvent(context, str, hashMap);
    }

    @Override
    public void statEvent1(Activity activity, ViewGroup viewGroup, boolean z) {
        // The flag z is ignored; height is 15% of the width in px, e.g. 1080 px wide gives 162.
        statEvent1(activity, viewGroup, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenWidth() * 0.15f);
    }

    @Override
    public void statEvent5(Activity activity, ViewGroup viewGroup, float width, float height, IStatEventCallback iStatEventCallback) {
        AppConfigManager instance = AppConfigManager.m();
        // Same flow as the banner hook but gated by config slot 2 and forwarding the caller's
        // callback to showExpressAd.
        if (!instance.d(activity) && instance.e(2).isADEnable()) {
            if (shouldSkipAds()) {
                clearBanners(viewGroup);
                return;
            }
            if (this.currentActivity == null) {
                this.currentActivity = activity;
            }
            if (this.currentActivity == activity && viewGroup != null) {
                this.bannerViews.add(viewGroup);
            }
            if (this.adConfig != null) {
                showExpressAd(activity, this.adConfig.idExpress(), viewGroup, width, height, iStatEventCallback);
            }
        }
    }

    @Override
    public void statPage(Activity activity, int i, IStatEventCallback iStatEventCallback) {
        AppConfigManager instance = AppConfigManager.m();
        // Every branch that shows neither an ad nor the dialog calls onStatOKCb; in the dialog
        // branch the callback goes to DialogConfirmListener.
        if (!instance.d(activity) && !shouldSkipAds() && this.adConfig != null) {
            AppConfigManager.PageFFTConfig pageConfig = instance.o(i);
            LogUtils.e(pageConfig);
            if (pageConfig == null) {
                if (iStatEventCallback != null) {
                    iStatEventCallback.onStatOKCb();
                }
            } else if (pageConfig.checkADState()) {
                AppConfigManager instance2 = AppConfigManager.m();
                AppConfigManager.CFMConfig confirmConfig = instance2.i();
                // Page 0, or a config with the dialog turned off, shows the ad at once; resetState
                // then runs after the show request.
                if (!confirmConfig.isShowDlg() || i == 0) {
                    showAdByType(activity, pageConfig.getADType(), iStatEventCallback);
                    pageConfig.resetState();
                    return;
                }
                // The VIP button text stays empty unless isShowVIPBtn() is true.
                String str = "";
                AppConfigManager.CFMTextConfig confirmText = instance2.j();
                if (confirmConfig.isShowVIPBtn()) {
                    str = confirmText.getVipText();
                }

                FrameLayout showYNCDlg =
                        DialogUtil.asYNCConfirm(activity, "", confirmText.getContent(), confirmText.getCancelText(), confirmText.getSureText(), str, new DialogConfirmListener(this, activity, pageConfig, iStatEventCallback), new DialogCancelListener(this, activity));
                ((ImageView) showYNCDlg.findViewById(R.id.iv_header)).setLayoutParams(new RelativeLayout.LayoutParams(-1, (ScreenUtils.getScreenWidth() * 4) / 5));
                RelativeLayout relativeLayout = (RelativeLayout) showYNCDlg.findViewById(R.id.rl_container);
                if (confirmConfig.isShowDlgAd()) {
                    // Square size: (1080 * 4 / 5) - 20 = 844 px, converted to dp; the express ad
                    // goes through EventStatProxy's instance, not directly through this object.
                    int b = DpConverter.pxToDp(((ScreenUtils.getScreenWidth() * 4) / 5) - 20);
                    EventStatProxy.getInstance().statEvent5(activity, relativeLayout, (float) b, (float) b);
                }
            } else if (iStatEventCallback != null) {
                iStatEventCallback.onStatOKCb();
            }
        } else if (iStatEventCallback != null) {
            iStatEventCallback.onStatOKCb();
        }
    }

    @Override
    public void statDisable(boolean z) {
        // Re-enabling does not show removed banners again; only the next hook call can.
        this.disabled = z;
        if (z) {
            clearBanners(null);
        }
    }

    public final void clearBanners(ViewGroup viewGroup) {
        // With nothing tracked it returns before touching viewGroup, so the passed container is
        // only emptied when at least one container is tracked.
        if (this.bannerViews.isEmpty()) {
            return;
        }
        for (ViewGroup viewGroup2 : this.bannerViews) {
            if (viewGroup2 != null) {
                viewGroup2.removeAllViews();
            }
        }
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }
        this.bannerViews.clear();
    }

    @Override
    public void statEvent1(Activity activity, ViewGroup viewGroup) {
        statEvent1(activity, viewGroup, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenWidth() * 0.15f);
    }

    @Override
    public void statEvent2(Activity activity) {

    }

    @Override
    public void statEvent3(Activity activity, IStatEventCallback iStatEventCallback) {
    }


    @Override
    public void statEvent4(Activity activity, IStatEventRewardCallback iStatEventRewardCallback) {
        // The reward callback is passed where an IStatEventCallback is expected, so it reaches
        // showRewardVideoAd and onStatOKCb the same way.
        tryRewardVideo(activity, iStatEventRewardCallback);
    }
    
    public final void tryRewardVideo(Activity activity, IStatEventCallback statEventCallback) {
        AppConfigManager instance = AppConfigManager.m();
        // Shows a reward video only when d(activity) is false, ads are not skipped and adConfig is
        // set; in every other case the callback is told to go on.
        if (!instance.d(activity) && !shouldSkipAds()) {
            AppConfigManager.ADConfig aDConfig = this.adConfig;
            if (aDConfig != null) {
                showRewardVideoAd(activity, aDConfig.idRewardVideo(), statEventCallback);
                return;
            }
        }
        if (statEventCallback != null) {
            statEventCallback.onStatOKCb();
        }
    }

    public interface AdResultCallback {
        void onResult(boolean b);
    }
}
