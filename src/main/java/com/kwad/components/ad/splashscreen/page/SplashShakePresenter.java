/*
 * Shake-gesture splash presenter built directly on SplashPresenter rather than the shared base, so
 * it carries its own copy of the download listener and vibrator handling. onCreate fetches the
 * vibrator and inflates or finds the shake layout; onBind builds the action bar info, creates or
 * updates a ShakeDetector with the template's threshold, binds texts, optionally listens to
 * downloads, shows the layout, registers the sensor, starts the idle animation, records the show
 * and hooks gestures. A shake on a visible page with no blocking player plays the shake animation,
 * vibrates, converts with the shake value when the animation ends and rearms 500 ms later;
 * otherwise it only rearms. Taps on the view and gesture clicks convert with their own codes.
 */
package com.kwad.components.ad.splashscreen.page;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.kwad.components.ad.splashscreen.SplashActionBarInfo;
import com.kwad.components.ad.splashscreen.SplashCallback;
import com.kwad.components.ad.splashscreen.SplashContext;
import com.kwad.components.ad.splashscreen.actionbar.ActionBarStyler;
import com.kwad.components.ad.splashscreen.actionbar.ApkDownloadListener;
import com.kwad.components.ad.splashscreen.local.ShowRecordStore;
import com.kwad.components.ad.splashscreen.widget.KsShakeView;
import com.kwad.components.core.download.apk.ApkDownloadHelper;
import com.kwad.components.core.download.kwai.PlayerStateChecker;
import com.kwad.sdk.R;
import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.core.report.ReportEventBuilder;
import com.kwad.sdk.core.report.ReportHelper;
import com.kwad.sdk.core.response.adinfo.AdConfigHelper;
import com.kwad.sdk.core.response.adinfo.AdFlagHelper;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.sensor.ShakeCallback;
import com.kwad.sdk.core.sensor.ShakeDetector;
import com.kwad.sdk.utils.ThreadUtils;
import com.kwad.sdk.widget.GestureBinder;
import com.kwad.sdk.widget.GestureListener;

public final class SplashShakePresenter extends SplashPresenter implements View.OnClickListener, SplashCallback, ShakeCallback, GestureListener {

    private static long vibrateDurationMs;
    /**
     * Filled in the static block at the end of the class, which runs before any call to the
     * decoder below.
     */
    private static short[] getContext;
    private SplashActionBarInfo viewModel;
    private ViewGroup shakeLayout;
    private KsShakeView shakeView;
    private TextView shakeActionView;
    /**
     * Created on the first bind and reused on later binds with an updated threshold.
     */
    private ShakeDetector shakeController;
    private ApkDownloadListener adTemplateView;
    /**
     * Looked up once in onCreate, unlike the base class which looks it up on each click; stays
     * null if the context was null.
     */
    private Vibrator vibrator;
    /**
     * Set on each bind from the ad config and checked by onShakeAreaClick.
     */
    private boolean clickEnabled;

    // Decodes an XOR-encoded string from the table in the static block.
    private static String getContext(int n, int n2, int n3) {
        char[] cArray = new char[n2 - n];
        for (int i = 0; i < n2 - n; ++i) {
            cArray[i] = (char) (SplashShakePresenter.getContext[n + i] ^ n3);
        }
        return new String(cArray);
    }

    @Override
    public final void onCountdown(int n) {
    }

