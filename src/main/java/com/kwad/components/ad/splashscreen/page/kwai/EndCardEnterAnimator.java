/*
 * Plays the native end card's entrance animation each time the presenter is bound. onCreate looks
 * up the dialog root, the native end card view and the developer text. onBind starts a 300 ms
 * AnimatorSet, and onUnbind cancels it if one was started, so unbinding mid-animation stops it.
 */
package com.kwad.components.ad.splashscreen.page.kwai;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwad.components.ad.splashscreen.page.SplashPresenter;
import com.kwad.sdk.R;

/**
 * 尾帧入场动画
 */
public final class EndCardEnterAnimator extends SplashPresenter {
    private static short[] $ = {11599, 11586, 11614, 11590, 11599, 1488, 1472, 1474, 1487, 1478, 1531, 3114, 3130, 3128,
            3125, 3132, 3072};
    private ViewGroup dialogRoot;
    private ViewGroup endCardNativeView;
    private AnimatorSet enterAnimatorSet;
    private TextView developerText;

    // Decodes a string stored as XOR-masked chars.
    private static String $(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) ($[start + i] ^ key);
        }
        return new String(chars);
    }

    private void initView() {
        developerText = findViewById(R.id.ksad_ad_developer_text);
        endCardNativeView = findViewById(R.id.ksad_splash_end_card_native_view);
        dialogRoot = findViewById(R.id.ksad_splash_end_card_native_dialog_root);
    }

    private void playEnterAnimation() {
        // One property name serves both fade animators, which run from 0 to 1 on the dialog root
        // and the developer text.
        String fadeProperty = $(0, 5, 11566);
        ObjectAnimator dialogRootAnim = ObjectAnimator.ofFloat(dialogRoot, fadeProperty, 0.0f, 1.0f);
        ObjectAnimator developerTextAnim = ObjectAnimator.ofFloat(developerText, fadeProperty, 0.0f, 1.0f);
        // The native view gets two animators on two other properties, each from 0.8 to 1;
        // playTogether starts all four at once with the set's shared duration.
        ObjectAnimator nativeViewAnim = ObjectAnimator.ofFloat(endCardNativeView, $(5, 11, 1443), 0.8f, 1.0f);
        ObjectAnimator nativeViewAnim2 = ObjectAnimator.ofFloat(endCardNativeView, $(11, 17, 3161), 0.8f, 1.0f);
        enterAnimatorSet = new AnimatorSet();
        enterAnimatorSet.playTogether(dialogRootAnim, developerTextAnim, nativeViewAnim, nativeViewAnim2);
        enterAnimatorSet.setDuration(300L);
        enterAnimatorSet.start();
    }

    @Override
    public void onBind() {
        super.onBind();
        playEnterAnimation();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        // Still null until the first onBind, so an unbind before any bind skips the cancel.
        if (enterAnimatorSet != null) {
            enterAnimatorSet.cancel();
        }
    }
}
