/*
 * Waits for the web end card's template to be hidden and then switches the splash to the native
 * end card. It is registered as a WebViewCache callback only between onBind and onUnbind.
 * onTemplateHidden adds the native end card presenters when the hidden template id matches this
 * ad's id.
 */
package com.kwad.components.ad.splashscreen.page.kwai;

import com.kwad.components.ad.splashscreen.page.SplashPresenter;
import com.kwad.components.core.webview.handler.TemplateIdResolver;
import com.kwad.components.core.webview.template.cache.WebViewCache;
import com.kwad.components.core.webview.template.callback.WebViewCallback;
import com.kwad.sdk.core.response.model.AdTemplate;

public final class EndCardWebPresenter extends SplashPresenter implements WebViewCallback {
    private static short[] $ = {9107, 9099, 9113, 9116, 9173, 9099, 9096, 9108, 9113, 9099, 9104, 9173, 9117, 9110,
            9116, 9173, 9115, 9113, 9098, 9116};

    // Decodes a string stored as XOR-masked chars.
    private static String $(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) ($[start + i] ^ key);
        }
        return new String(chars);
    }

    @Override
    public void onBind() {
        super.onBind();
        WebViewCache.getInstance().addCallback(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        WebViewCache.getInstance().removeCallback(this);
    }

    @Override
    public void onTemplateHidden(String result) {
        AdTemplate template = splashContext.mAdTemplate;
        String templateId = TemplateIdResolver.resolveTemplateId($(0, 20, 9208), template);
        // Notices for other templates are ignored; a null result also fails equals and returns
        // here.
        if (!templateId.equals(result)) {
            return;
        }
        // 先绑定尾帧View
        addPresenter(new EndCardPresenter(), true);
        // The animator, the app info binder and IpCandidate are added after EndCardPresenter,
        // whose initView inflates the end card layout from its view stub.
        addPresenter(new EndCardEnterAnimator(), true);
        addPresenter(new EndCardAppInfoBinder(), true);
        addPresenter(new IpCandidate(), true);
    }
}
