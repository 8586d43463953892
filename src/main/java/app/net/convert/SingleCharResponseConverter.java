/*
 * Reads a response body and returns it as one Character, failing on any other length. convert
 * reads the whole body as a string and checks that its length is exactly 1. Otherwise it throws an
 * IOException whose message is built by decode from the shared short table, with the actual length
 * appended. sneakyThrow lets that checked exception, or one from reading the body, leave convert
 * unwrapped, although the method declares none.
 */
package app.net.convert;

import http.Converter;

import java.io.IOException;

import okhttp3.ResponseBody;

public final class SingleCharResponseConverter implements Converter {
    private static short[] encodedChars = {9045, 9064, 9056, 9077, 9075, 9060, 9077, 9076, 9008, 9074, 9087, 9076, 9065, 9008, 9087, 9078, 9008, 9084, 9077, 9086, 9079, 9060, 9080, 9008, 8993, 9008, 9078, 9087, 9058, 9008, 9043, 9080, 9073, 9058, 9073, 9075, 9060, 9077, 9058, 9008, 9075, 9087, 9086, 9062, 9077, 9058, 9059, 9081, 9087, 9086, 9008, 9074, 9061, 9060, 9008, 9063, 9073, 9059, 9008};
    public static final SingleCharResponseConverter INSTANCE = new SingleCharResponseConverter();

    @Override
    public Character convert(Object value) {
        try {
            // Reading the string consumes the body, so it can be read only once per response.
            String s = ((ResponseBody) value).string();
            if (s.length() == 1) {
                return s.charAt(0);
            }
            // A body of "ab" reaches here, and the message gets 2 appended. An empty body gets 0.
            throw new IOException(decode(0, 59, 8976) + s.length());
        } catch (Throwable thrown) {
            // This also catches the IOException thrown just above and rethrows the same object, so
            // callers see it unchanged rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Decodes a slice of the XOR-encoded character table.
    private static String decode(int start, int end, int iv) {
        char[] buf = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            buf[i] = (char) (encodedChars[start + i] ^ iv);
        }
        return new String(buf);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
