/*
 * Gives OkHttp the same EventListener for every call: create checks that the call is non-null and
 * returns the listener passed to the constructor. Because one listener is shared, it receives
 * events from every call made through the client, including calls that overlap.
 */
package app.net2;

import okhttp3.Call;
import okhttp3.EventListener;

import app.util.Checks;

/**
 * EventListener工厂类
 * <p>
 * 每个请求都返回同一个监听器
 */
public final class EventListenerFactory implements EventListener.Factory {
    private static short[] encoded = {-17785, -17787, -17784, -17784};
    public final EventListener listener;

    // Decodes an XOR-masked slice of the string table
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

    public EventListenerFactory(EventListener eventListener) {
        this.listener = eventListener;
    }

    @Override
    public EventListener create(Call call) {
        // The null-check message is drawn from the masked table.
        Checks.checkNotNull(call, decode(0, 4, -17692));
        return this.listener;
    }
}
