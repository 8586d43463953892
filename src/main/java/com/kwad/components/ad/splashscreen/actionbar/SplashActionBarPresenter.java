/*
 * Shows the splash ad's action bar when asked and passes its clicks on to a listener. bindTemplate
 * stores the ad, creates or retargets a download listener whose text changes go to the bar's
 * label, and registers that listener with the download helper. The first call to show inflates the
 * stub or finds a root already in the layout, wires the click helper, fills the label and then
 * makes the root visible. Call bindTemplate before show, because that first setup reads the
 * template and info that bindTemplate stores, and call onUnbind to detach the download listener.
 */
package com.kwad.components.ad.splashscreen.actionbar;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.kwad.components.ad.splashscreen.SplashActionBarInfo;
import com.kwad.components.ad.splashscreen.SplashActionBarListener;
import com.kwad.components.core.download.apk.ApkDownloadHelper;
import com.kwad.sdk.R;
import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.widget.ViewActionHelper;
import com.kwad.sdk.widget.ViewActionListener;

public final class SplashActionBarPresenter implements ViewActionListener {
    private static short[] encodedChars = {4206, 4211, 4208, 4208, 4190, 4221, 4223, 4215, 4168, 4211, 4178, 4221,
            4200, 4213, 4202, 4217, 4156, 4209, 4174, 4211, 4211, 4200, 4170, 4213, 4217, 4203, 4175, 4200, 4201, 4222,
            4134, 4156, 326, 357, 377, 372, 358, 381, 340, 374, 353, 380, 378, 379, 343, 372, 359, 347, 372, 353, 380,
            355, 368, 349, 368, 377, 357, 368, 359};
    /**
     * Download listener built once by the first bindTemplate and reused for later templates; the
     * same instance is added to and removed from the download helper.
     */
    private ApkDownloadListener actionBarView;
    private SplashActionBarListener listener;
    private ViewStub viewStub;
    /**
     * Stays null until show finds a root, so a null value makes the next show retry the setup.
     */
    private ViewGroup rootView;
    private AdInfo mAdInfo;
    /**
     * Constructor flag that decides whether secondary clicks reach the listener.
     */
    private boolean canHide;
    private TextView actionBarText;
    private ViewActionHelper clickHelper;
    private View actionBarContainer;
    private ApkDownloadHelper mApkDownloadHelper;
    private ViewGroup parentView;
    private AdTemplate mAdTemplate;

    // Decodes an XOR-masked slice of the string table.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(chars);
    }

    public SplashActionBarPresenter(ViewGroup viewGroup, ViewStub viewStub, boolean closed, ApkDownloadHelper apkDownloadHelper) {
        parentView = viewGroup;
        this.viewStub = viewStub;
        mApkDownloadHelper = apkDownloadHelper;
        canHide = closed;
    }

    /**
     * A null info leaves the label's current text untouched.
     */
    private void bindActionBarData(SplashActionBarInfo splashActionBarInfo) {
        if (splashActionBarInfo == null) {
            return;
        }
        setText(splashActionBarInfo.getActionText());
    }

    /**
     * Text that arrives before show has found the label, or null text, is dropped rather than
     * stored for later.
     */
    private void setText(String str) {
        if (actionBarText != null && str != null) {
            actionBarText.setText(str);
        }
    }

    /**
     * Finds the container and label inside the root; the click helper reports taps on the
     * container back to onPrimaryAction and onSecondaryAction here.
     */
    private void initActionBar(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return;
        }
        actionBarContainer = viewGroup.findViewById(R.id.ksad_splash_actionbar_native);
        actionBarText = viewGroup.findViewById(R.id.ksad_splash_actionbar_text);
        clickHelper = new ViewActionHelper(actionBarContainer.getContext(), actionBarContainer, this);
        actionBarContainer.getContext();
        bindActionBarData(SplashActionBarInfo.create(mAdTemplate, mAdInfo, mApkDownloadHelper, 4));
    }

    /**
     * Events are silently dropped while no listener has been set.
     */
    private void dispatchTouchState(boolean isPrimaryAction, boolean fromActionBar) {
        if (listener != null) {
            listener.onActionBarEvent(isPrimaryAction, fromActionBar);
        }
    }

    /**
     * On a second call only the template on the existing download listener changes, and mAdInfo
     * keeps its old value when the new template is null.
     */
    public void bindTemplate(AdTemplate adTemplate) {
        mAdTemplate = adTemplate;
        if (actionBarView == null) {
            // The anonymous override routes each action-text change from downloads into the label
            // via setText.
            actionBarView = new ApkDownloadListener(parentView.getContext(), mAdTemplate) {
                @Override
                public void onActionTextChanged(String str) {
                    SplashActionBarPresenter.this.setText(str);
                }
            };
        } else {
            actionBarView.setAdTemplate(adTemplate);
        }
        if (adTemplate != null) {
            mAdInfo = AdTemplateHelper.getAdInfo(adTemplate);
        }
        if (mApkDownloadHelper != null && actionBarView != null) {
            mApkDownloadHelper.addDownloadListener(actionBarView);
        }
    }

    @Override
    public void onPrimaryAction(View view) {
        // Primary clicks are always forwarded; the second flag is true only when the clicked view
        // is the container itself.
        dispatchTouchState(true, view.equals(actionBarContainer));
    }

    public void setListener(SplashActionBarListener actionBarListener) {
        listener = actionBarListener;
    }

    @Override
    public void onSecondaryAction(View view) {
        // When the constructor flag is false, secondary clicks are ignored entirely.
        if (canHide) {
            dispatchTouchState(false, view.equals(actionBarContainer));
        }
    }

    public void show() {
        AdLogger.debug(decode(32, 59, 277), decode(0, 32, 4124) + viewStub);
        // Setup runs only while no root is held; later calls just make the existing root visible
        // again.
        if (rootView == null) {
            // Inflate the stub while it is still attached, else use the root already in the layout.
            ViewGroup viewGroup = viewStub != null && viewStub.getParent() != null ? (ViewGroup) viewStub.inflate() : parentView.findViewById(R.id.ksad_splash_actionbar_native_root);
            rootView = viewGroup;
            initActionBar(rootView);
        }
        // If neither the stub nor the layout produced a root, nothing is shown and the next call
        // tries again.
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Only undoes the registration from bindTemplate; the view's visibility is left as it is.
     */
    public void onUnbind() {
        if (mApkDownloadHelper != null && actionBarView != null) {
            mApkDownloadHelper.removeDownloadListener(actionBarView);
        }
    }
}
