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
    /**
     * An upload names its type in the request; one the server does not confirm (its reply lacks
     * the biz code) is not counted against the type's budget.
     */
    @Test
    public void unconfirmedUploadLeavesBudget() throws Exception {
        com.efs.sdk.base.core.controller.ControllerCenter center = EfsSdk.start(RuntimeEnvironment.getApplication());
        ThrottleHandler throttle = ThrottleHandler.getInstance();
        assertTrue(throttle.shouldAllow("efs_quota", 500000));
        EfsSdk.answer(r -> EfsSdk.plainReply());
        StringBuilder text = new StringBuilder();
        java.util.Random random = new java.util.Random(7);
        while (text.length() < 600000) {
            text.append(Long.toString(random.nextLong(), 36));
        }
        center.send(new TestLog("efs_quota", 2, text.toString()));
        EfsSdk.waitFor(() -> EfsSdk.sentHeaderValue("efs_quota"), 5000);
        Thread.sleep(300);

        assertTrue(EfsSdk.sentHeaderValue("efs_quota"));
        assertTrue(throttle.shouldAllow("efs_quota", 500000));
    }

    /** A single file above the 5-minute budget is refused outright. */
    @Test
    public void oversizedFileIsRefused() throws Exception {
        EfsSdk.start(RuntimeEnvironment.getApplication());
        assertFalse(ThrottleHandler.getInstance().shouldAllow("efs_big", 1048577));
    }
}
