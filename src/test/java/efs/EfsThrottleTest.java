package efs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.efs.sdk.base.core.sender.ThrottleHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EfsThrottleTest {
    /** Each upload's size, reported back by the upload listener, counts against its type's budget. */
    @Test
    public void uploadsCountAgainstBudget() throws Exception {
        com.efs.sdk.base.core.controller.ControllerCenter center = EfsSdk.start(RuntimeEnvironment.getApplication());
        ThrottleHandler throttle = ThrottleHandler.getInstance();
        assertTrue(throttle.shouldAllow("efs_quota", 500000));
        EfsSdk.answer(r -> EfsSdk.okReply());
        StringBuilder text = new StringBuilder();
        java.util.Random random = new java.util.Random(7);
        while (text.length() < 600000) {
            text.append(Long.toString(random.nextLong(), 36));
        }
        center.send(new TestLog("efs_quota", 2, text.toString()));
        EfsSdk.waitFor(() -> !throttle.shouldAllow("efs_quota", 500000), 5000);

        assertFalse(throttle.shouldAllow("efs_quota", 500000));
        assertTrue(throttle.shouldAllow("efs_quota", 100000));
    }

    /** A single file above the 5-minute budget is refused outright. */
    @Test
    public void oversizedFileIsRefused() throws Exception {
        EfsSdk.start(RuntimeEnvironment.getApplication());
        assertFalse(ThrottleHandler.getInstance().shouldAllow("efs_big", 1048577));
    }
}
