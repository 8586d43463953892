package efs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.efs.sdk.base.core.request.RequestParams;
import com.efs.sdk.base.core.util.codec.AesCrypto;
import com.efs.sdk.base.core.util.codec.CodecUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;

@RunWith(RobolectricTestRunner.class)
public class EfsSigningTest {
    /** The request sign is the sorted pairs plus a digest of them and the secret, URL-encoded. */
    @Test
    public void signCarriesDigestOfPairsAndSecret() throws Exception {
        EfsSdk.start(RuntimeEnvironment.getApplication());
        String signed = URLDecoder.decode(RequestParams.create().sign(), "UTF-8");
        String pairSep = CodeStrings.of(RequestParams.class, 72, 73, 773);
        String signKey = CodeStrings.of(RequestParams.class, 73, 78, 2066);
        int at = signed.lastIndexOf(signKey);
        String pairs = signed.substring(0, at);
        String digest = signed.substring(at + signKey.length());

        assertTrue(pairs.contains(CodeStrings.of(RequestParams.class, 17, 20, 4100)
                + CodeStrings.of(RequestParams.class, 71, 72, 2918) + EfsSdk.APPID + pairSep));
        assertEquals(CodecUtil.hash(pairs.replace(pairSep, "") + EfsSdk.SECRET), digest);
    }

    /** AES with the secret round-trips; a wrong key does not give the text back. */
    @Test
    public void aesRoundTripAndWrongKey() throws Exception {
        byte[] data = "level=3".getBytes();
        byte[] enc = AesCrypto.encrypt(data, EfsSdk.SECRET);
        assertArrayEquals(data, AesCrypto.decrypt(enc, EfsSdk.SECRET));
        byte[] wrong = AesCrypto.decrypt(enc, "fedcba9876543210");
        assertTrue(wrong == null || !new String(wrong).equals("level=3"));
        assertNull(AesCrypto.encrypt(data, "short"));
    }
}
