package app.recognition;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import callback.ResultCallback;
import i2.CacheUtils;
import i2.JsonUtils;
import stark.common.apis.base.ImgAnimalRet;

/**
 * Reads the animal recognition reply: its result list goes to the callback and into the cache under
 * the image's key; an error reply (error_code, error_msg) or a failed call is reported as failure.
 */
public class AnimalResultHandler implements ResultCallback {
    public final RecognitionApiImpl impl;
    public final String cacheKey;
    public final LifecycleOwner owner;
    public final z9.ResultCallback<List<ImgAnimalRet>> callback;

    public AnimalResultHandler(RecognitionApiImpl impl, String cacheKey, LifecycleOwner owner, z9.ResultCallback<List<ImgAnimalRet>> callback) {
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
            List<ImgAnimalRet> list = JsonUtils.fromJson(json, new AnimalListType(impl).getType());
            CacheUtils.putString(cacheKey, json);
            report(true, msg, list);
        } catch (Exception e) {
            report(false, e.getMessage(), null);
        }
    }

    private void report(boolean success, String msg, List<ImgAnimalRet> list) {
        if (callback != null) {
            callback.onResult(success, msg, list);
        }
    }
}
