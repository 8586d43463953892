package com.kwad.components.offline.tk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.kwad.components.core.offline.api.tk.TkOfflineComponent;
import com.kwad.components.offline.api.tk.TKDownloadListener;
import com.kwad.components.offline.api.tk.model.StyleTemplate;
import com.kwad.sdk.components.ComponentLocator;
import com.kwad.sdk.components.TkComponentView;
import com.kwad.sdk.components.TkRenderCallback;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.webview.kwai.JsCallback;
import com.kwad.sdk.core.webview.kwai.JsHandler;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the TK template engine (a native script engine the SDK loads as a plugin, not
 * available here). It keeps templates' scripts (given with putTemplate, or fetched from a
 * file: or 127.0.0.1 url), makes views that keep the handlers registered on them, and "runs" a
 * script only as far as reporting the render done; what a script would call, a caller does with
 * StandInView.callHandler. install() registers it with ComponentLocator.
 */
public final class TkEngineStandIn implements TkOfflineComponent {
    private final Map<String, StyleTemplate> mTemplates = new ConcurrentHashMap<>();
    private final List<StandInView> mViews = new ArrayList<>();
    private TKState mState = TKState.SO_READY;

    public static TkEngineStandIn install() {
        TkEngineStandIn engine = new TkEngineStandIn();
        ComponentLocator.register(TkOfflineComponent.class, engine);
        return engine;
    }

    public static void uninstall() {
        ComponentLocator.unregister(TkOfflineComponent.class);
    }

    public void setState(TKState state) {
        mState = state;
    }

    /** A script already in the engine's cache under this template id. */
    public void putTemplate(String templateId, int versionCode, String jsStr) {
        StyleTemplate template = new StyleTemplate();
        template.templateId = templateId;
        template.templateVersionCode = versionCode;
        template.jsStr = jsStr;
        template.tkSouce = 1;
        mTemplates.put(templateId, template);
    }

    public List<StandInView> getViews() {
        return mViews;
    }

    @Override
    public TKState getState() {
        return mState;
    }

    @Override
    public StyleTemplate checkStyleTemplateById(Context context, String templateId, String md5, String url, int versionCode) {
        StyleTemplate cached = mTemplates.get(templateId);
        StyleTemplate template = new StyleTemplate();
        template.templateId = templateId;
        template.templateMd5 = md5;
        template.templateUrl = url;
        template.templateVersionCode = versionCode;
        template.tkSouce = cached != null ? cached.tkSouce : 0;
        template.jsStr = cached != null ? cached.jsStr : null;
        return template;
    }

    @Override
    public void loadTkFileByTemplateId(Context context, String templateId, String md5, String url, int versionCode, TKDownloadListener listener) {
        StyleTemplate cached = mTemplates.get(templateId);
        if (cached != null) {
            listener.onSuccess(cached);
            return;
        }
        if (TextUtils.isEmpty(url) || !(url.startsWith("file:") || url.startsWith("http://127.0.0.1"))) {
            listener.onFailed("template not available: " + templateId);
            return;
        }
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            StyleTemplate template = new StyleTemplate();
            template.templateId = templateId;
            template.templateMd5 = md5;
            template.templateUrl = url;
            template.templateVersionCode = versionCode;
            template.jsStr = out.toString("UTF-8");
            template.tkSouce = 2;
            mTemplates.put(templateId, template);
            listener.onSuccess(template);
        } catch (Exception e) {
            listener.onFailed(String.valueOf(e.getMessage()));
        }
    }

    @Override
    public TkComponentView getView(Context context, String templateId, int versionCode, int tkSource) {
        StandInView view = new StandInView(context, templateId);
        mViews.add(view);
        return view;
    }

    @Override
    public String getJsBaseDir(Context context, String templateId) {
        return new File(context.getFilesDir(), "tk" + File.separator + templateId).getPath();
    }

    @Override
    public void onDestroy() {
    }

    /** A template's view: the handlers the host registered, and the answers they gave. */
    public static final class StandInView extends FrameLayout implements TkComponentView {
        private final String mTemplateId;
        private final Map<String, JsHandler> mHandlers = new ConcurrentHashMap<>();
        private final List<String> mAnswers = new ArrayList<>();
        private String mScript;
        private boolean mDestroyed;

        StandInView(Context context, String templateId) {
            super(context);
            mTemplateId = templateId;
        }

        public String getTemplateId() {
            return mTemplateId;
        }

        public String getScript() {
            return mScript;
        }

        public boolean isDestroyed() {
            return mDestroyed;
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public void registerHandler(JsHandler handler) {
            if (handler != null && handler.getKey() != null) {
                mHandlers.put(handler.getKey(), handler);
            }
        }

        @Override
        public void registerJsHandler(JsHandler handler) {
            registerHandler(handler);
        }

        public boolean hasHandler(String key) {
            return mHandlers.containsKey(key);
        }

        @Override
        public void render(String jsStr, String jsDirPath, final TkRenderCallback callback) {
            mScript = jsStr;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            });
        }

        /**
         * What the template's script does when it calls a bridge method: the handler under the key
         * answers; each answer (its JSON, or "error:" and the message) is kept in order.
         */
        public void callHandler(String key, String params) {
            JsHandler handler = mHandlers.get(key);
            if (handler == null) {
                mAnswers.add("error:no handler " + key);
                return;
            }
            handler.handleJsCall(params, new JsCallback() {
                @Override
                public void onSuccess(JsonModel result) {
                    mAnswers.add(result == null ? "{}" : String.valueOf(result.toJson()));
                }

                @Override
                public void onError(int code, String msg) {
                    mAnswers.add("error:" + msg);
                }
            });
        }

        public List<String> getAnswers() {
            return mAnswers;
        }

        @Override
        public void onDestroy() {
            mDestroyed = true;
            for (JsHandler handler : mHandlers.values()) {
                handler.onDestroy();
            }
            mHandlers.clear();
        }
    }
}
