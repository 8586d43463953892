/*
 * Uploads a local file once an earlier step yields a non-empty string, and sends empty results
 * straight to the wrapped callback. It derives the target URL from the key and gets a token from
 * TokenCache or from stored preferences. It then sends the URL with the index, the token, that
 * string and the file body through FileUploadService, and wraps the caller's callback in
 * FileUploadResultCallback.
 */
package app.api2;

import android.text.TextUtils;

import java.io.File;

import okhttp3.RequestBody;

import stark.common.basic.retrofit.BaseApi;
import callback.ResultCallback;
import com.blankj.utilcode.util.SPUtils;
import storage.TokenCache;
import strings.StringConcat;

import androidx.lifecycle.LifecycleOwner;

public class FileUploadCallback implements ResultCallback {

    public final ResultCallback mCallback;
    public final LifecycleOwner mLifecycleOwner;
    public final String mKey;
    public final int mIndex;
    /**
     * The file is read only when the result arrives, not at construction, so it must still exist
     * at that point.
     */
    public final String mFilePath;

    public FileUploadCallback(FileUploadParams params, ResultCallback callback,
                              LifecycleOwner lifecycleOwner, String key, int index, String filePath) {
        mCallback = callback;
        mLifecycleOwner = lifecycleOwner;
        mKey = key;
        mIndex = index;
        mFilePath = filePath;
    }

    @Override
    public void onResult(boolean success, String msg, Object result) {
        String content = (String) result;
        if (TextUtils.isEmpty(content)) {
            if (mCallback != null) {
                mCallback.onResult(success, msg, null);
            }
            return;
        }
        LifecycleOwner lifecycleOwner = mLifecycleOwner;
        String key = mKey;
        int index = mIndex;
        String filePath = mFilePath;
        ResultCallback callback = mCallback;

        // A key that already contains the decoded six-character marker is used unchanged as the
        // URL. Any other key gets a six-character decoded prefix joined in front by StringConcat.
        String url = key.indexOf(decodeString(0, 6, -29742)) >= 0 ? key : StringConcat.concat(decodeString(6, 12, -18383), key);
        // Load the cached token once: from preferences if stored, otherwise freshly created.
        String token;
        // Double-checked locking on TokenCache.class. Only a thread that finds the token unset
        // inside the lock reads preferences, and a stored value is written back to
        // TokenCache.token so later calls skip the lock.
        if (TokenCache.token == null) {
            synchronized (TokenCache.class) {
                if (TokenCache.token == null) {
                    String stored = SPUtils.getInstance().getString(decodeString(12, 20, -26848), null);
                    if (stored != null) {
                        TokenCache.token = stored;
                        token = TokenCache.token;
                    } else {
                        // With no value stored under the decoded preference key, this request uses
                        // whatever TokenCache.newToken returns.
                        token = TokenCache.newToken("");
                    }
                } else {
                    token = TokenCache.token;
                }
            }
        } else {
            token = TokenCache.token;
        }
        // A null media type leaves the body without a content type. The file's bytes are sent as
        // they are.
        RequestBody requestBody = RequestBody.create(new File(filePath), null);
        // The index is appended after a decoded six-character separator; for example, index 3
        // gives url, then the separator, then "3".
        BaseApi.handleObservable(
                lifecycleOwner,
                ((FileUploadService) FileUploadApi.instance.getApiService())
                        .uploadFile(url + decodeString(20, 26, -24993) + index, token, content, requestBody),
                new FileUploadResultCallback(callback));
    }

    /**
     * Holds 26 entries in four ranges: marker, URL prefix, preference key and index separator.
     */
    private static short[] encoded = {
            -29773, -29785, -29770, -29765, -29763, -29699, -18352, -18364, -18347, -18344,
            -18338, -18402, -26773, -26779, -26759, -26753, -26763, -26780, -26775, -26780,
            -24988, -25043, -25026, -25045, -25030, -24990
    };

    /**
     * XORs encoded[start] up to, but not including, encoded[end] with key. Each of the four ranges
     * has its own key at its call site.
     */
    private static String decodeString(int start, int end, int key) {
        char[] arr = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            arr[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(arr);
    }
}
