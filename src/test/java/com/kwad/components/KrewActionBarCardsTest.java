package com.kwad.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.kwad.components.ad.reward.RewardPage;
import com.kwad.sdk.R;
import com.kwad.sdk.core.report.ReportHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The reward page's action bar cards (order card with its coupon, jinniu card) on ads parsed by
 * the converters, over the home screen the program reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class KrewActionBarCardsTest {

    @Test
    public void orderCardOfAProductAdOpensItsCouponDialog() {
        Activity activity = KcompTestSupport.startProgramAtHome();
        AdTemplate source = KcompTestSupport.ad(90009001L, 93L, 5);
        AdInfo info = source.adInfoList.get(0);
        info.adProductInfo = new com.kwad.sdk.core.response.model.AdProductInfo();
        info.adProductInfo.name = "Tea set";
        info.adProductInfo.price = "99";
        com.kwad.sdk.core.response.model.CouponInfo coupon = new com.kwad.sdk.core.response.model.CouponInfo();
        coupon.displayTitle = "Shop coupon";
        coupon.displayValue = "20";
        info.adProductInfo.couponList.add(coupon);
        AdTemplate ad = KcompTestSupport.parsed(source);
        RewardPage page = RewardPage.show(activity, ad, new KcompJobsTest.RecordingListener(new ArrayList<>()));
        View order = page.rootView.findViewById(R.id.ksad_reward_order_root);
        assertEquals(View.VISIBLE, order.getVisibility());
        assertEquals("Tea set", ((TextView) order.findViewById(R.id.ksad_reward_order_name)).getText().toString());
        assertNull(page.rootView.findViewById(R.id.ksad_reward_jinniu_root));
        ReportHelper.clearRecords();
        order.performClick();
        ShadowLooper.idleMainLooper();
        boolean couponShown = false;
        for (ReportHelper.Record record : ReportHelper.getRecords()) {
            couponShown |= "reportEvent".equals(record.kind) && Integer.valueOf(169).equals(record.values[0]);
        }
        assertTrue(couponShown);
        page.destroy();
    }

    @Test
    public void jinniuCardShowsTheAdAndATapOpensIt() {
        Activity activity = KcompTestSupport.startProgramAtHome();
        AdTemplate source = KcompTestSupport.ad(90009001L, 94L, 5);
        source.adInfoList.get(0).adBaseInfo.campaignType = 13;
        AdTemplate ad = KcompTestSupport.parsed(source);
        List<String> events = new ArrayList<>();
        RewardPage page = RewardPage.show(activity, ad, new KcompJobsTest.RecordingListener(events));
        View jinniu = page.rootView.findViewById(R.id.ksad_reward_jinniu_root);
        assertEquals(View.VISIBLE, jinniu.getVisibility());
        assertEquals("App 94", ((TextView) jinniu.findViewById(R.id.ksad_reward_jinniu_title)).getText().toString());
        assertNull(page.rootView.findViewById(R.id.ksad_reward_order_root));
        jinniu.performClick();
        assertTrue(events.contains("click"));
        page.destroy();
    }
}
