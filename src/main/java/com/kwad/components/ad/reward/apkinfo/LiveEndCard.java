/*
 * Fills the end page shown after a live stream in the reward flow: bindView inflates a stub into
 * rootLayout and finds the child views, onBind shows the advertiser, and bindEndInfo shows like
 * and watch counts, the live duration and a bottom title. bindView should run before onBind and
 * bindEndInfo, which use the found views without null checks. The bottom title is either a
 * formatted count with two ranges in the reward main color, or a fixed text when rewardPresenter's
 * mShowRewardTip is off. Taps on the two bottom buttons are reported through rewardPresenter with
 * page type 24 and different click codes.
 */
package com.kwad.components.ad.reward.apkinfo;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwad.components.ad.reward.RewardPageContext;
import com.kwad.components.ad.reward.model.AdLiveEndResultData;
import com.kwad.sdk.R;
import com.kwad.sdk.core.imageloader.KSImageLoader;
import com.kwad.sdk.core.report.ReportEventBuilder;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

public final class LiveEndCard extends FileUploadResultCallback implements View.OnClickListener {
    private static short[] encoded = {4618, 4639, 4637, 4683, 4629, 4618, 4639, 4637, 4683, 4629, 4618, 4639, 4637, 4683,
            2443, 2462, 2460, 2506, 2452, 2443, 2462, 2460, 2506, 16756, 16549, 26016, 4316, 4234, 26923, -4107, 17290,
            17174, -27826, 20334, 18863, 16968, 23838, -31909, 24443, 22970, 21085, 29053, 28844, 21929, 8405, 8323,
            22818, -8196, 29571, 29471, -23737, 32615, 31142, 29249, 24165, 21593, 20584, 29534, 20617, -3860, 16877,
            -31135, -25863, -32729, 23302};
    private ImageView authorIcon;
    private TextView authorName;
    private TextView watchCountText;
    private TextView likeCountText;
    private TextView watchTimeText;
    private TextView bottomTitle;
    private TextView actionButton;
    private TextView desButton;
    /**
     * Page context that supplies the reward-tip flag and the ad template, and handles click
     * reporting.
     */
    private RewardPageContext rewardPresenter;

    // XOR-decodes the characters in [start, end) of the encoded table with the given key
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

    public LiveEndCard(RewardPageContext rewardPageContext) {
        this.rewardPresenter = rewardPageContext;
    }

    /**
     * Loads the app icon or portrait URL into a circular avatar, with the default user avatar as
     * placeholder, and shows the advertiser display name.
     */
    private void bindAuthor(AdTemplate adTemplate) {
        AdInfo adInfo = AdTemplateHelper.getAdInfo(adTemplate);
        Drawable drawable = this.authorIcon.getResources().getDrawable(R.drawable.ksad_ic_default_user_avatar);
        KSImageLoader.loadCircleIcon(this.authorIcon, AdInfoHelper.getAppIconOrPortraitUrl(adInfo), drawable);
        this.authorName.setText(AdInfoHelper.getAdvertiserDisplayName(adInfo));
    }

    /**
     * A missing rootLayout leaves every view field null; otherwise both bottom buttons send their
     * clicks to onClick.
     */
    private void initView() {
        ViewGroup viewGroup = this.rootLayout;
        if (viewGroup == null) {
            return;
        }
        this.authorIcon = (ImageView) viewGroup.findViewById(R.id.ksad_live_end_page_author_icon);
        this.authorName = (TextView) this.rootLayout.findViewById(R.id.ksad_author_name_txt);
        this.watchCountText = (TextView) this.rootLayout.findViewById(R.id.ksad_live_end_detail_watch_person_count);
        this.likeCountText = (TextView) this.rootLayout.findViewById(R.id.ksad_live_end_detail_like_person_count);
        this.watchTimeText = (TextView) this.rootLayout.findViewById(R.id.ksad_live_end_detail_watch_time);
        this.bottomTitle = (TextView) this.rootLayout.findViewById(R.id.ksad_live_end_bottom_title);
        this.actionButton = (TextView) this.rootLayout.findViewById(R.id.ksad_live_end_bottom_action_btn);
        this.desButton = (TextView) this.rootLayout.findViewById(R.id.ksad_live_end_bottom_des_btn);
        this.actionButton.setOnClickListener(this);
        this.desButton.setOnClickListener(this);
    }

