/*
 * Shows a live-subscribe card in the reward flow: bindView inflates a stub and finds its views,
 * onBind fills them from a LiveSubscribeModel built from the ad template, and startAnimation
 * schedules a repeating shake of the badge and a one-time slide of the follower area. The shake
 * lives in shakeAnimator and restarts itself at each end while that field is non-null, so onUnbind
 * stops it by removing the pending starter, clearing the field and cancelling the animator. Taps
 * on the follow button and on the card root go to rewardPresenter with different codes. On
 * non-tablet screens the card width is set from a dimension resource.
 */
package com.kwad.components.ad.reward.apkinfo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwad.components.ad.config.AdConfigs;
import com.kwad.components.ad.reward.RewardPageContext;
import com.kwad.components.ad.reward.model.LiveSubscribeModel;
import com.kwad.sdk.R;
import com.kwad.sdk.core.imageloader.KSImageLoader;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.utils.ScreenUtils;
import com.kwad.sdk.utils.StringUtils;
import com.kwad.sdk.utils.ThreadUtils;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class LiveSubscribeCard extends FileUploadResultCallback implements View.OnClickListener {
    private static short[] encoded = {9671, 9674, 9686, 9678, 9671, 8585, 8596, 8591, 8602, 8591, 8594, 8596, 8597, 6901,
            6819, 18210, -32172, 25718, 27684, 32381, 2971, 2973, 2958, 2945, 2972, 2947, 2958, 2971, 2950, 2944, 2945,
            2998};
    /**
     * Circular advertiser avatar; its default-avatar drawable is also the placeholder for follower
     * icons.
     */
    private ImageView avatarIcon;
    /**
     * Non-null only while the shake should keep repeating; the end listener checks it before each
     * restart.
     */
    private Animator shakeAnimator;
    /**
     * Pending delayed task that builds the first shake; kept so onUnbind can remove it before it
     * runs.
     */
    private Runnable shakeStarter;
    private TextView badgeText;
    private ImageView kwaiLogo;
    private TextView nameText;
    private TextView descText;
    private View followerArea;
    private TextView followButton;
    private TextView countText;
    /**
     * Insertion order matches the three follower icon ids, so URLs are assigned to views in layout
     * order.
     */
    private Set<ImageView> followerIconViews = new LinkedHashSet<>();
    private RewardPageContext rewardPresenter;

    public LiveSubscribeCard(RewardPageContext rewardPageContext) {
        this.rewardPresenter = rewardPageContext;
    }

    // XOR-decodes the characters in [start, end) of the encoded table with the given key
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * These static accessors let the anonymous runnables and listeners below reach the card's
     * private fields and factories.
     */
    public static Animator setShakeAnimator(LiveSubscribeCard liveSubscribeCard, Animator animator) {
        liveSubscribeCard.shakeAnimator = animator;
        return animator;
    }

    public static Animator newSlideUpAnimator(LiveSubscribeCard liveSubscribeCard, View view) {
        return createSlideUpAnimator(view);
    }

    /**
     * Always builds the shake with 100 ms steps and an offset of 8, whatever duration and offset
     * are passed.
     */
    public static Animator newShakeAnimator(LiveSubscribeCard liveSubscribeCard, View view, long duration, float offset) {
        return createShakeAnimator(view, 100L, 8.0f);
    }

    public static Animator getShakeAnimator(LiveSubscribeCard liveSubscribeCard) {
        return liveSubscribeCard.shakeAnimator;
    }

    /**
     * Moves the view over 250 ms to a value from a dimension resource, with an ease-out curve
     * (control points 0,0 and 0.58,1).
     */
    private static Animator createSlideUpAnimator(View view) {
        PathInterpolator pathInterpolator = new PathInterpolator(0.0f, 0.0f, 0.58f, 1.0f);
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, decode(20, 32, 3055), view.getResources().getDimension(R.dimen.ksad_live_subscribe_card_count_area_trans_y));
        ofFloat.setDuration(250L);
        ofFloat.setInterpolator(pathInterpolator);
        return ofFloat;
    }

    public static View getFollowerArea(LiveSubscribeCard liveSubscribeCard) {
        return liveSubscribeCard.followerArea;
    }

    public static TextView getBadgeText(LiveSubscribeCard liveSubscribeCard) {
        return liveSubscribeCard.badgeText;
    }

    /**
     * Returns early when inflation gave no rootLayout; both the whole card and the follow button
     * send clicks to onClick.
     */
    private void initView() {
        ViewGroup viewGroup = this.rootLayout;
        if (viewGroup == null) {
            return;
        }
        this.badgeText = (TextView) viewGroup.findViewById(R.id.ksad_reward_live_subscribe_badge);
        this.kwaiLogo = (ImageView) this.rootLayout.findViewById(R.id.ksad_reward_live_subscribe_kwai_logo);
        this.avatarIcon = (ImageView) this.rootLayout.findViewById(R.id.ksad_reward_live_subscribe_icon);
        this.nameText = (TextView) this.rootLayout.findViewById(R.id.ksad_reward_live_subscribe_name);
        this.descText = (TextView) this.rootLayout.findViewById(R.id.ksad_reward_live_subscribe_desc);
        this.followButton = (TextView) this.rootLayout.findViewById(R.id.ksad_reward_live_subscribe_btn_follow);
        this.followerArea = this.rootLayout.findViewById(R.id.ksad_reward_live_subscribe_follower_area);
        ImageView imageView = (ImageView) this.rootLayout.findViewById(R.id.ksad_reward_live_subscribe_follower_icon1);
        ImageView imageView2 = (ImageView) this.rootLayout.findViewById(R.id.ksad_reward_live_subscribe_follower_icon2);
        ImageView imageView3 = (ImageView) this.rootLayout.findViewById(R.id.ksad_reward_live_subscribe_follower_icon3);
        this.followerIconViews.add(imageView);
        this.followerIconViews.add(imageView2);
        this.followerIconViews.add(imageView3);
        this.countText = (TextView) this.rootLayout.findViewById(R.id.ksad_reward_live_subscribe_count);
        this.rootLayout.setOnClickListener(this);
        this.followButton.setOnClickListener(this);
    }

    /**
     * Waits 500 ms on the badge's message queue, then builds the shake, stores it, hooks the
     * restart listener and starts it.
     */
    private void startBadgeShake() {
        this.badgeText.postDelayed(this.shakeStarter = new Runnable() {
            @Override
            public final void run() {
                Animator shake = LiveSubscribeCard.newShakeAnimator(LiveSubscribeCard.this, LiveSubscribeCard.getBadgeText(LiveSubscribeCard.this), 100L, 8.0f);
                LiveSubscribeCard.setShakeAnimator(LiveSubscribeCard.this, shake);
                LiveSubscribeCard.getShakeAnimator(LiveSubscribeCard.this).addListener(new AnimatorListenerAdapter() {
                    @Override
                    public final void onAnimationEnd(Animator animator) {
                        super.onAnimationEnd(animator);
                        // keep repeating the shake until the card is unbound
                        if (LiveSubscribeCard.getShakeAnimator(LiveSubscribeCard.this) != null) {
                            LiveSubscribeCard.getShakeAnimator(LiveSubscribeCard.this).start();
                        }
                    }
                });
                LiveSubscribeCard.getShakeAnimator(LiveSubscribeCard.this).start();
            }
        }, 500L);
    }

    /**
     * Runs the follower-area slide once, 2000 ms later on the UI thread.
     */
    private void startFollowerAreaSlide() {
        ThreadUtils.runOnUiThreadDelay(new Runnable() {
            @Override
            public final void run() {
                LiveSubscribeCard liveSubscribeCard = LiveSubscribeCard.this;
                LiveSubscribeCard.newSlideUpAnimator(liveSubscribeCard, LiveSubscribeCard.getFollowerArea(liveSubscribeCard)).start();
            }
        }, 2000L);
    }

    /**
     * Fills name, description, button text and avatar from the model; the logo loads only when the
     * configured URL is non-empty.
     */
    private void a(LiveSubscribeModel liveSubscribeModel) {
        this.nameText.setText(liveSubscribeModel.getTitle());
        this.descText.setText(liveSubscribeModel.getDescription());
        this.followButton.setText(liveSubscribeModel.getButtonText());
        String avatarUrl = liveSubscribeModel.getAvatarUrl();
        Drawable drawable = this.avatarIcon.getResources().getDrawable(R.drawable.ksad_ic_default_user_avatar);
        KSImageLoader.loadCircleIcon(this.avatarIcon, avatarUrl, drawable);
        String kwaiLogoUrl = AdConfigs.getKwaiLogoUrl();
        if (!StringUtils.isEmpty(kwaiLogoUrl)) {
            KSImageLoader.loadImage(this.kwaiLogo, kwaiLogoUrl, liveSubscribeModel.getPlaceholder());
        }
        // Without followers the area is set GONE; with followers it becomes VISIBLE and the count
        // text is set only for a non-empty count.
        if (liveSubscribeModel.hasFollowers()) {
            this.followerArea.setVisibility(0);
            String followCountText = liveSubscribeModel.getFollowCountText();
            if (!TextUtils.isEmpty(followCountText)) {
                this.countText.setText(String.format(decode(13, 20, 6864), followCountText));
            }
            if (liveSubscribeModel.getFollowerIcons() != null) {
                List<String> followerIcons = liveSubscribeModel.getFollowerIcons();
                int i = 0;
                // Icons match views by position: with 2 URLs the first two views become visible
                // and the third keeps its layout visibility, and URLs past the third are not
                // shown.
                for (ImageView imageView : this.followerIconViews) {
                    if (i < followerIcons.size()) {
                        imageView.setVisibility(0);
                        KSImageLoader.loadCircleIcon(imageView, followerIcons.get(i), drawable);
                    }
                    i++;
                }
                return;
            }
            return;
        }
        this.followerArea.setVisibility(8);
    }

    /**
     * Returns null for a null view; otherwise plays six steps in order, swinging the named
     * property 0 → offset → -offset → offset → -offset → 0.
     */
    private static Animator createShakeAnimator(View view, long duration, float offset) {
        if (view == null) {
            return null;
        }
        PathInterpolator pathInterpolator = new PathInterpolator(0.22f, 0.59f, 0.36f, 1.0f);
        // Pivot is the bottom-left corner; pivot Y reads the current height, so an unmeasured view
        // pivots at its top.
        view.setPivotX(0.0f);
        view.setPivotY(view.getHeight());
        // A 100 ms first step that holds its value at 1, delaying the swing; with duration 100 the
        // whole set lasts 100 + 100 + 200 + 200 + 200 + 100 = 900 ms.
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, decode(0, 5, 9638), 1.0f, 1.0f);
        ofFloat.setDuration(100L);
        String property = decode(5, 13, 8699);
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(view, property, 0.0f, offset);
        ofFloat2.setDuration(duration);
        ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(view, property, offset, -offset);
        ofFloat3.setDuration(duration * 2);
        // Only the two wide swings toward -offset use the decelerating curve; the other steps keep
        // the default interpolator.
        ofFloat3.setInterpolator(pathInterpolator);
        ObjectAnimator ofFloat4 = ObjectAnimator.ofFloat(view, property, -offset, offset);
        ofFloat4.setDuration(duration * 2);
        ObjectAnimator ofFloat5 = ObjectAnimator.ofFloat(view, property, offset, -offset);
        ofFloat5.setDuration(duration * 2);
        ofFloat5.setInterpolator(pathInterpolator);
        ObjectAnimator ofFloat6 = ObjectAnimator.ofFloat(view, property, -offset, 0.0f);
        ofFloat6.setDuration(duration);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(ofFloat, ofFloat2, ofFloat3, ofFloat4, ofFloat5, ofFloat6);
        return animatorSet;
    }

    public final void bindView(ViewGroup viewGroup) {
        super.inflateStub(viewGroup, R.id.ksad_reward_live_subscribe_stub, R.id.ksad_reward_live_subscribe_root);
        initView();
    }

    /**
     * Call after bindView, since both steps use views found there.
     */
    public final void startAnimation() {
        startBadgeShake();
        startFollowerAreaSlide();
    }

    @Override
    public final void onBind(ChatService ChatService) {
        super.onBind(ChatService);
        AdTemplate adTemplate = ChatService.getAdTemplate();
        if (adTemplate != null) {
            a(LiveSubscribeModel.fromTemplate(adTemplate));
        }
    }

    @Override
    public final void onClick(View view) {
        // Follow button reports code 29 with 1; a tap elsewhere on the card root reports 53 with
        // 2.
        if (view.equals(this.followButton)) {
            this.rewardPresenter.onAdClick(view.getContext(), 29, 1);
        } else if (view.equals(this.rootLayout)) {
            this.rewardPresenter.onAdClick(view.getContext(), 53, 2);
        }
    }

    @Override
    public final void onUnbind() {
        super.onUnbind();
        if (this.shakeStarter != null) {
            this.badgeText.removeCallbacks(this.shakeStarter);
            this.shakeStarter = null;
        }
        Animator animator = this.shakeAnimator;
        if (animator != null) {
            this.shakeAnimator = null;
            animator.cancel();
        }
    }

    @Override
    public final void updateLayoutWidth(boolean z) {
        super.updateLayoutWidth(z);
        Context context = this.rootLayout.getContext();
        if (!ScreenUtils.isTablet(context)) {
            ViewGroup.LayoutParams layoutParams = this.rootLayout.getLayoutParams();
            layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.ksad_live_subscribe_card_width_horizontal);
            this.rootLayout.setLayoutParams(layoutParams);
        }
    }
}
