package codec;

/** Hex text of bytes. */
public final class HexUtil {
    private HexUtil() {
    }

    /** Two hex digits a byte, upper case when asked; null bytes give an empty text. */
    public static String toHexString(byte[] bytes, boolean upperCase) {
        if (bytes == null) {
            return "";
        }
        String digits = upperCase ? "0123456789ABCDEF" : "0123456789abcdef";
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(digits.charAt((b >> 4) & 0xF)).append(digits.charAt(b & 0xF));
        }
        return sb.toString();
    }
}