    // splits a duration in milliseconds into hours, minutes and seconds
    private static String formatDuration(long millis) {
        // Each smaller unit subtracts the larger units already taken: 3,725,000 ms gives 1 hour,
        // 62 - 60 = 2 minutes, and 3725 - 120 - 3600 = 5 seconds.
        long hours = millis / 3600000L;
        long minutes = millis / 60000L - hours * 60L;
        long seconds = millis / 1000L - 60L * minutes - 3600L * hours;
        // Hours are shown only once at least one whole hour has passed; shorter durations use the
        // minutes-and-seconds format.
        if (hours > 0L) {
            return String.format(decode(0, 14, 4655), hours, minutes, seconds);
        }
        return String.format(decode(14, 23, 2478), minutes, seconds);
    }

    /**
     * Ignores a missing title view and any count of zero or less, so the current title stays
     * unchanged in those cases.
     */
    public final void updateBottomTitle(int count) {
        TextView textView = this.bottomTitle;
        if (textView != null && count > 0) {
            if (this.rewardPresenter.mShowRewardTip) {
                String format = String.format(decode(23, 36, 4345), count);
                SpannableString spannableString = new SpannableString(format);
                int color = getRootView().getResources().getColor(R.color.ksad_reward_main_color);
                // Flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE; the ranges are fixed offsets
                // (characters 3 to 5, and the last two), so the formatted text must be at least 6
                // characters long for setSpan to accept them.
                spannableString.setSpan(new ForegroundColorSpan(color), 3, 6, 18);
                spannableString.setSpan(new ForegroundColorSpan(color), format.length() - 2, format.length(), 18);
                this.bottomTitle.setText(spannableString);
                return;
            }
            textView.setText(decode(36, 41, 236));
        }
    }

    /**
     * Sets counts and duration from the push end info, then picks the bottom title by the
     * reward-tip flag of the given context rather than the stored one.
     */
    public final void bindEndInfo(RewardPageContext rewardPageContext, AdLiveEndResultData.AdLivePushEndInfo adLivePushEndInfo, long elapsedMillis) {
        this.likeCountText.setText(adLivePushEndInfo.mDisplayLikeUserCount);
        this.watchTimeText.setText(formatDuration(adLivePushEndInfo.mLiveDuration));
        this.watchCountText.setText(adLivePushEndInfo.mDisplayWatchingUserCount);
        if (rewardPageContext.mShowRewardTip) {
            // Remaining time is the ad's reward time minus elapsedMillis, clamped at zero, then
            // cut to whole seconds: 30,000 ms with 12,500 elapsed gives 17.
            long remainingSeconds = Math.max(AdInfoHelper.getRewardTimeMillis(AdTemplateHelper.getAdInfo(rewardPageContext.mAdTemplate)) - elapsedMillis, 0L) / 1000L;
            String format = String.format(decode(41, 54, 8432), (int) remainingSeconds);
            SpannableString spannableString = new SpannableString(format);
            int color = getRootView().getResources().getColor(R.color.ksad_reward_main_color);
            // Same fixed highlight ranges as updateBottomTitle, so this format also needs at least
            // 6 characters.
            spannableString.setSpan(new ForegroundColorSpan(color), 3, 6, 18);
            spannableString.setSpan(new ForegroundColorSpan(color), format.length() - 2, format.length(), 18);
            this.bottomTitle.setText(spannableString);
        } else {
            this.bottomTitle.setText(decode(54, 65, 4064));
        }
    }

    /**
     * The parent class inflates the stub into rootLayout, which initView needs before it can look
     * up children.
     */
    public final void bindView(ViewGroup viewGroup) {
        super.inflateStub(viewGroup, R.id.ksad_reward_origin_live_end_page_stub, R.id.ksad_live_end_page_layout_root);
        initView();
    }

    @Override
    public final void onBind(ChatService ChatService) {
        super.onBind(ChatService);
        // Author data comes from the template held by the bound ChatService.
        bindAuthor(ChatService.getAdTemplate());
    }

    @Override
    public final void onClick(View view) {
        ReportEventBuilder reportEventBuilder = new ReportEventBuilder();
        // Both buttons report with page type 24; the action button uses code 38 and the
        // description button 37, and other views are ignored.
        reportEventBuilder.setPageType(24);
        if (view.equals(this.actionButton)) {
            this.rewardPresenter.onAdClickWithReport(view.getContext(), 38, 1, 0L, false, reportEventBuilder);
        } else if (view.equals(this.desButton)) {
            this.rewardPresenter.onAdClickWithReport(view.getContext(), 37, 1, 0L, false, reportEventBuilder);
        }
    }
}
