/*
 * Sends a profile request through ProfileService.postProfileB after an earlier step yields a
 * non-empty string, and passes the response to ProfileResultCallback. Empty results go directly to
 * the wrapped callback. The form holds the key under a prefix-dependent name and one decoded field
 * set to "1".
 */
package app.api2;

import android.text.TextUtils;

import okhttp3.FormBody;

import stark.common.basic.retrofit.BaseApi;
import callback.ResultCallback;

import androidx.lifecycle.LifecycleOwner;

public class ProfilePostCallbackB implements ResultCallback {

    public final ResultCallback mCallback;
    public final LifecycleOwner mLifecycleOwner;
    public final String mKey;

    /**
     * params is not stored; the request depends only on the key and the lifecycle owner.
     */
    public ProfilePostCallbackB(ProfilePostParams params, ResultCallback callback,
                                LifecycleOwner lifecycleOwner, String key) {
        mCallback = callback;
        mLifecycleOwner = lifecycleOwner;
        mKey = key;
    }

    @Override
    public void onResult(boolean success, String msg, Object result) {
        String content = (String) result;
        // A null or empty result skips the request. The caller gets the original flag and message
        // with a null result.
        if (TextUtils.isEmpty(content)) {
            if (mCallback != null) {
                mCallback.onResult(success, msg, null);
            }
            return;
        }
        LifecycleOwner lifecycleOwner = mLifecycleOwner;
        String key = mKey;
        ResultCallback callback = mCallback;
        // The key must be non-null. Its prefix chooses the three-character name from entries 4 to
        // 6 or the five-character name from entries 7 to 11. The name from entries 12 to 20 is
        // always sent with the value "1".
        BaseApi.handleObservable(
                lifecycleOwner,
                ((ProfileService) ProfileApi.instance.getApiService())
                        .postProfileB(content, new FormBody.Builder()
                                .add(key.startsWith(decodeString(0, 4, -29950)) ? decodeString(4, 7, -26271) : decodeString(7, 12, -30313), key)
                                .add(decodeString(12, 21, -32540), String.valueOf(1)).build()),
                new ProfileResultCallback(callback));
    }

    /**
     * Holds 21 entries: a prefix, two candidate names for the key field and the name of the fixed
     * field.
     */
    private static short[] encoded = {
            -29846, -29834, -29834, -29838, -26348, -26349, -26355, -30210, -30214, -30218,
            -30224, -30222, -32634, -32635, -32627, -32625, -32639, -32581, -32630, -32623,
            -32631
    };

    /**
     * The end index is exclusive, so (12, 21) yields nine characters.
     */
    private static String decodeString(int start, int end, int key) {
        char[] arr = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            arr[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(arr);
    }
}
