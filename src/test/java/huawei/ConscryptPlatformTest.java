package huawei;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import okhttp3.internal.platform.a_2;

public class ConscryptPlatformTest {
    /** The Conscrypt platform is taken only from version 2.1.0 of the served Conscrypt on. */
    @Test
    public void versionGate() {
        assertTrue(a_2.f.a(2, 1, 0));
        assertFalse(a_2.f.a(9, 0, 0));
    }
}