    @Override
    public final void onShakeDetected(double d) {
        boolean bl = PlayerStateChecker.isBlocking();
        // Needs both a visible page and no blocking player; if either fails the animation,
        // vibration and conversion are skipped and the detector is only rearmed after 500 ms.
        if (this.splashContext.pageState.isVisible() && !bl) {
            this.shakeView.playShakeAnimation(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    if (SplashShakePresenter.this.splashContext != null) {
                        // Conversion uses report code 157 with second argument 2 and fires only
                        // once the shake animation has ended, carrying the shake value passed to
                        // onShakeDetected.
                        SplashShakePresenter.this.splashContext.convertWithReport(SplashShakePresenter.this.getContext(), 157, 2, new SplashContext.ReportListener() {
                            @Override
                            public void onReport(ReportEventBuilder event) {
                                event.setShakeValue(d);
                            }
                        });
                    }
                    // Restarts the idle animation, and rearming is scheduled only from here, so on
                    // the handled path the detector is rearmed once the animation has ended plus
                    // 500 ms.
                    shakeView.startAnimation();
                    ThreadUtils.postDelayed(new Runnable() {
                        private static short[] getContext = {-19836, -19801, -19781, -19786, -19804, -19777, -19836, -19777, -19786, -19780, -19790, -19833, -19803, -19790, -19804, -19790, -19783, -19805, -19790, -19803, -21937, -21938, -21901, -21944, -21951, -21941, -21947, -21915, -21930, -21947, -21938, -21932, -22016, -21937, -21936, -21947, -21938, -21913, -21951, -21932, -21947, -21998};

                        private static String getContext(int n, int n2, int n3) {
                            char[] cArray = new char[n2 - n];
                            for (int i = 0; i < n2 - n; ++i) {
                                cArray[i] = (char) (getContext[n + i] ^ n3);
                            }
                            return new String(cArray);
                        }

                        @Override
                        public void run() {
                            AdLogger.d(getContext(0, 20, -19753), getContext(20, 42, -21984));
                            shakeController.rearm();
                        }
                    }, null, 500);
                }
            });
            // Vibration starts right away, while the shake animation is still playing.
            ThreadUtils.vibrate(this.getContext(), this.vibrator);
        } else {
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    shakeController.rearm();
                }
            }, null, 500);
        }
    }

    /**
     * Same flow as the base class version, duplicated because this class does not extend it; only
     * called for ads passing isOperationTypeOne.
     */
    private void initTemplateView() {
        SplashContext splashContext = this.splashContext;
        if (splashContext == null) {
            return;
        }
        if (this.adTemplateView == null) {
            this.adTemplateView = new ApkDownloadListener(this.getContext(), this.splashContext.mAdTemplate) {
                private static short[] getContext = {26611, 30044, 21534};

                private static String getContext(int n, int n2, int n3) {
                    char[] cArray = new char[n2 - n];
                    for (int i = 0; i < n2 - n; ++i) {
                        cArray[i] = (char) (getContext[n + i] ^ n3);
                    }
                    return new String(cArray);
                }

                @Override
                @SuppressLint("SetTextI18n")
                public final void onStatusTextChanged(String string) {
                    if (SplashShakePresenter.this.shakeActionView != null) {
                        // Puts a fixed three-character prefix from the inner table in front of the
                        // status text.
                        SplashShakePresenter.this.shakeActionView.setText(getContext(0, 3, 1509) + string);
                    }
                }
            };
        } else {
            this.adTemplateView.setAdTemplate(splashContext.mAdTemplate);
        }
        ApkDownloadHelper apkDownloadHelper = this.splashContext.mApkDownloadHelper;
        if (apkDownloadHelper != null) {
            apkDownloadHelper.addListener(this.adTemplateView);
        }
    }

    /**
     * Reads viewModel, so it must run after SplashActionBarInfo.create in onBind.
     */
    private void bindViews() {
        if (this.shakeActionView != null) {
            this.shakeActionView.setText(this.viewModel.getActionText());
        }
        if (this.shakeView != null) {
            this.shakeView.setShakeStyle(this.viewModel.getShakeStyle());
        }
        if (ActionBarStyler.shouldAdjustMargin(this.splashContext)) {
            // Only the top margin is set, to 60; -1 is passed for the other sides.
            ActionBarStyler.setMargins(this.shakeActionView, -1, 60, -1, -1);
        }
    }

    private void showShakeLayout() {
        if (this.shakeLayout != null && this.splashContext != null) {
            this.shakeLayout.setVisibility(View.VISIBLE);
            // Event code 185 is reported on each bind that shows the layout, against 184 in the
            // rotate presenter.
            ReportHelper.reportEvent(this.splashContext.mAdTemplate, 185, null);
        }
    }

    @Override
    public final void onShakeViewClick(View view) {
        // Logs a fixed prefix followed by the view's string form.
        AdLogger.d(SplashShakePresenter.getContext(13, 33, 4861), SplashShakePresenter.getContext(0, 13, 8590) + view);
        // Returns without converting when the ad info is not marked view-clickable; otherwise
        // converts with code 158 and second argument 1, the same as a tap through onClick.
        if (!AdFlagHelper.isViewClickable(AdTemplateHelper.getAdInfo(this.splashContext.mAdTemplate))) {
            return;
        }
        if (this.splashContext != null) {
            this.splashContext.convert(this.getContext(), 158, 1);
        }
    }

    @Override
    public final void onBind() {
        super.onBind();
        if (this.splashContext == null) {
            return;
        }
        AdInfo adInfo = AdTemplateHelper.getAdInfo(this.splashContext.mAdTemplate);
        this.getContext();
        // Passes 2 as the last argument where the rotate presenter passes 1.
        this.viewModel = SplashActionBarInfo.create(this.splashContext.mAdTemplate, adInfo, this.splashContext.mApkDownloadHelper, 2);
        // Threshold comes from the current template on each bind, so a reused detector is updated
        // rather than recreated.
        float f = AdFlagHelper.getShakeThreshold(this.splashContext.mAdTemplate);
        if (this.shakeController == null) {
            this.shakeController = new ShakeDetector(f);
            this.shakeController.setCallback(this);
        } else {
            this.shakeController.setThreshold(f);
        }
        this.bindViews();
        if (AdInfoHelper.isOperationTypeOne(adInfo)) {
            this.initTemplateView();
        }
        this.showShakeLayout();
        // The sensor starts only after the layout is visible and the texts are bound.
        this.shakeController.registerSensor(this.getContext());
        this.shakeView.post(new Runnable() {
            @Override
            public void run() {
                shakeView.startAnimation();
            }
        });
        ShowRecordStore.recordShow(this.getContext());
        this.clickEnabled = AdConfigHelper.isAreaClickEnabled(this.splashContext.mAdTemplate);
        // The binder instance is not kept; its constructor receives shakeView and this listener.
        new GestureBinder(this.shakeView.getContext(), this.shakeView, this);
        // Registered last, after the sensor is already running; removed again in onUnbind.
        this.splashContext.addCallback(this);
    }

    @Override
    public final void onShakeAreaClick(View view) {
        // Logs a fixed message followed by the current clickEnabled value.
        AdLogger.d(SplashShakePresenter.getContext(60, 80, 8041), SplashShakePresenter.getContext(33, 60, 3462) + this.clickEnabled);
        if (!this.clickEnabled) {
            return;
        }
        if (this.splashContext != null) {
            // Converts with code 153 using the clicked view's context rather than the presenter's.
            this.splashContext.convert(view.getContext(), 153, 1);
        }
    }

    @Override
    public final void reportAdShow() {
        ReportHelper.reportInteraction(this.splashContext.mAdTemplate);
    }

    @Override
    public final void releaseController() {
        // Stops sensor updates but leaves callbacks and the download listener in place.
        if (this.shakeController != null) {
            this.shakeController.unregisterSensor(this.getContext());
        }
    }

    @Override
    public final void onClick(View view) {
        AdLogger.d(SplashShakePresenter.getContext(89, 109, -27631), SplashShakePresenter.getContext(80, 89, -17560) + view);
        // Converts only for taps on shakeView itself with a bound context and template and a
        // view-clickable ad; code 158 matches onShakeViewClick.
        if (view.equals(this.shakeView) && this.splashContext != null && this.splashContext.mAdTemplate != null && AdFlagHelper.isViewClickable(AdTemplateHelper.getAdInfo(this.splashContext.mAdTemplate))) {
            this.splashContext.convert(this.getContext(), 158, 1);
        }
    }


    @Override
    public final void onCreate() {
        super.onCreate();
        Context context = this.getContext();
        if (context != null) {
            // The service name comes from the static table; with a null context the vibrator stays
            // null and is passed on as is.
            this.vibrator = (Vibrator) context.getSystemService(SplashShakePresenter.getContext(109, 117, 32422));
        }
        ViewStub viewStub = (ViewStub) this.findViewById(R.id.ksad_shake_layout);
        // Once the stub has been inflated it is no longer found, so the already inflated root is
        // looked up by its own id and a repeated onCreate does not inflate again.
        this.shakeLayout = viewStub != null ? (ViewGroup) viewStub.inflate() : (ViewGroup) this.findViewById(R.id.ksad_shake_root);
        this.shakeActionView = (TextView) this.shakeLayout.findViewById(R.id.ksad_shake_action);
        this.shakeView = (KsShakeView) this.shakeLayout.findViewById(R.id.ksad_shake_view);
        // Taps on the shake view are routed to onClick below.
        this.shakeView.setOnClickListener(this);
    }

    @Override
    public final void onUnbind() {
        super.onUnbind();
        AdLogger.d(SplashShakePresenter.getContext(117, 137, 12503), SplashShakePresenter.getContext(137, 145, 13583));
        // Removing the callback and the download listener both need the context still set; the
        // sensor and view are released either way.
        if (this.splashContext != null) {
            this.splashContext.removeCallback(this);
            if (this.adTemplateView != null && this.splashContext.mApkDownloadHelper != null) {
                this.splashContext.mApkDownloadHelper.removeListener(this.adTemplateView);
            }
        }
        if (this.shakeController != null) {
            this.shakeController.unregisterSensor(this.getContext());
        }
        if (this.shakeView != null) {
            // Released last, after the sensor has been unregistered.
            this.shakeView.release();
        }
    }

    static {
        // Read in slices by the decoder; each call site passes its own start index, end index and
        // key.
        getContext = new short[]{8673, 8672, 8669, 8679, 8672, 8681, 8674, 8683, 8666, 8687, 8702, 8628, 8622, 4782, 4749, 4753, 4764, 4750, 4757, 4782, 4757, 4764, 4758, 4760, 4781, 4751, 4760, 4750, 4760, 4755, 4745, 4760, 4751, 3561, 3560, 3541, 3562, 3567, 3554, 3555, 3516, 3494, 3555, 3560, 3559, 3556, 3562, 3555, 3541, 3562, 3567, 3557, 3565, 3525, 3562, 3567, 3557, 3565, 3516, 3494, 7994, 7961, 7941, 7944, 7962, 7937, 7994, 7937, 7944, 7938, 7948, 7993, 7963, 7948, 7962, 7948, 7943, 7965, 7948, 7963, -17657, -17658, -17621, -17660, -17663, -17653, -17661, -17582, -17592, -27582, -27551, -27523, -27536, -27550, -27527, -27582, -27527, -27536, -27526, -27532, -27583, -27549, -27532, -27550, -27532, -27521, -27547, -27532, -27549, 32464, 32463, 32452, 32468, 32455, 32466, 32457, 32468, 12420, 12455, 12475, 12470, 12452, 12479, 12420, 12479, 12470, 12476, 12466, 12423, 12453, 12466, 12452, 12466, 12473, 12451, 12466, 12453, 13664, 13665, 13658, 13665, 13677, 13670, 13665, 13675};
        SplashShakePresenter.vibrateDurationMs = 400;
    }
}
