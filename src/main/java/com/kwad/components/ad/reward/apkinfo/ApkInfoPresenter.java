/*
 * Binds an ad's app details into a reward-screen card: icon, name, description, star rating, tags
 * and two action buttons. The card also reacts to clicks and to download progress. bindData builds
 * an ApkInfoModel from the AdTemplate, fills the views cached by the constructor, wires click
 * handling and schedules a delayed task. That task starts the InstallCardAnimator unless a click
 * was already recorded. Clicks go through onClick or onSecondaryClick into handleInstallClick,
 * which records the click and forwards it to the ApkInfoListener. The download callbacks rewrite
 * the start button's text once an ApkDownloadHelper is set, and unbind releases the listener, the
 * animator and the pending task.
 */
package com.kwad.components.ad.reward.apkinfo;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwad.components.ad.installcard.InstallCardAnimator;
import com.kwad.components.ad.reward.kwai.AdSessionBase;
import com.kwad.components.ad.widget.KsAppTagsView;
import com.kwad.components.core.download.apk.ApkDownloadHelper;
import com.kwad.sdk.R;
import com.kwad.sdk.core.config.AdConfig;
import com.kwad.sdk.core.download.kwai.FormatUtils;
import com.kwad.sdk.core.imageloader.KSImageLoader;
import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateInfoHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.widget.CreativeType;
import com.kwad.sdk.widget.IpCandidate;
import com.kwad.sdk.widget.KSRatingBar;

import java.util.List;

public final class ApkInfoPresenter extends FormatUtils implements IpCandidate {
    /**
     * Encoded character table for the log tag, the log message and the fallback button labels used
     * in this class; each use reads a fixed slice with its own key.
     */
    private static short[] encodedChars = {3632, 3585, 3610, 3640, 3615, 3607, 3614, 3634, 3600, 3587, 3605, 3623, 3608, 3604, 3590, 3641, 3604, 3613, 3585, 3604, 3587, 5878, 5879, 5850, 5877, 5872, 5882, 5874, 5817, 5872, 5879, 5866, 5869, 5880, 5877, 5877, 24607, 28913, -29668, 26431, 4982, 15054, 10166, -6464, -6977, -13049, -12161, 4361, 1421, 11317, 7445, 8262};
    private View installContainer;
    private Runnable refreshTask;
    private KsAppTagsView appTagsView;
    private View rootView;
    private ApkDownloadHelper mApkDownloadHelper;
    private ApkInfoListener actionListener;
    private TextView appDescView;
    private TextView appDescView2;
    private Button installActionButton;
    private Button installStartButton;
    private InstallCardAnimator cardPresenter;
    private ImageView appIconView;
    private KSRatingBar ratingBar;
    private AdTemplate mAdTemplate;
    private TextView appNameView;
    /**
     * Set by handleInstallClick and read by the delayed refresh task; once it is true, that task
     * does not start the card animation.
     */
    private volatile boolean installClicked = false;

    /**
     * Receives accepted clicks. isAppInstall is true for primary clicks and false for secondary
     * ones, and this class always passes 1 as the int argument.
     */
    public interface ApkInfoListener {
        void onActionClick(boolean isAppInstall, int i);
    }

