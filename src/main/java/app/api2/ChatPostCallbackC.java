/*
 * Posts a chat request through ChatService.postChatC once an earlier step yields a non-empty
 * string, and passes the response to ChatCallbackC. An empty result goes directly to the wrapped
 * callback. The form holds only the key, under one of two decoded names chosen by the key's
 * prefix.
 */
package app.api2;

import android.text.TextUtils;

import okhttp3.FormBody;

import stark.common.basic.retrofit.BaseApi;
import callback.ResultCallback;

import androidx.lifecycle.LifecycleOwner;

public class ChatPostCallbackC implements ResultCallback {

    public final ResultCallback mCallback;
    public final LifecycleOwner mLifecycleOwner;
    public final String mKey;

    /**
     * params is not kept; the request uses only the key and the lifecycle owner.
     */
    public ChatPostCallbackC(ChatPostParams params, ResultCallback callback,
                             LifecycleOwner lifecycleOwner, String key) {
        mCallback = callback;
        mLifecycleOwner = lifecycleOwner;
        mKey = key;
    }

    @Override
    public void onResult(boolean success, String msg, Object result) {
        String content = (String) result;
        // A null or empty result makes no network call. The caller receives the incoming flag and
        // message with a null result.
        if (TextUtils.isEmpty(content)) {
            if (mCallback != null) {
                mCallback.onResult(success, msg, null);
            }
            return;
        }
        LifecycleOwner lifecycleOwner = mLifecycleOwner;
        String key = mKey;
        ResultCallback callback = mCallback;
        // The key must not be null. If it starts with the decoded prefix, the field is named from
        // entries 4 to 6; otherwise from entries 7 to 11.
        BaseApi.handleObservable(
                lifecycleOwner,
                ((ChatService) ChatApi.instance.getApiService())
                        .postChatC(content, new FormBody.Builder()
                                .add(key.startsWith(decodeString(0, 4, -32478)) ? decodeString(4, 7, -16688) : decodeString(7, 12, -17704), key).build()),
                new ChatCallbackC(callback));
    }

    /**
     * Holds 12 entries: prefix, short name, long name.
     */
    private static short[] encoded = {
            -32438, -32426, -32426, -32430, -16731, -16734, -16708, -17743, -17739, -17735,
            -17729, -17731
    };

    /**
     * Rebuilds encoded[start] up to, but not including, encoded[end] by XOR with key.
     */
    private static String decodeString(int start, int end, int key) {
        char[] arr = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            arr[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(arr);
    }
}
