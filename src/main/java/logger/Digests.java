/*
 * Hashes a byte array with the MessageDigest algorithm named by a decoded string, without throwing
 * when that algorithm is unavailable.
 */
package logger;

import com.huawei.openplatform.abl.log.HwLogger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class Digests {
    public static byte[] digest2(byte[] b0) {
        try {
            MessageDigest md5 = MessageDigest.getInstance(decode(0, 7, 8477));
            return md5.digest(b0);
        } catch (NoSuchAlgorithmException e) {
            HwLogger.e(decode(7, 17, 607), decode(17, 48, 1674));
        }
        // Reached only after the missing-algorithm error is logged, so callers must treat a
        // zero-length result as failure.
        return new byte[0];
    }

    private static short[] encodedStrings = {8526,8533,8540,8496,8495,8488,8491,524,567,574,621,618,617,522,555,566,563,1785,1762,1771,1720,1727,1724,1706,1732,1765,1753,1791,1769,1762,1739,1766,1773,1765,1784,1763,1790,1762,1767,1743,1778,1769,1775,1786,1790,1763,1765,1764};
    private static String decode(int off, int end,int key){int len=end-off;char[]value=new char[len]; for (int i=0;i<len;){value[i]=(char)(encodedStrings[off+i]^key); i++;}return new String(value);}

}
