/*
 * Builds the content view of a subscribe dialog for a reward ad and turns button taps into
 * RewardBarListener calls. The constructor picks one of two layouts by whether the ad is a
 * universe live ad, and the same choice hides the close button. bindData fills the avatar, a title
 * with two colored ranges, two content texts and a video-detail line. Close and continue both
 * dismiss and continue, deny dismisses and denies, and the video-detail text reports an action
 * without dismissing.
 */
package com.kwad.components.ad.reward.apkinfo;

import android.app.DialogFragment;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwad.components.ad.reward.rewardbar.RewardBarInfo;
import com.kwad.components.ad.reward.rewardbar.RewardBarListener;
import com.kwad.sdk.R;
import com.kwad.sdk.core.imageloader.KSImageLoader;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdTemplate;

public final class LiveSubscribeDialog extends SessionContext implements View.OnClickListener {
    private static short[] encoded = {8039, 7985};
    private ImageView avatarIcon;
    private TextView titleText;
    private TextView contentTipText;
    private TextView contentText;
    private View continueButton;
    private View closeButton;
    private View denyButton;
    private TextView videoDetailText;
    /**
     * Optional receiver of dialog outcomes; each click checks it for null.
     */
    private RewardBarListener listener;
    /**
     * Fragment hosting this content; dismissed by the close, continue and deny buttons.
     */
    private DialogFragment dialog;
    private ViewGroup rootView;

    // XOR-decodes the characters in [start, end) of the encoded table with the given key
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

    public LiveSubscribeDialog(DialogFragment dialogFragment, AdTemplate adTemplate, LayoutInflater layoutInflater, ViewGroup viewGroup, RewardBarListener rewardBarListener) {
        this.dialog = dialogFragment;
        this.listener = rewardBarListener;
        if (AdInfoHelper.isUniverseLive(AdTemplateHelper.getAdInfo(adTemplate))) {
            // Inflated with attachToRoot false, so rootView isn't added to viewGroup here;
            // viewGroup only supplies layout params.
            this.rootView = (ViewGroup) layoutInflater.inflate(R.layout.ksad_live_origin_dialog, viewGroup, false);
            initView(true);
        } else {
            this.rootView = (ViewGroup) layoutInflater.inflate(R.layout.ksad_live_subscribe_dialog, viewGroup, false);
            initView(false);
        }
    }

    /**
     * Both layouts are searched with the same ids, so each must contain every view; z hides the
     * close button (GONE) but its listener is still set.
     */
    private void initView(boolean z) {
        this.closeButton = this.rootView.findViewById(R.id.ksad_live_subscribe_dialog_btn_close);
        this.titleText = (TextView) this.rootView.findViewById(R.id.ksad_live_subscribe_dialog_title);
        this.avatarIcon = (ImageView) this.rootView.findViewById(R.id.ksad_live_subscribe_dialog_icon);
        this.contentTipText = (TextView) this.rootView.findViewById(R.id.ksad_live_subscribe_dialog_content_txt);
        this.contentText = (TextView) this.rootView.findViewById(R.id.ksad_live_subscribe_dialog_content);
        this.continueButton = this.rootView.findViewById(R.id.ksad_live_subscribe_dialog_btn_continue);
        this.denyButton = this.rootView.findViewById(R.id.ksad_live_subscribe_dialog_btn_deny);
        this.videoDetailText = (TextView) this.rootView.findViewById(R.id.ksad_live_subscribe_dialog_vide_detail);
        if (z) {
            this.closeButton.setVisibility(8);
        }
        this.closeButton.setOnClickListener(this);
        this.continueButton.setOnClickListener(this);
        this.denyButton.setOnClickListener(this);
        this.videoDetailText.setOnClickListener(this);
    }

    /**
     * The avatar falls back to the default user avatar while loading or on failure.
     */
    public final void bindData(RewardBarInfo rewardBarInfo) {
        String avatarUrl = rewardBarInfo.getAvatarUrl();
        Drawable drawable = this.rootView.getContext().getResources().getDrawable(R.drawable.ksad_ic_default_user_avatar);
        KSImageLoader.loadCircleIcon(this.avatarIcon, avatarUrl, drawable);
        String title = rewardBarInfo.getTitle();
        // The title is colored only when both the view and the text exist.
        if (this.titleText != null && title != null) {
            SpannableString spannableString = new SpannableString(title);
            int color = getRootView().getResources().getColor(R.color.ksad_reward_main_color);
            // Characters 2 to 3 and the last two are colored with inclusive flags (18), so setSpan
            // needs a title of at least 4 characters.
            spannableString.setSpan(new ForegroundColorSpan(color), 2, 4, 18);
            spannableString.setSpan(new ForegroundColorSpan(color), title.length() - 2, title.length(), 18);
            this.titleText.setText(spannableString);
        }
        this.contentText.setText(rewardBarInfo.getContent());
        this.contentTipText.setText(rewardBarInfo.getContentTxt());
        TextView textView = this.videoDetailText;
        // The video title is placed into the decoded format string before display.
        textView.setText(String.format(decode(0, 2, 8002), rewardBarInfo.videoTitle));
    }

    @Override
    public final ViewGroup getRootView() {
        return this.rootView;
    }

    @Override
    public final void onClick(View view) {
        if (view.equals(this.closeButton)) {
            // Close and continue have the same effect: dismiss first, then notify the listener.
            this.dialog.dismiss();
            RewardBarListener rewardBarListener = this.listener;
            if (rewardBarListener != null) {
                rewardBarListener.onContinue();
            }
        } else if (view.equals(this.continueButton)) {
            this.dialog.dismiss();
            RewardBarListener rewardBarListener2 = this.listener;
            if (rewardBarListener2 != null) {
                rewardBarListener2.onContinue();
            }
        } else if (view.equals(this.denyButton)) {
            this.dialog.dismiss();
            RewardBarListener rewardBarListener3 = this.listener;
            if (rewardBarListener3 != null) {
                // Deny passes false to onDeny after dismissing.
                rewardBarListener3.onDeny(false);
            }
        } else if (view.equals(this.videoDetailText)) {
            RewardBarListener rewardBarListener4 = this.listener;
            if (rewardBarListener4 != null) {
                // Video detail reports action 131 with 2 and leaves the dialog open.
                rewardBarListener4.onAction(131, 2);
            }
        }
    }
}
