package app.recognition;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import callback.ResultCallback;
import i2.CacheUtils;
import i2.JsonUtils;
import java.lang.reflect.Type;

/**
 * Reads a recognition reply: its result list goes to the callback and into the cache under
 * the image's key; an error reply (error_code, error_msg) or a failed call is reported as failure.
 */
public abstract class RecognitionResultHandler<T> implements ResultCallback {
    public final RecognitionApiImpl impl;
    public final String cacheKey;
    public final LifecycleOwner owner;
    public final z9.ResultCallback<List<T>> callback;

    protected RecognitionResultHandler(RecognitionApiImpl impl, String cacheKey, LifecycleOwner owner, z9.ResultCallback<List<T>> callback) {
        this.impl = impl;
        this.cacheKey = cacheKey;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, String msg, Object data) {
        String text = (String) data;
        if (!success || TextUtils.isEmpty(text)) {
            report(false, msg, null);
            return;
        }
        try {
            JSONObject reply = new JSONObject(text);
            JSONArray result = reply.optJSONArray("result");
            if (reply.has("error_code") || result == null) {
                report(false, reply.optString("error_msg", msg), null);
                return;
            }
            String json = result.toString();
            List<T> list = JsonUtils.fromJson(json, listType());
            CacheUtils.putString(cacheKey, json);
            report(true, msg, list);
        } catch (Exception e) {
            report(false, e.getMessage(), null);
        }
    }

    /** The list type the reply's result is read as. */
    protected abstract Type listType();

    private void report(boolean success, String msg, List<T> list) {
        if (callback != null) {
            callback.onResult(success, msg, list);
        }
    }
}
