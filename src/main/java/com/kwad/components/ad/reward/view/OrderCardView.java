package com.kwad.components.ad.reward.view;

/**
 * The order card of a product ad (its coupon list on the reward page).
 */
public final class OrderCardView {
    private OrderCardView() {
    }

    /** Hears the order card asking for its coupon dialog. */
    public interface Callback {
        void onShowCouponDialog();
    }
}
