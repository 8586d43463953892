package com.valtaza.imgocr.api;

import android.graphics.Bitmap;
import android.util.Base64;

import com.google.gson.Gson;
import com.valtaza.imgocr.api.bean.OcrRetBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.net.ServerSettings;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The text recognition client: posts an image (PNG, Base64) with the settings' app id and key to the
 * recognition server that app.net.ServerSettings names, and reads the reply as OcrRetBean.
 */
public class OcrClient {
    private static final String PATH = "/rest/2.0/ocr/v1/general_basic";
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    public final OcrConfig config;

    public OcrClient(OcrConfig config) {
        this.config = config;
    }

    /** Blocks until the reply: call it off the main thread. Throws when no reply can be read. */
    public Reply recognize(Bitmap bitmap) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        FormBody body = new FormBody.Builder()
                .add("app_id", config.appId)
                .add("app_key", config.appKey)
                .add("type", String.valueOf(config.type))
                .add("image", Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP))
                .build();
        Request request = new Request.Builder()
                .url(ServerSettings.ocrServer().replaceAll("/+$", "") + PATH)
                .post(body)
                .build();
        try (Response response = CLIENT.newCall(request).execute()) {
            ResponseBody responseBody = response.body();
            String text = responseBody == null ? "" : responseBody.string();
            if (!response.isSuccessful() && !text.startsWith("{")) {
                throw new IOException("HTTP " + response.code());
            }
            return new Reply(text, new Gson().fromJson(text, OcrRetBean.class));
        }
    }

    /** A reply: its text and what it reads as. */
    public static class Reply {
        public final String raw;
        public final OcrRetBean bean;

        public Reply(String raw, OcrRetBean bean) {
            this.raw = raw;
            this.bean = bean;
        }
    }
}
