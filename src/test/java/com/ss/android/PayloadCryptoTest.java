package com.ss.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.util.Base64;

import com.bytedance.sdk.openadsdk.api.plugin.crypto.TokenUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Job 13: the encrypted payload decrypts back to the JSON. */
@RunWith(RobolectricTestRunner.class)
public class PayloadCryptoTest {
    @Test
    public void encryptedPayloadDecryptsToTheJson() throws Exception {
        JSONObject json = new JSONObject().put("ad_id", 42).put("name", "Game");
        JSONObject wrapped = TokenUtils.encryptJson(json);
        String payload = null;
        int flag = -1;
        for (Iterator<String> keys = wrapped.keys(); keys.hasNext(); ) {
            Object value = wrapped.get(keys.next());
            if (value instanceof String) {
                payload = (String) value;
            } else {
                flag = (Integer) value;
            }
        }
        assertEquals(3, flag);
        assertNotNull(payload);
        assertEquals('3', payload.charAt(0));
        String token = payload.substring(1, 33);
        String iv = payload.substring(33, 49);
        String key = token.substring(16) + token.substring(0, 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"), new IvParameterSpec(iv.getBytes()));
        String plain = new String(cipher.doFinal(Base64.decode(payload.substring(49), Base64.DEFAULT)), "UTF-8");
        assertEquals(json.toString(), plain);
    }
}
