/*
 * Sends a profile request through ProfileService.postProfile after an earlier step yields a
 * non-empty string, and hands the response to CreativeType. An empty result reaches the wrapped
 * callback unchanged. The form carries the key under a name picked by its prefix, plus one decoded
 * field fixed at "1".
 */
package app.api2;

import android.text.TextUtils;

import okhttp3.FormBody;

import stark.common.basic.retrofit.BaseApi;
import callback.ResultCallback;

import androidx.lifecycle.LifecycleOwner;

public class ProfilePostCallback implements ResultCallback {

    public final ResultCallback mCallback;
    public final LifecycleOwner mLifecycleOwner;
    public final String mKey;

    /**
     * params is accepted but unused; only the callback, owner and key are stored.
     */
    public ProfilePostCallback(ProfilePostParams params, ResultCallback callback,
                               LifecycleOwner lifecycleOwner, String key) {
        mCallback = callback;
        mLifecycleOwner = lifecycleOwner;
        mKey = key;
    }

    @Override
    public void onResult(boolean success, String msg, Object result) {
        String content = (String) result;
        // A null or empty result makes no request. The caller gets the incoming flag and message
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
        // Prefix check: a match names the key field from entries 4 to 6, otherwise from entries 7
        // to 11. The nine-character name from entries 12 to 20 always gets the value "1".
        BaseApi.handleObservable(
                lifecycleOwner,
                ((ProfileService) ProfileApi.instance.getApiService())
                        .postProfile(content, new FormBody.Builder()
                                .add(key.startsWith(decodeString(0, 4, -17402)) ? decodeString(4, 7, -25023) : decodeString(7, 12, -25740), key)
                                .add(decodeString(12, 21, -28482), String.valueOf(1)).build()),
                new CreativeType(callback));
    }

    /**
     * Holds 21 entries: a prefix, two key field names and a fixed field name.
     */
    private static short[] encoded = {
            -17298, -17294, -17294, -17290, -25036, -25037, -25043, -25827, -25831, -25835,
            -25837, -25839, -28452, -28449, -28457, -28459, -28453, -28447, -28464, -28469,
            -28461
    };

    /**
     * XORs each entry in encoded[start] up to, but not including, encoded[end] with key and
     * returns the characters as a string.
     */
    private static String decodeString(int start, int end, int key) {
        char[] arr = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            arr[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(arr);
    }
}
