package com.kwad.components.core.webview.jshandler;

import com.kwad.components.ad.splashscreen.actionbar.ApkDownloadListener;
import com.kwad.components.core.download.apk.ApkDownloadHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.kwai.AdResponseModel;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.kwai.JsCallback;
import com.kwad.sdk.core.webview.kwai.JsHandler;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A list page registers for its ads' app download states: each helper's state, now and at every
 * change, is sent with the creative id of its ad.
 */
public class JsApkStatusHandler implements JsHandler {
    private final List<AdTemplate> mAdTemplates = new ArrayList<>();
    private final List<ApkDownloadHelper> mHelpers = new ArrayList<>();
    private final List<ApkDownloadListener> mListeners = new ArrayList<>();
    private JsCallback mCallback;

    public JsApkStatusHandler(List<AdTemplate> adTemplates, List<? extends ApkDownloadHelper> helpers) {
        if (adTemplates != null) {
            mAdTemplates.addAll(adTemplates);
        }
        if (helpers != null) {
            mHelpers.addAll(helpers);
        }
    }

    @Override
    public String getKey() {
        return "registerApkStatusListener";
    }

    @Override
    public void handleJsCall(String params, JsCallback callback) {
        mCallback = callback;
        removeListeners();
        for (final ApkDownloadHelper helper : mHelpers) {
            ApkDownloadListener listener = new ApkDownloadListener(null, helper.getAdTemplate()) {
                @Override
                public void onDownloadStatus(int status) {
                    send(helper, status);
                }
            };
            mListeners.add(listener);
            helper.addListener(listener);
        }
    }

    private void send(ApkDownloadHelper helper, int status) {
        if (mCallback == null) {
            return;
        }
        ApkStatus model = new ApkStatus();
        AdTemplate adTemplate = helper.getAdTemplate();
        model.creativeId = adTemplate != null ? AdTemplateHelper.getCreativeId(adTemplate) : 0;
        model.status = status;
        mCallback.onSuccess(model);
    }

    private void removeListeners() {
        for (int i = 0; i < mListeners.size() && i < mHelpers.size(); i++) {
            mHelpers.get(i).removeListener(mListeners.get(i));
        }
        mListeners.clear();
    }

    @Override
    public void onDestroy() {
        removeListeners();
        mCallback = null;
    }

    public static final class ApkStatus extends AdResponseModel {
        public long creativeId;
        public int status;

        @Override
        public void afterToJson(JSONObject json) {
            try {
                json.put("creativeId", creativeId);
                json.put("status", status);
            } catch (Exception ignored) {
            }
        }
    }
}
