/*
 * Shows a small clickable tip that leads the user into the playable ad, kept just above the action
 * bar. onCreate reads the config, and onBind inflates the tip once and sets its bottom margin,
 * either from made-up params for a JS action bar or later through onActionBarShown for a native
 * one. It also registers a play-end listener and a video progress listener. Once progress passes
 * totalDuration times scaleRatio, show(true) reports the element show once, moves the tip, makes
 * it visible and animates it two seconds later. A click hides the tip and asks
 * RewardPresenterManager to open the playable, the end page hides it, and onUnbind removes the
 * listeners.
 */
package com.kwad.components.ad.reward.presenter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwad.components.ad.reward.RewardPageContext;
import com.kwad.components.ad.reward.RewardPresenterManager;
import com.kwad.components.ad.reward.kwai.RewardConfig;
import com.kwad.components.ad.reward.listener.PlayEndPageAdapter;
import com.kwad.components.ad.reward.listener.PrioritizedPresenter;
import com.kwad.components.ad.reward.presenter.platdetail.actionbar.ActionBarShowListener;
import com.kwad.components.ad.reward.presenter.platdetail.actionbar.RewardActionBarControl;
import com.kwad.components.core.playable.PlayableSource;
import com.kwad.components.core.video.VideoPlayController;
import com.kwad.sdk.R;
import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.core.report.ReportEventBuilder;
import com.kwad.sdk.core.report.ReportHelper;
import com.kwad.sdk.core.response.adinfo.AdFlagHelper;
import com.kwad.sdk.widget.ValueAnimatorCompat;

import java.lang.ref.WeakReference;

public final class PlayablePreTipsPresenter extends BasePresenter implements View.OnClickListener, ActionBarShowListener {
    /**
     * Source for decodeString: each call takes one slice of this table and XORs it with a key. The
     * results are the animator property names and the logger tag and text.
     */
    private static short[] xorTable = {6381, 6379, 6392, 6391, 6378, 6389, 6392, 6381, 6384, 6390, 6391, 6337, 649,
            644, 664, 640, 649, 8720, 8721, 8766, 8732, 8715, 8726, 8720, 8721, 8765, 8734, 8717, 8748, 8727, 8720,
            8712, 8721, 8773, 8799, 8715, 8710, 8719, 8730, 8773, 8799, 4273, 4285, 4333, 4348, 4335, 4348, 4336,
            4334, 4275, 4341, 4344, 4340, 4346, 4341, 4329, 4263, 4285, 8744, 8740, 8820, 8805, 8822, 8805, 8809,
            8823, 8746, 8819, 8813, 8800, 8816, 8812, 8766, 8740, 7800, 7759, 7773, 7755, 7768, 7758, 7802, 7750,
            7755, 7763, 7755, 7752, 7750, 7759, 7802, 7768, 7759, 7806, 7747, 7770, 7769};

    /**
     * Duration applied to the whole show animation set, in milliseconds.
     */
    private static long animDuration = 300L;
    private ViewGroup rootView;
    private ImageView iconView;
    private TextView tipsTextView;
    /**
     * Fraction of pageContext.totalDuration that must play before the tip appears.
     */
    private float scaleRatio;
    private boolean showTipsOnBind;
    /**
     * Weak, so this presenter does not keep the action bar view reachable. show() reads it again
     * to re-measure the bar.
     */
    private WeakReference<View> actionBarRef;

    /**
     * Guards reportPlayDuration, so the element show is reported at most once per presenter, even
     * when hide and show alternate.
     */
    private boolean playDurationReported = false;

