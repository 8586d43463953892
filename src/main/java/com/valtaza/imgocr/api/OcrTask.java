package com.valtaza.imgocr.api;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.valtaza.imgocr.api.bean.OcrRetBean;

import java.util.List;

import io.reactivex.rxjava3.core.ObservableEmitter;
import stark.common.basic.utils.RxUtil;

/**
 * One recognition run for RxUtil: the request goes out in the background, and the listener gets
 * the recognised words on the main thread, or null words and the failure's message.
 */
public class OcrTask implements RxUtil.Callback<OcrClient.Reply> {
    private final OcrClient client;
    private final Bitmap bitmap;
    private final LifecycleOwner owner;
    private final OcrListener<List<OcrRetBean.Word>> listener;

    public OcrTask(OcrClient client, Bitmap bitmap, LifecycleOwner owner, OcrListener<List<OcrRetBean.Word>> listener) {
        this.client = client;
        this.bitmap = bitmap;
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void doBackground(ObservableEmitter<OcrClient.Reply> emitter) {
        OcrClient.Reply reply;
        try {
            reply = client.recognize(bitmap);
        } catch (Exception e) {
            reply = new OcrClient.Reply(String.valueOf(e.getMessage()), null);
        }
        emitter.onNext(reply);
    }

    @Override
    public void accept(OcrClient.Reply reply) {
        OcrRetBean bean = reply.bean;
        if (bean == null) {
            listener.onResult(null, reply.raw, null);
        } else if (!TextUtils.isEmpty(bean.getError_code()) || bean.getWords_result() == null) {
            listener.onResult(reply.raw, bean.getError_msg(), null);
        } else {
            listener.onResult(reply.raw, "", bean.getWords_result());
        }
    }
}
