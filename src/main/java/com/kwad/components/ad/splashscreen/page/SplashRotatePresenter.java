/*
 * Rotation-gesture splash presenter that fills the base class hooks to inflate a rotate layout,
 * bind title and action text, and drive a gyroscope tracker that calls finishRotate when a
 * rotation is detected. A handled rotation, on a visible page with no blocking player, plays the
 * rotate animation, triggers a conversion reporting the trigger string, and vibrates; in every
 * case the tracker is rearmed after a delay. The presenter registers itself as a splash callback
 * on bind, and on unbind removes itself and unregisters the sensor.
 */
package com.kwad.components.ad.splashscreen.page;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.kwad.components.ad.splashscreen.SplashActionBarInfo;
import com.kwad.components.ad.splashscreen.SplashCallback;
import com.kwad.components.ad.splashscreen.SplashContext;
import com.kwad.components.ad.splashscreen.actionbar.ActionBarStyler;
import com.kwad.components.ad.splashscreen.local.ShowRecordStore;
import com.kwad.components.ad.splashscreen.widget.KsRotateView;
import com.kwad.components.core.download.kwai.PlayerStateChecker;
import com.kwad.sdk.R;
import com.kwad.sdk.core.report.ReportEventBuilder;
import com.kwad.sdk.core.report.ReportHelper;
import com.kwad.sdk.core.response.adinfo.AdFlagHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.core.sensor.GyroCallback;
import com.kwad.sdk.core.sensor.GyroscopeTracker;
import com.kwad.sdk.utils.ThreadUtils;

