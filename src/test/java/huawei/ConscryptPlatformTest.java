package huawei;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import okhttp3.internal.platform.ConscryptPlatform;

public class ConscryptPlatformTest {
    /** The Conscrypt platform is taken only from version 2.1.0 of the served Conscrypt on. */
    @Test
    public void versionGate() {
        assertTrue(ConscryptPlatform.Companion.atLeastVersion(2, 1, 0));
        assertFalse(ConscryptPlatform.Companion.atLeastVersion(9, 0, 0));
    }
}