    // 用异或表解码 [start, end) 区间的字符串
    private static String decodeString(int start, int end, int key) {
        // The result has end - start chars, so (0, 12, key) gives 12 chars. start must not exceed
        // end, and end must not exceed the table length, or allocation or indexing throws.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (xorTable[start + i] ^ key);
        }
        return new String(chars);
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        scaleRatio = RewardConfig.getPlayablePreTipsRatio();
        // Tips appear only when the config does not block them and enables them. Otherwise the
        // progress listener never calls show.
        showTipsOnBind = !RewardConfig.isPlayablePreTipsBlocked() && RewardConfig.isPlayablePreTipsEnabled();
    }

    @Override
    public final void onBind() {
        super.onBind();

        // Runs only on the first bind. Inflating replaces the ViewStub, so a later lookup of the
        // stub returns null and the code falls back to the root's own id.
        if (rootView == null) {
            ViewStub stub = (ViewStub) findViewById(R.id.ksad_playable_pre_tips_stub);
            rootView = (ViewGroup) (stub != null ? stub.inflate() : findViewById(R.id.ksad_playable_pre_tips_root));
            initView();
        }

        // With a JS action bar there is no View to measure, so synthetic params stand in.
        // MATCH_PARENT selects the without-action-bar margin, and otherwise the fixed JS bar
        // height is used. Native bars instead report through onActionBarShown.
        if (pageContext.hasJsActionBar()) {
            if (AdFlagHelper.shouldHideActionBar(getContext(), pageContext.mAdTemplate)) {
                adjustBottomMargin(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                int height = rootView.getResources().getDimensionPixelSize(R.dimen.ksad_reward_js_actionbar_height);
                adjustBottomMargin(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
        } else {
            pageContext.actionBarControl.addActionBarShowListener(this);
        }

        // Both listeners are added on every bind, and onUnbind removes them to match.
        pageContext.addPlayEndPageListener(mPlayEndPageListener);
        if (pageContext.videoPlayer != null) {
            pageContext.videoPlayer.addPlayListener(tipsProgressListener);
        }
    }

    private void initView() {
        if (rootView == null)
            return;
        iconView = rootView.findViewById(R.id.ksad_playabel_pre_tips_icon);
        // Setting a plain color leaves a ColorDrawable as the icon background, which
        // buildShowAnimator needs in order to tween the color.
        iconView.setBackgroundColor(getContext().getResources().getColor(R.color.ksad_playable_pre_tips_icon_bg));
        tipsTextView = rootView.findViewById(R.id.ksad_playabel_pre_tips_text);

        // The whole tip is the click target, not just the icon or the text.
        rootView.setOnClickListener(this);
    }

    public PlayablePreTipsPresenter(RewardPageContext rewardContext) {
        this.rewardContext = rewardContext;
    }

    @Override
    public final void onUnbind() {
        super.onUnbind();

        pageContext.removePlayEndPageListener(mPlayEndPageListener);
        pageContext.actionBarControl.removeActionBarShowListener(this);
        if (pageContext.videoPlayer != null) {
            pageContext.videoPlayer.removePlayListener(tipsProgressListener);
        }
    }

    /**
     * Returns early when the tip is not inflated or is already visible, so repeated progress or
     * external calls neither re-measure nor start a second animation. The show report comes before
     * the visibility change.
     */
    public final void show(boolean animate) {
        if (rootView == null)
            return;
        if (rootView.getVisibility() == View.VISIBLE)
            return;
        reportPlayDuration();
        // Re-reads the action bar's current params, since they may have changed after
        // onActionBarShown.
        if (actionBarRef != null && actionBarRef.get() != null) {
            adjustBottomMargin(actionBarRef.get().getLayoutParams());
        }
        rootView.setVisibility(View.VISIBLE);
        if (animate) {
            // The animation starts 2000 ms after the tip becomes visible, so the tip first appears
            // in its resting state.
            this.rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    buildShowAnimator().start();
                }
            }, 2000L);
        }
    }

    /**
     * Only changes visibility. A later show() can make the tip visible again, but the report flag
     * keeps it from being reported twice.
     */
    public final void hide() {
        if (rootView == null)
            return;
        rootView.setVisibility(View.GONE);
    }

    @Override
    public final void onClick(View v) {
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
        RewardPresenterManager.getInstance().showPlayable(PlayableSource.PENDANT_CLICK_NOT_AUTO);
        ReportHelper.reportElementClick(pageContext.mAdTemplate, new ReportEventBuilder().setElementType(192)
                .setPlayDuration(pageContext.adLivePlayModule != null ? pageContext.adLivePlayModule.getPlayDuration() : pageContext.playModule.getPlayDuration()));
    }

    /**
     * Builds three animations that run together for animDuration: the root slides by the transx
     * dimension, the text fades from 0 to 1, and the icon background color moves from the tip
     * color to the main color. The color step exists only when the background is a ColorDrawable.
     */
    private Animator buildShowAnimator() {
        AnimatorSet animatorSet = new AnimatorSet();
        float transx = getContext().getResources().getDimension(R.dimen.ksad_reward_playable_pre_tips_transx);
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(rootView, decodeString(0, 12, 6297), transx);
        Drawable drawable = iconView.getBackground();
        ValueAnimator valueAnimator = null;
        if (drawable instanceof ColorDrawable) {
            final ColorDrawable colorDrawable = (ColorDrawable) drawable;
            valueAnimator = ValueAnimatorCompat.ofArgb(getContext().getResources().getColor(R.color.ksad_playable_pre_tips_icon_bg),
                    getContext().getResources().getColor(R.color.ksad_reward_main_color));
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int color = (Integer) animation.getAnimatedValue();
                    colorDrawable.setColor(color);
                }
            });
        }
        ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(tipsTextView, decodeString(12, 17, 744), 0f, 1.0f);

        animatorSet.playTogether(translateAnimator, valueAnimator, fadeInAnimator);
        animatorSet.setDuration(animDuration);
        return animatorSet;
    }

    // 调整bottomMargin，使提示位于ActionBar之上
    private void adjustBottomMargin(ViewGroup.LayoutParams actionBarLayoutParams) {
        if (actionBarLayoutParams == null)
            return;
        ViewGroup.LayoutParams tipsLayoutParams = rootView.getLayoutParams();
        if (tipsLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams tipsMarginLayoutParams = (ViewGroup.MarginLayoutParams) tipsLayoutParams;
            if (actionBarLayoutParams.height == -1) {
                tipsMarginLayoutParams.bottomMargin = rootView.getResources().getDimensionPixelSize(R.dimen.ksad_reward_playable_pre_tips_margin_bottom_without_actionbar);
            } else {
                int currentBottomMargin = rootView.getResources().getDimensionPixelSize(R.dimen.ksad_reward_playable_pre_tips_margin_bottom);
                if (actionBarLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams actionBarMarginParams = (ViewGroup.MarginLayoutParams) actionBarLayoutParams;
                    View view = actionBarRef != null ? actionBarRef.get() : null;
                    // 布局参数中的高度未确定时取View的实际高度
                    int actionBarHeight = actionBarMarginParams.height <= 0 && view != null ? view.getHeight() : actionBarMarginParams.height;
                    tipsMarginLayoutParams.bottomMargin = currentBottomMargin + actionBarHeight + actionBarMarginParams.bottomMargin;
                } else {
                    // Taken by plain LayoutParams such as the ones onBind builds for a JS bar: the
                    // margin is the base margin plus the given height.
                    tipsMarginLayoutParams.bottomMargin = currentBottomMargin + actionBarLayoutParams.height;
                }

            }
            rootView.setLayoutParams(tipsMarginLayoutParams);
        }
    }

    @Override
    public final void onActionBarShown(RewardActionBarControl.ShowActionBarResult result, View v) {
        // Keeps the bar view so show() can re-measure it later, logs the result with the bar's
        // height and width, then positions the tip at once.
        actionBarRef = new WeakReference<>(v);
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        String resultStr = new StringBuilder(decodeString(17, 41, 8831)).append(result)
                .append(decodeString(41, 58, 4253)).append(layoutParams.height)
                .append(decodeString(58, 74, 8708)).append(layoutParams.width).toString();
        AdLogger.d(decodeString(74, 95, 7722), resultStr);

        adjustBottomMargin(layoutParams);
    }

    private void reportPlayDuration() {
        // Locks on this presenter so two callers cannot both pass the flag check before it is set.
        synchronized (this) {
            if (!playDurationReported) {
                ReportHelper.reportElementShow(pageContext.mAdTemplate, null,
                        new ReportEventBuilder().setElementType(192)
                                .setPlayDuration(pageContext.adLivePlayModule != null ? pageContext.adLivePlayModule.getPlayDuration() : pageContext.playModule.getPlayDuration()));
                playDurationReported = true;
            }
        }
    }

    // The tips show once, when the share scaleRatio of the video has played, unless the config turns them off.
    private final VideoPlayController.PlayProgressListener tipsProgressListener = new VideoPlayController.PlayProgressListener() {
        @Override
        public void onPlayProgress(long positionMs) {
            // Example: totalDuration 30000 and scaleRatio 0.5 trigger at the first progress of at
            // least 15000 ms. The listener removes itself first, so progress shows the tip only
            // once.
            if (showTipsOnBind && positionMs >= pageContext.totalDuration * scaleRatio) {
                pageContext.videoPlayer.removePlayListener(this);
                show(true);
            }
        }
    };

    /**
     * When the play-end page appears the tip is hidden so it does not overlap that page.
     */
    private PrioritizedPresenter mPlayEndPageListener = new PlayEndPageAdapter() {
        @Override
        public final void onPlayEndPageShow() {
            PlayablePreTipsPresenter.this.hide();
        }
    };

}
