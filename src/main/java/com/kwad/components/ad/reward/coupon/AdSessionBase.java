package com.kwad.components.ad.reward.coupon;

import android.app.Activity;
import android.view.ViewGroup;

import com.kwad.components.ad.reward.apkinfo.ChatService;
import com.kwad.sdk.core.response.model.AdTemplate;

/**
 * Shows the coupon dialog over an activity, flying out to the given point when it leaves.
 */
public final class AdSessionBase {
    private AdSessionBase() {
    }

    public static CouponDialog show(Activity activity, AdTemplate adTemplate, final Listener listener, int[] targetPosition) {
        if (activity == null) {
            return null;
        }
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final CouponDialog dialog = new CouponDialog(activity, content, targetPosition);
        content.addView(dialog.getRootView());
        dialog.setListener(new CouponDialog.Listener() {
            @Override
            public void onCouponClick() {
                listener.onCouponClick();
            }

            @Override
            public void onDialogDismiss() {
                content.removeView(dialog.getRootView());
                listener.onDialogDismiss();
            }
        });
        dialog.bindModel(new ChatService(adTemplate));
        return dialog;
    }

    public interface Listener {
        void onCouponClick();

        default void onDialogDismiss() {
        }
    }
}
