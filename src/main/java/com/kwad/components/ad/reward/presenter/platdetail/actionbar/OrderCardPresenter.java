package com.kwad.components.ad.reward.presenter.platdetail.actionbar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwad.components.ad.reward.presenter.BasePresenter;
import com.kwad.components.ad.reward.view.OrderCardView;
import com.kwad.sdk.R;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdProductInfo;

/**
 * The order card of a product ad on the reward page: the product's name and price; a tap on the
 * card asks for its coupon dialog.
 */
public class OrderCardPresenter extends BasePresenter implements View.OnClickListener {
    private final ViewGroup cardRoot;
    private final OrderCardView.Callback callback;

    public OrderCardPresenter(ViewGroup cardRoot, OrderCardView.Callback callback) {
        this.cardRoot = cardRoot;
        this.callback = callback;
    }

    @Override
    public void onBind() {
        super.onBind();
        if (cardRoot == null) {
            return;
        }
        AdProductInfo productInfo = AdInfoHelper.getProductInfo(AdTemplateHelper.getAdInfo(pageContext.mAdTemplate));
        TextView name = cardRoot.findViewById(R.id.ksad_reward_order_name);
        TextView price = cardRoot.findViewById(R.id.ksad_reward_order_price);
        if (productInfo != null) {
            name.setText(productInfo.name);
            price.setText(productInfo.price);
        }
        cardRoot.setOnClickListener(this);
        cardRoot.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.onShowCouponDialog();
        }
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        if (cardRoot != null) {
            cardRoot.setOnClickListener(null);
        }
    }
}
