/*
 * Chains a chat request after an earlier step yields a string. An empty result is passed straight
 * on to the wrapped callback. Otherwise the string is posted through ChatService.postChat with a
 * two-field form, and the response goes to ChatCallbackA. The name of the form field that carries
 * the key depends on the key's prefix.
 */
package app.api2;

import android.text.TextUtils;

import okhttp3.FormBody;

import stark.common.basic.retrofit.BaseApi;
import callback.ResultCallback;

import androidx.lifecycle.LifecycleOwner;

public class ChatPostCallback implements ResultCallback {

    public final ResultCallback mCallback;
    public final LifecycleOwner mLifecycleOwner;
    /**
     * Sent as a form value. It must not be null once a non-empty result arrives, because
     * startsWith is called on it.
     */
    public final String mKey;

    /**
     * params is accepted but not stored.
     */
    public ChatPostCallback(ChatPostParams params, ResultCallback callback,
                            LifecycleOwner lifecycleOwner, String key) {
        mCallback = callback;
        mLifecycleOwner = lifecycleOwner;
        mKey = key;
    }

    @Override
    public void onResult(boolean success, String msg, Object result) {
        String content = (String) result;
        // A null or empty result sends no request. The caller gets the original success flag and
        // message, with a null result.
        if (TextUtils.isEmpty(content)) {
            if (mCallback != null) {
                mCallback.onResult(success, msg, null);
            }
            return;
        }
        LifecycleOwner lifecycleOwner = mLifecycleOwner;
        String key = mKey;
        ResultCallback callback = mCallback;
        // The key's field name is one of two decoded names chosen by its prefix. The range (4, 7)
        // reads entries 4 to 6 and gives three characters; (7, 12) gives five. A second, fixed
        // name and value pair from entries 12 to 28 is always added.
        BaseApi.handleObservable(
                lifecycleOwner,
                ((ChatService) ChatApi.instance.getApiService())
                        .postChat(content, new FormBody.Builder()
                                .add(key.startsWith(decodeString(0, 4, -32239)) ? decodeString(4, 7, -18378) : decodeString(7, 12, -27892), key)
                                .add(decodeString(12, 24, -31851), decodeString(24, 29, -24928)).build()),
                new ChatCallbackA(callback));
    }

    /**
     * Holds 29 entries in five ranges, each decoded with its own key: a prefix, two field names, a
     * fixed name and a fixed value.
     */
    private static short[] encoded = {
            -32135, -32155, -32155, -32159, -18365, -18364, -18342, -27803, -27807, -27795,
            -27797, -27799, -31748, -31759, -31798, -31754, -31756, -31769, -31759, -31798,
            -31770, -31748, -31759, -31760, -24890, -24878, -24881, -24882, -24876
    };

    /**
     * XORs encoded[start] up to, but not including, encoded[end] with key to rebuild one string.
     * Each range must be read with the key that encoded it.
     */
    private static String decodeString(int start, int end, int key) {
        char[] arr = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            arr[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(arr);
    }
}
