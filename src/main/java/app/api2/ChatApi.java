/*
 * Provides one shared Retrofit-backed ChatService. createApiService rebuilds the base URL at run
 * time by XORing a fixed table with one key, passes it to initRetrofit and creates the ChatService
 * proxy. setClient returns null instead of supplying its own OkHttpClient.
 */
package app.api2;

import okhttp3.OkHttpClient;

import stark.common.basic.retrofit.BaseApiSub;

public class ChatApi extends BaseApiSub {
    /**
     * Character codes for the base URL, 38 entries in total. Each entry is XORed with the key used
     * in createApiService, so a new URL needs every entry re-encoded with that key.
     */
    private static short[] encoded = {
            -31322, -31302, -31302, -31298, -31299, -31244, -31263, -31263, -31313, -31321,
            -31298, -31264, -31316, -31313, -31321, -31318, -31301, -31316, -31315, -31317,
            -31264, -31315, -31327, -31325, -31263, -31300, -31317, -31299, -31302, -31263,
            -31236, -31264, -31234, -31263, -31327, -31315, -31300, -31263
    };

    /**
     * Created eagerly when the class loads. The chat callback classes reach the service through
     * this instance.
     */
    public static ChatApi instance = new ChatApi();

    @Override
    public Object createApiService() {
        return initRetrofit(decodeString(0, 38, -31282)).create(ChatService.class);
    }

    @Override
    public OkHttpClient setClient() {
        return null;
    }

    /**
     * Builds a string from encoded[start] up to, but not including, encoded[end], XORing each
     * short with key and narrowing it to a char. The call (0, 38) covers the whole table; start
     * greater than end throws NegativeArraySizeException.
     */
    private static String decodeString(int start, int end, int key) {
        char[] arr = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            arr[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(arr);
    }
}
