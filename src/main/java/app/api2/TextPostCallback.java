/*
 * Posts text through AdSessionType.postText once an earlier step yields a non-empty string, and
 * passes the response to FormatUtils. Empty results reach the wrapped callback unchanged. The form
 * comes from FormBuilders.create with the key and three decoded strings.
 */
package app.api2;

import android.text.TextUtils;

import stark.common.basic.retrofit.BaseApi;
import callback.ResultCallback;
import request.FormBuilders;

import androidx.lifecycle.LifecycleOwner;

public class TextPostCallback implements ResultCallback {

    public final ResultCallback mCallback;
    public final LifecycleOwner mLifecycleOwner;
    public final String mKey;

    /**
     * params is accepted but not stored.
     */
    public TextPostCallback(SessionContext params, ResultCallback callback,
                                  LifecycleOwner lifecycleOwner, String key) {
        mCallback = callback;
        mLifecycleOwner = lifecycleOwner;
        mKey = key;
    }

    @Override
    public void onResult(boolean success, String msg, Object result) {
        String content = (String) result;
        // A null or empty result makes no request. The caller gets the original flag and message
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
        // FormBuilders.create receives, in order, a five-character decoded string, the key, a
        // four-character one and a ten-character one, from entries 0 to 4, 5 to 8 and 9 to 18.
        BaseApi.handleObservable(
                lifecycleOwner,
                ((AdSessionType) SubscribeApi.instance.getApiService())
                        .postText(content, FormBuilders.create(decodeString(0, 5, -26505), key, decodeString(5, 9, -29223), decodeString(9, 19, -26782)).build()),
                new FormatUtils(callback));
    }

    /**
     * Holds 19 entries in three ranges, each decoded with its own key.
     */
    private static short[] encoded = {
            -26594, -26598, -26602, -26608, -26606, -29267, -29280, -29271, -29252, -26876,
            -26867, -26864, -26873, -26875, -26864, -26867, -26857, -26868, -26874
    };

    /**
     * The end index is exclusive; (9, 19) yields ten characters, each XORed with key.
     */
    private static String decodeString(int start, int end, int key) {
        char[] arr = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            arr[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(arr);
    }
}