public final class SplashRotatePresenter
        extends SplashBasePresenter
        implements SplashCallback, GyroCallback {

    private static short[] getContext = {1704, 1675, 1687, 1690, 1672, 1683, 1705, 1684, 1679, 1690, 1679, 1694, 1707, 1673, 1694, 1672, 1694, 1685, 1679, 1694, 1673, 1052, 1053, 1062, 1053, 1041, 1050, 1053, 1047};
    private View rotateLayout;
    private TextView titleView;
    private TextView actionView;
    private SplashActionBarInfo viewModel;
    /**
     * Created on the first initController and reused on later binds with fresh rotate info;
     * unregistered both by releaseController and by onUnbind.
     */
    private GyroscopeTracker rotateController;
    private KsRotateView rotateView;

    // Decodes an XOR-encoded string from the table above.
    private static String getContext(int n, int n2, int n3) {
        char[] cArray = new char[n2 - n];
        for (int i = 0; i < n2 - n; ++i) {
            cArray[i] = (char) (SplashRotatePresenter.getContext[n + i] ^ n3);
        }
        return new String(cArray);
    }

    /**
     * Posted after every finishRotate call, handled or not, to rearm the tracker.
     */
    private Runnable finishRunnable = new Runnable() {
        @Override
        public final void run() {
            rotateController.rearm();
        }
    };

    @Override
    public final void setActionText(String string) {
        if (this.actionView != null) {
            this.actionView.setText(string);
        }
    }

    @Override
    public final void onCountdown(int n) {
    }

    @Override
    public final void finishRotate(String string) {
        // A rotation is only acted on when the page is visible and no player blocks; otherwise it
        // is just rearmed later.
        boolean bl = this.splashContext.pageState.isVisible();
        boolean bl2 = PlayerStateChecker.isBlocking();
        // Rearm delay: 1800 ms when the rotation is ignored, raised to 2000 ms when handled, e.g.
        // a visible page with no blocking player waits 2000 ms before the next rotation can be
        // picked up.
        long l = 1800;
        if (bl && !bl2) {
            this.rotateView.playRotateAnimation();
            if (this.splashContext != null) {
                // Report code 161 with second argument 2; the listener copies the trigger string
                // from the tracker onto the event.
                this.splashContext.convertWithReport(this.getContext(), 161, 2, new SplashContext.ReportListener() {
                    @Override
                    public final void onReport(ReportEventBuilder event) {
                        event.setTriggerInfo(string);
                    }
                });
            }
            this.vibrateOnClick();
            l = 2000;
        }
        ThreadUtils.postDelayed(this.finishRunnable, null, l);
    }

    @Override
    public final void onBind() {
        super.onBind();
        if (this.splashContext != null) {
            // Registered after the base onBind has already started the tracker; removed again in
            // onUnbind.
            this.splashContext.addCallback(this);
        }
    }

    @Override
    public final void initView() {
        // onCreate calls this once, and a ViewStub can be inflated only a single time; the other
        // three views are looked up after inflation so they can be found inside the new layout.
        this.rotateLayout = ((ViewStub)this.findViewById(R.id.ksad_rotate_layout)).inflate();
        this.titleView = (TextView)this.findViewById(R.id.ksad_rotate_text);
        this.actionView = (TextView)this.findViewById(R.id.ksad_rotate_action);
        this.rotateView = (KsRotateView)this.findViewById(R.id.ksad_rotate_view);
    }

    @Override
    public final void releaseController() {
        if (this.rotateController != null) {
            this.rotateController.unregisterSensor(this.getContext());
        }
    }

    @Override
    public final void bindTextViews() {
        AdInfo adInfo = AdTemplateHelper.getAdInfo(this.splashContext.mAdTemplate);
        this.getContext();
        // Passes 1 as the last argument where the shake presenter passes 2.
        this.viewModel = SplashActionBarInfo.create(this.splashContext.mAdTemplate, adInfo, this.splashContext.mApkDownloadHelper, 1);
        if (this.titleView != null) {
            this.titleView.setText(this.viewModel.getTitle());
        }
        if (this.actionView != null) {
            this.actionView.setText(this.viewModel.getActionText());
        }
    }

    @Override
    public final void showRotateLayout() {
        if (this.rotateLayout != null && this.splashContext != null) {
            this.rotateLayout.setVisibility(View.VISIBLE);
            // Event code 184 is reported on each bind that makes the layout visible.
            ReportHelper.reportEvent(this.splashContext.mAdTemplate, 184, null);
        }
    }

    @Override
    public final void startLocalTask() {
        // Called last in onBind, after the tracker and the animation have been started.
        ShowRecordStore.saveSecondaryRecord(this.getContext());
    }

    @Override
    public final void initController() {
        // Rotate info is read afresh from the template on every bind, so a reused tracker picks up
        // the new ad's settings.
        AdMatrixInfo.RotateInfo rotateInfo = AdFlagHelper.getRotateInfo(this.splashContext.mAdTemplate);
        if (this.rotateController == null) {
            this.rotateController = new GyroscopeTracker(rotateInfo);
            this.rotateController.setCallback(this);
        } else {
            this.rotateController.setRotateInfo(rotateInfo);
        }
    }

    @Override
    public final void startController() {
        // Relies on initController having run earlier in the same onBind, so the tracker is
        // non-null here.
        this.rotateController.registerSensor(this.getContext());
    }


    @Override
    public final void startRotation() {
        // Posting to the view's queue starts the animation later on the UI thread, after onBind
        // has returned.
        this.rotateView.post(new Runnable() {
            @Override
            public final void run() {
                rotateView.startAnimation();
            }
        });
    }

    @Override
    public final void applyActionStyle() {
        if (ActionBarStyler.shouldAdjustMargin(this.splashContext)) {
            // Only the top margin is set, to 60; -1 is passed for the other three sides.
            ActionBarStyler.setMargins(this.findViewById(R.id.ksad_rotate_action), -1, 60, -1, -1);
        }
    }

    @Override
    public final void reportStart() {
        ReportHelper.reportInteraction(this.splashContext.mAdTemplate);
    }

    @Override
    public final void onUnbind() {
        super.onUnbind();
        AdLogger.d(SplashRotatePresenter.getContext(0, 21, 1787), SplashRotatePresenter.getContext(21, 29, 1139));
        // Unregisters even if releaseController already did so.
        if (this.rotateController != null) {
            this.rotateController.unregisterSensor(this.getContext());
        }
        if (this.splashContext != null) {
            this.splashContext.removeCallback(this);
        }
    }
}
