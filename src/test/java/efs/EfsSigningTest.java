package efs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotEquals;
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
    /** The request sign carries the app id and ends with a digest that follows the secret. */
    @Test
    public void signCarriesAppIdAndSecretDigest() throws Exception {
        EfsSdk.start(RuntimeEnvironment.getApplication());
        RequestParams params = RequestParams.create();
        String signed = URLDecoder.decode(params.sign(), "UTF-8");
        params.appSecret = "fedcba9876543210";
        String other = URLDecoder.decode(params.sign(), "UTF-8");
        int length = CodecUtil.hash("x").length();
        String digest = signed.substring(signed.length() - length);

        assertTrue(signed, signed.contains(EfsSdk.APPID));
        assertTrue(digest, digest.matches("[0-9a-f]+"));
        assertNotEquals(digest, other.substring(other.length() - length));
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
