package efs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.efs.sdk.base.core.request.ConfigHttpListener;
import com.efs.sdk.base.core.sender.ThrottleHandler;
import com.efs.sdk.base.http.HttpResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EfsThrottleTest {
    /** Uploads reported by the upload listener count against the type's budget. */
    @Test
    public void uploadsCountAgainstBudget() throws Exception {
        EfsSdk.start(RuntimeEnvironment.getApplication());
        ThrottleHandler throttle = ThrottleHandler.getInstance();
        assertTrue(throttle.shouldAllow("efs_quota", 200000));

        HttpResponse response = new HttpResponse();
        response.setHttpCode(200);
        response.setReqUrl(EfsSdk.server().address());
        response.extra.put(CodeStrings.of(ConfigHttpListener.class, 71, 75, 24880), "efs_quota");
        response.extra.put(CodeStrings.of(ConfigHttpListener.class, 75, 79, 19625), "900000");
        ConfigHttpListener.getInstance().onSuccess(response);
        EfsSdk.waitFor(() -> !throttle.shouldAllow("efs_quota", 200000), 3000);

        assertFalse(throttle.shouldAllow("efs_quota", 200000));
        assertTrue(throttle.shouldAllow("efs_quota", 100000));
    }

    /** A single file above the 5-minute budget is refused outright. */
    @Test
    public void oversizedFileIsRefused() throws Exception {
        EfsSdk.start(RuntimeEnvironment.getApplication());
        assertFalse(ThrottleHandler.getInstance().shouldAllow("efs_big", 1048577));
    }
}
