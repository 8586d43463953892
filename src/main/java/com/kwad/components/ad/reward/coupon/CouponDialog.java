/*
 * Shows a coupon card filled from the first coupon in an ad template's product info, animates it
 * in, and after a delay animates it out toward a target window position. The constructor inflates
 * the layout and looks up the views. bindModel then fills the text and posts the entry animation
 * to the root view. When the entry animation ends, event 169 is reported, the background starts
 * fading, and a delayed task starts the exit animation. When the exit animation ends, the
 * listener's onDialogDismiss is called, and clicks on the action button go to onCouponClick.
 */
package com.kwad.components.ad.reward.coupon;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwad.components.ad.reward.apkinfo.ChatService;
import com.kwad.components.ad.reward.apkinfo.RewardDialogBase;
import com.kwad.components.ad.reward.kwai.RewardUtils;
import com.kwad.sdk.R;
import com.kwad.sdk.ui.kwai.ViewUtils;
import com.kwad.sdk.core.report.ReportHelper;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.model.CouponInfo;
import com.kwad.sdk.utils.ThreadUtils;

public final class CouponDialog extends RewardDialogBase implements View.OnClickListener {

    private final ViewGroup rootView;
    private Listener listener;

    /**
     * Builds a 500 ms exit set with four parts: alpha and scale both run from 1 to 0 on one path
     * curve, a sequential pair of animators runs on a further property, and a translation moves
     * the card's center onto targetPosition when both positions are known.
     */
    private Animator createExitAnimation(View target) {
        PathInterpolator interpolator = new PathInterpolator(0.89F, 0.02F, 0.72F, 1F);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(target, decrypt(17, 23, 9775), 1f, 0f);
        ObjectAnimator scaleAnim = ObjectAnimator.ofFloat(target, decrypt(23, 29, 4315), 1f, 0f);
        alphaAnim.setInterpolator(interpolator);
        scaleAnim.setInterpolator(interpolator);

        ObjectAnimator dragXAnim = null;
        ObjectAnimator dragYAnim = null;
        // targetPosition must hold an x and a y; a null or shorter array skips the drag.
        if (targetPosition != null && targetPosition.length >= 2) {
            int[] startLocation = ViewUtils.getCenterLocationInWindow(target);
            // Without a start location the card only fades and shrinks in place
            if (startLocation != null) {
                PathInterpolator dragInterpolator = new PathInterpolator(0.33F, 0F, 0.83F, 1F);
                // Only an end value is passed, so each animator starts from the view's current
                // translation. The offset is target minus current center: a target of (500, 1200)
                // and a center of (300, 800) give offsets 200 and 400.
                dragXAnim = ObjectAnimator.ofFloat(target, decrypt(29, 41, 3090),
                        targetPosition[0] - startLocation[0]);
                dragYAnim = ObjectAnimator.ofFloat(target, decrypt(41, 53, 2393),
                        targetPosition[1] - startLocation[1]);

                dragXAnim.setInterpolator(dragInterpolator);
                dragYAnim.setInterpolator(dragInterpolator);
            }
        }

        // The first step holds the value at 1, so in the sequential set the drop to 0 happens only
        // in the second step.
        ObjectAnimator deformInAnim = ObjectAnimator.ofFloat(target, decrypt(53, 58, 9687), 1f, 1f);
        deformInAnim.setDuration(200);
        ObjectAnimator deformOutAnim = ObjectAnimator.ofFloat(target, decrypt(53, 58, 9687), 1f, 0f);
        deformOutAnim.setDuration(200);
        AnimatorSet deformAnimSet = new AnimatorSet();
        deformAnimSet.playSequentially(deformInAnim, deformOutAnim);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500);
        // dragXAnim and dragYAnim are created together, so a non-null dragXAnim means dragYAnim is
        // set too.
        if (dragXAnim != null) {
            animatorSet.playTogether(alphaAnim, scaleAnim, deformAnimSet, dragXAnim, dragYAnim);
        } else {
            animatorSet.playTogether(alphaAnim, scaleAnim, deformAnimSet);
        }
        return animatorSet;
    }

    /**
     * Callbacks from the dialog: onCouponClick fires on the action button, and onDialogDismiss
     * fires once the exit animation has ended.
     */
    public interface Listener {
        void onCouponClick();

        void onDialogDismiss();
    }

    /**
     * Holds the display texts copied from one CouponInfo.
     */
    public static final class CouponContent {
        private CharSequence title;
        private CharSequence valueText;
        private CharSequence descText;
        private CharSequence actionText;

        private CouponContent(CouponInfo couponInfo) {
            this.title = couponInfo.displayTitle;
            this.valueText = couponInfo.displayValue;
            // An empty displayBase gives an empty description; otherwise displayBase is put into a
            // format string built by decrypt.
            this.descText = !TextUtils.isEmpty(couponInfo.displayBase)
                    ? String.format(decrypt(0, 5, 6662), couponInfo.displayBase) : "";
            this.actionText = couponInfo.displayActionWords;
        }

        /**
         * A null coupon gives null content, which bindCoupon treats as nothing to bind.
         */
        private static CouponContent fromInfo(CouponInfo couponInfo) {
            return couponInfo != null ? new CouponContent(couponInfo) : null;
        }

        /**
         * Only the first coupon in the list is used. The result is null when there is no product
         * info, or when its coupon list is null or empty.
         */
        public static CouponContent fromTemplate(AdTemplate adTemplate) {
            AdInfo adInfo = AdTemplateHelper.getAdInfo(adTemplate);
            AdProductInfo adProductInfo = AdInfoHelper.getProductInfo(adInfo);

            if (adProductInfo != null && adProductInfo.couponList != null
                    && adProductInfo.couponList.size() > 0) {
                return fromInfo(adProductInfo.couponList.get(0));
            }
            return null;
        }

        /**
         * Prepends one character to the value and gives only that first character (span 0 to 1)
         * the prefix text size from resources. INCLUSIVE_EXCLUSIVE means text inserted at the very
         * start would also take that size.
         */
        public final CharSequence getValueText(Context context) {
            SpannableString ss = new SpannableString(
                    decrypt(5, 6, 3594) + valueText);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(
                    context.getResources().getDimensionPixelSize(
                            R.dimen.ksad_coupon_dialog_value_prefix_text_size));
            ss.setSpan(sizeSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return ss;
        }

        public final CharSequence getDescText() {
            return descText;
        }

        public final CharSequence getActionText() {
            return actionText;
        }

        public final CharSequence getTitle() {
            return title;
        }

        /**
         * Builds a string of length end - start by XOR-ing each stored short in [start, end) with
         * key and keeping the low 16 bits as a char. Both bounds must lie within the array, with
         * start no greater than end.
         */
        private static String decrypt(int start, int end, int key) {
            char[] arr = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                arr[i] = (char) (encryptedStrings[start + i] ^ key);
            }
            return new String(arr);
        }

        // 加密字符数组
        private static short[] encryptedStrings = {29927, 6691, 6773, 18921, 28462, 3759};
    }

    private TextView titleView;
    private TextView contentView;
    private TextView descView;

    private ImageView bgView;

    private Button actionButton;

    private View cardView;

    private int[] targetPosition;

    /**
     * The view is inflated with attachToRoot false, so the caller must add getRootView() to a
     * parent itself. targetPosition is kept as the same array reference.
     */
    public CouponDialog(Context ctx, ViewGroup container, int[] targetPosition) {
        this.targetPosition = targetPosition;
        rootView = (ViewGroup) LayoutInflater.from(ctx)
                .inflate(R.layout.ksad_reward_coupon_dialog, container, false);
        bindViews(rootView);
    }

    public final void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public final void bindModel(ChatService chatService) {
        super.bindModel(chatService);
        AdTemplate adTemplate = chatService.getAdTemplate();
        bindCoupon(CouponContent.fromTemplate(adTemplate));

        // The delay is read once so that the background fade and the exit timer both use the same
        // value.
        final long actionBarExposureDelay = RewardUtils.getDelay();
        // Posting defers the animation to a later pass of the root view's message queue, after
        // this binding has returned.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                final Animator enterAnim = createEnterAnimator(cardView);
                enterAnim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Removing the listener keeps a restart of the same animator from
                        // reporting again or scheduling a second exit.
                        enterAnim.removeListener(this);
                        ReportHelper.reportEvent(chatService.getAdTemplate(), 169,
                                null);
                        // The fade lasts exactly the exit delay, so the background reaches zero
                        // alpha as the exit animation starts.
                        createFadeOutAnimator(bgView, actionBarExposureDelay).start();
                        ThreadUtils.runDelayed(new Runnable() {
                            @Override
                            public void run() {
                                runExitAnimation();
                            }
                        }, null, actionBarExposureDelay);
                    }
                });

                enterAnim.start();
            }
        });
    }

    /**
     * The action button is the only view wired to this click listener.
     */
    private void bindViews(ViewGroup root) {
        cardView = root.findViewById(R.id.ksad_coupon_dialog_card);
        bgView = root.findViewById(R.id.ksad_coupon_dialog_bg);

        titleView = root.findViewById(R.id.ksad_coupon_dialog_title);
        contentView = root.findViewById(R.id.ksad_coupon_dialog_content);
        descView = root.findViewById(R.id.ksad_coupon_dialog_desc);
        actionButton = root.findViewById(R.id.ksad_coupon_dialog_btn_action);
        actionButton.setOnClickListener(this);

    }

    /**
     * Null content leaves whatever text the inflated layout already shows. Each view is
     * null-checked separately, so a missing view skips only its own text.
     */
    private void bindCoupon(CouponContent couponContent) {
        if (couponContent == null) {
            return;
        }
        if (titleView != null) {
            titleView.setText(couponContent.getTitle());
        }
        if (contentView != null) {
            contentView.setText(couponContent.getValueText(rootView.getContext()));
        }
        if (descView != null) {
            descView.setText(couponContent.getDescText());
        }
        if (actionButton != null) {
            actionButton.setText(couponContent.getActionText());
        }

    }

    /**
     * The listener is read when the animation ends, so the listener set at that moment, if any,
     * receives onDialogDismiss.
     */
    private void runExitAnimation() {
        final Animator exitAnim = createExitAnimation(cardView);
        exitAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                exitAnim.removeListener(this);
                if (listener != null) {
                    listener.onDialogDismiss();
                }
            }
        });
        exitAnim.start();
    }

    @Override
    public final ViewGroup getRootView() {
        return rootView;
    }

    @Override
    public final void onClick(View v) {
        // Clicks from any view other than the action button are ignored.
        if (v.equals(actionButton) && listener != null) {
            listener.onCouponClick();
        }
    }

    /**
     * 进入动画
     *
     * @param target 控件
     * @return 进入动画的Animator
     */
    private static Animator createEnterAnimator(View target) {
        // Alpha and scale rise together from 0 to 1 over 300 ms, using properties named by
        // decrypt.
        ObjectAnimator opacityAnimator = ObjectAnimator.ofFloat(target, decrypt(5, 11, 4637), 0.0F, 1.0F);
        ObjectAnimator scaleAnimator = ObjectAnimator.ofFloat(target, decrypt(11, 17, 9169), 0.0F, 1.0F);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.playTogether(opacityAnimator, scaleAnimator);
        return animatorSet;
    }

    private static Animator createFadeOutAnimator(ImageView imageView, long duration) {
        // The fade starts from the view's current alpha rather than from 1, so a partly faded
        // background continues smoothly to 0.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imageView, decrypt(0, 5, 9754), imageView.getAlpha(), 0.0F);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }

    private static String decrypt(int start, int end, int key) {
        char[] arr = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            arr[i] = (char) (encryptedStrings[start + i] ^ key);
        }
        return new String(arr);
    }

    // 加密字符数组
    private static short[] encryptedStrings = {9851, 9846, 9834, 9842, 9851, 4718, 4734, 4732, 4721, 4728, 4677, 9122, 9138, 9136, 9149, 9140, 9096, 9820, 9804, 9806, 9795, 9802, 9847, 4264, 4280, 4282, 4279, 4286, 4226, 3174, 3168, 3187, 3196, 3169, 3198, 3187, 3174, 3195, 3197, 3196, 3146, 2349, 2347, 2360, 2359, 2346, 2357, 2360, 2349, 2352, 2358, 2359, 2304, 9654, 9659, 9639, 9663, 9654};
}
