package com.kwad.components.core.page;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.core.response.model.AdTemplate;

/**
 * The SDK's ad web page: the page's url opens in the app's own web page (SimpleWebViewActivity)
 * under its title; the template is kept with the launch parameters.
 */
public final class AdWebViewActivityProxy {
    private AdWebViewActivityProxy() {
    }

    public static void launch(Context context, LaunchParams params) {
        if (context == null || params == null || TextUtils.isEmpty(params.url)) {
            return;
        }
        SimpleWebViewActivity.launch(context, params.url, params.title);
    }

    public static final class LaunchParams {
        public final String title;
        public final String url;
        public final AdTemplate adTemplate;

        private LaunchParams(Builder builder) {
            this.title = builder.title;
            this.url = builder.url;
            this.adTemplate = builder.adTemplate;
        }

        public static final class Builder {
            private String title;
            private String url;
            private AdTemplate adTemplate;

            public Builder setTitle(String title) {
                this.title = title;
                return this;
            }

            public Builder setUrl(String url) {
                this.url = url;
                return this;
            }

            public Builder setAdTemplate(AdTemplate adTemplate) {
                this.adTemplate = adTemplate;
                return this;
            }

            public LaunchParams build() {
                return new LaunchParams(this);
            }
        }
    }
}