    // XOR-decodes the slice [i, i2) of encodedChars with key i3
    private static String decodeString(int i, int i2, int i3) {
        // The output length is i2 - i, so the slice (0, 21) used for the log tag yields 21
        // characters; each entry is XORed with the key and narrowed to a char.
        char[] cArr = new char[i2 - i];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (encodedChars[i + i4] ^ i3);
        }
        return new String(cArr);
    }

    /**
     * Looks up the child views before the animator is created on the same root; the card shows no
     * data until bindData is called.
     */
    public ApkInfoPresenter(View view) {
        this.rootView = view;
        initView();
        this.cardPresenter = new InstallCardAnimator(view);
    }

    /**
     * These static accessors let the anonymous refresh task read the container, the click flag and
     * the animator of its enclosing presenter.
     */
    public static View getInstallContainer(ApkInfoPresenter apkInfoPresenter) {
        return apkInfoPresenter.installContainer;
    }

    public static boolean isInstallClicked(ApkInfoPresenter apkInfoPresenter) {
        return apkInfoPresenter.installClicked;
    }

    public static InstallCardAnimator getCardPresenter(ApkInfoPresenter apkInfoPresenter) {
        return apkInfoPresenter.cardPresenter;
    }

    /**
     * Only the install container and the two install buttons count, and clicks on any other view
     * id are ignored. The flag is set before the listener runs, so a refresh task that fires
     * afterwards skips the animation.
     */
    private void handleInstallClick(View v, boolean isAppInstall) {
        int id = v.getId();
        if (id == R.id.ksad_reward_apk_info_install_container || id == R.id.ksad_reward_apk_info_install_action || id == R.id.ksad_reward_apk_info_install_start) {
            AdLogger.debug(decodeString(0, 21, 3697), decodeString(21, 36, 5785));
            this.installClicked = true;
            ApkInfoListener listener = this.actionListener;
            if (listener != null) {
                listener.onActionClick(isAppInstall, 1);
            }
        }
    }

    /**
     * Caches the card's views by id; appDescView2 is not looked up here, only in bindData when the
     * tag fallback applies.
     */
    private void initView() {
        this.installActionButton = (Button) this.rootView.findViewById(R.id.ksad_reward_apk_info_install_action);
        this.installStartButton = (Button) this.rootView.findViewById(R.id.ksad_reward_apk_info_install_start);
        this.installContainer = this.rootView.findViewById(R.id.ksad_reward_apk_info_install_container);
        this.appIconView = (ImageView) this.rootView.findViewById(R.id.ksad_reward_apk_info_icon);
        this.appNameView = (TextView) this.rootView.findViewById(R.id.ksad_reward_apk_info_name);
        this.appDescView = (TextView) this.rootView.findViewById(R.id.ksad_reward_apk_info_desc);
        this.ratingBar = (KSRatingBar) this.rootView.findViewById(R.id.ksad_reward_apk_info_score);
        this.appTagsView = (KsAppTagsView) this.rootView.findViewById(R.id.ksad_reward_apk_info_tags);
    }

    @Override // com.kwad.sdk.widget.IpCandidate
    public final void onClick(View v) {
        // The primary click path is always reported as an app-install action.
        handleInstallClick(v, true);
    }

    public final void setActionListener(ApkInfoListener listener) {
        this.actionListener = listener;
    }

    /**
     * A null helper only clears the field; unbind later removes the listener from whichever helper
     * is stored at that time.
     */
    public final void setApkDownloadHelper(ApkDownloadHelper helper) {
        this.mApkDownloadHelper = helper;
        if (helper != null) {
            helper.addListener(this);
        }
    }

    @Override // com.kwad.sdk.widget.IpCandidate
    public final void onSecondaryClick(View v) {
        // Secondary clicks are forwarded only when the template allows install, and they are
        // reported with isAppInstall false.
        if (AdTemplateInfoHelper.isInstallEnabled(this.mAdTemplate)) {
            handleInstallClick(v, false);
        }
    }

    public final void bindData(AdTemplate adTemplate, boolean appDescFallback) {
        // The template is stored even when no model can be built, so the download callbacks can
        // still use it. A null template gives a null model and leaves the views untouched.
        this.mAdTemplate = adTemplate;
        ApkInfoModel from = ApkInfoModel.from(adTemplate);
        if (from == null) {
            return;
        }
        // The icon URL comes from the model's appDesc field, which from() fills with the portrait
        // or icon URL; appDescView shows the ad description held in privacyUrl.
        KSImageLoader.loadAppIcon(this.appIconView, ApkInfoModel.getAppDesc(from), adTemplate, 12);
        this.appNameView.setText(ApkInfoModel.getAppName(from));
        this.appDescView.setText(ApkInfoModel.getPrivacyUrl(from));
        this.ratingBar.setStar(ApkInfoModel.getRating(from));
        // When the template matches the reward key, the start button shows the ad's action
        // description and the rating is shown. Otherwise the button gets a fixed label from the
        // table and the rating is hidden.
        if (AdTemplateHelper.matchesAdInfo(adTemplate, AdSessionBase.getRewardKey(AdTemplateHelper.getAdInfo(adTemplate)))) {
            this.installStartButton.setText(AdInfoHelper.getAdActionDescription(AdTemplateHelper.getAdInfo(adTemplate)));
            this.ratingBar.setVisibility(View.VISIBLE);
        } else {
            this.installStartButton.setText(decodeString(36, 40, 2042));
            this.ratingBar.setVisibility(View.GONE);
        }
        // The action button text is the model's format string filled with the reward delay in
        // seconds.
        this.installActionButton.setText(from.getButtonText());
        this.installActionButton.setClickable(true);
        this.installStartButton.setClickable(true);
        this.installContainer.setClickable(true);
        // Each clickable view is wrapped in a CreativeType that is given this presenter as its
        // IpCandidate.
        new CreativeType(this.installActionButton, this);
        new CreativeType(this.installStartButton, this);
        new CreativeType(this.installContainer, this);
        List<String> appTags = ApkInfoModel.getAppTags(from);
        // With the fallback enabled and no tags, the first description is hidden and the same text
        // goes into the second description view, which is looked up only at this point.
        if (appDescFallback && appTags.size() == 0) {
            this.appDescView.setVisibility(View.GONE);
            this.appDescView2 = (TextView) this.rootView.findViewById(R.id.ksad_reward_apk_info_desc_2);
            this.appDescView2.setVisibility(View.VISIBLE);
            this.appDescView2.setText(ApkInfoModel.getPrivacyUrl(from));
        }
        // An empty list hides the tags view, but the view still receives the list.
        if (appTags.size() == 0) {
            this.appTagsView.setVisibility(View.GONE);
        }
        this.appTagsView.setAppTags(appTags);
        // The task is created once and reused by later binds until unbind clears it.
        if (this.refreshTask == null) {
            this.refreshTask = new Runnable() {
                private static short[] encodedChars = {-17259, -17211, -17196, -17209, -17200, -17189, -17215, -17155, -17200, -17188, -17198, -17187, -17215, -17265, -17259, -21563, -21516, -21521, -21555, -21526, -21534, -21525, -21561, -21531, -21514, -21536, -21550, -21523, -21535, -21517, -21556, -21535, -21528, -21516, -21535, -21514};

                private static String decodeString(int i, int i2, int i3) {
                    char[] cArr = new char[i2 - i];
                    for (int i4 = 0; i4 < i2 - i; i4++) {
                        cArr[i4] = (char) (encodedChars[i + i4] ^ i3);
                    }
                    return new String(cArr);
                }

                @Override // java.lang.Runnable
                public final void run() {
                    // Runs 1600 ms after a bind. It reads the container height only for the debug
                    // log, then starts the card animation unless a click was already recorded.
                    int height = ApkInfoPresenter.getInstallContainer(ApkInfoPresenter.this).getHeight();
                    String str = hashCode() + decodeString(0, 15, -17227) + height;
                    AdLogger.debug(decodeString(15, 36, -21628), str);
                    if (!ApkInfoPresenter.isInstallClicked(ApkInfoPresenter.this)) {
                        ApkInfoPresenter.getCardPresenter(ApkInfoPresenter.this).startAnimation();
                    }
                }
            };
        }
        // Posting on the container ties the task to that view, which is why unbind cancels it with
        // removeCallbacks on the same view.
        this.installContainer.postDelayed(this.refreshTask, 1600L);
    }

    public final void setActionText(String text, int status) {
        // Null text or a status of 0 leaves the current label in place; otherwise the start button
        // shows the text as given.
        if (this.installStartButton == null || text == null || status == 0) {
            return;
        }
        this.installStartButton.setText(text);
    }

    public final void unbind() {
        // Tears down in this order: stop the download callbacks, destroy the animator, then cancel
        // the pending refresh task. The task is set to null so that the next bindData builds a
        // fresh one.
        ApkDownloadHelper apkDownloadHelper = this.mApkDownloadHelper;
        if (apkDownloadHelper != null) {
            apkDownloadHelper.removeListener(this);
        }
        InstallCardAnimator installCardAnimator = this.cardPresenter;
        if (installCardAnimator != null) {
            installCardAnimator.onDestroy();
        }
        View view = this.installContainer;
        // Task cleanup is skipped when the container or the task is null.
        if (view == null || this.refreshTask == null) {
            return;
        }
        view.removeCallbacks(this.refreshTask);
        this.refreshTask = null;
    }

    public final void stopCard() {
        // Stops the animator without destroying it; cardPresenter is assigned in the constructor,
        // so it is non-null here.
        this.cardPresenter.stop();
    }

    @Override
    public final void onDownloadFailed() {
        // On failure, and also on idle, the button goes back to the ad's action description.
        // Without a bound template, each callback falls back to its own 4-character label from the
        // table.
        AdTemplate adTemplate = this.mAdTemplate;
        this.installStartButton.setText(adTemplate != null ? AdInfoHelper.getAdActionDescription(AdTemplateHelper.getAdInfo(adTemplate)) : decodeString(40, 44, 27069));
    }

    @Override
    public final void onDownloadFinished() {
        AdTemplate adTemplate = this.mAdTemplate;
        // Shows the install label once the download finishes, or empty text when no template was
        // bound.
        this.installStartButton.setText(adTemplate == null ? "" : AdInfoHelper.getInstallAppLabel(adTemplate));
    }

    /**
     * Leaves the label unchanged; the progress updates supply the text.
     */
    @Override
    public final void onDownloadStarted() {
    }

    @Override
    public final void onIdle() {
        AdTemplate adTemplate = this.mAdTemplate;
        this.installStartButton.setText(adTemplate != null ? AdInfoHelper.getAdActionDescription(AdTemplateHelper.getAdInfo(adTemplate)) : decodeString(44, 48, -24972));
    }

    @Override
    public final void onInstalled() {
        AdTemplate adTemplate = this.mAdTemplate;
        // After installation the button offers the open-app label, with a table fallback when no
        // template is bound.
        this.installStartButton.setText(adTemplate != null ? AdInfoHelper.getOpenAppLabel(AdTemplateHelper.getAdInfo(adTemplate)) : decodeString(48, 52, 32582));
    }

    @Override
    public final void onPaused(int i) {
        // A non-zero value stops the card animation and shows the value as formatted by
        // formatNumber. A value of 0 changes nothing here beyond the superclass call.
        super.onPaused(i);
        if (i != 0) {
            this.cardPresenter.stop();
            this.installStartButton.setText(AdInfoHelper.formatNumber(i));
        }
    }

    @Override
    public final void onProgressUpdate(int i) {
        // Works like pause, but formats with formatInt and makes no superclass call. Progress 0 is
        // ignored, so the animation keeps running until the first non-zero update.
        if (i != 0) {
            this.cardPresenter.stop();
            this.installStartButton.setText(AdInfoHelper.formatInt(i));
        }
    }

    /**
     * Snapshot of the values the card shows, built from an AdTemplate by from(); bindData reads it
     * through the static getters.
     */
    public static final class ApkInfoModel {
        private String appDesc;
        private String appName;
        private List<String> appTags;
        private String buttonFormat;
        private float rating;
        private String privacyUrl;
        /**
         * The default of 15 is always replaced in from(), either by the session delay or by the
         * config default.
         */
        private int rewardDelaySeconds = 15;

        public static ApkInfoModel from(AdTemplate adTemplate) {
            // Product ads take the product name and the advertiser portrait; other ads take the
            // app name and the app icon or portrait URL. The reward-key match then picks both the
            // delay source and the button format string.
            if (adTemplate == null) {
                return null;
            }
            AdInfo adInfo = AdTemplateHelper.getAdInfo(adTemplate);
            ApkInfoModel apkInfoModel = new ApkInfoModel();
            apkInfoModel.appName = AdTemplateHelper.isProductAd(adTemplate) ? AdInfoHelper.getProductName(adInfo) : AdInfoHelper.getAppName(adInfo);
            apkInfoModel.rating = AdInfoHelper.getAppScoreStars(adInfo);
            apkInfoModel.privacyUrl = AdInfoHelper.getAdDescription(adInfo);
            apkInfoModel.appDesc = AdTemplateHelper.isProductAd(adTemplate) ? AdInfoHelper.getAdvertiserPortraitUrl(adInfo) : AdInfoHelper.getAppIconOrPortraitUrl(adInfo);
            String string;
            if (AdTemplateHelper.matchesAdInfo(adTemplate, AdSessionBase.getRewardKey(AdTemplateHelper.getAdInfo(adTemplate)))) {
                apkInfoModel.rewardDelaySeconds = AdSessionBase.getRewardDelaySeconds();
                string = decodeString(0, 15, 6420);
            } else {
                apkInfoModel.rewardDelaySeconds = AdConfig.getDefaultRewardDelaySeconds();
                string = decodeString(15, 28, 2628);
            }
            apkInfoModel.buttonFormat = string;
            apkInfoModel.appTags = AdTemplateInfoHelper.getAppTagList(adTemplate);
            return apkInfoModel;
        }

        public static String getAppDesc(ApkInfoModel apkInfoModel) {
            return apkInfoModel.appDesc;
        }

        public static String getAppName(ApkInfoModel apkInfoModel) {
            return apkInfoModel.appName;
        }

        public static String getPrivacyUrl(ApkInfoModel apkInfoModel) {
            return apkInfoModel.privacyUrl;
        }

        public static float getRating(ApkInfoModel apkInfoModel) {
            return apkInfoModel.rating;
        }

        public static List getAppTags(ApkInfoModel apkInfoModel) {
            return apkInfoModel.appTags;
        }

        /**
         * Table holding the two button format strings decoded in from().
         */
        private static short[] encodedChars = {17053, -28207, 18274, 22087, -31848, 6449, 6503, 24774, 6452, 6452, 19195, -32366, 19138, 16450, 19365, 26379, -31860, -32350, 27265, -28111, 2657, 2615, 29590, -2744, -27966, 22930, 21266, 22773};

        // XOR-decodes the slice [i, i2) of encodedChars with key i3
        private static String decodeString(int i, int i2, int i3) {
            char[] cArr = new char[i2 - i];
            for (int i4 = 0; i4 < i2 - i; i4++) {
                cArr[i4] = (char) (encodedChars[i + i4] ^ i3);
            }
            return new String(cArr);
        }

        public final String getButtonText() {
            // The delay is the only format argument, so the chosen format string decides where the
            // number appears; for example, a delay of 15 is passed as Integer 15.
            return String.format(this.buttonFormat, Integer.valueOf(this.rewardDelaySeconds));
        }
    }
}
