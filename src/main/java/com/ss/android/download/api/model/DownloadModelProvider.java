package com.ss.android.download.api.model;

/** Host values that go into requests, such as the app id. */
public class DownloadModelProvider {
    public String appId;

    private DownloadModelProvider() {
    }

    public static class Builder {
        private final DownloadModelProvider provider = new DownloadModelProvider();

        public Builder setAppId(String appId) {
            provider.appId = appId;
            return this;
        }

        public DownloadModelProvider build() {
            return provider;
        }
    }
}
