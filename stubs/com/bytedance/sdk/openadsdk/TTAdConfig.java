package com.bytedance.sdk.openadsdk;

/** Stand-in for Pangle's init settings (the public SDK API is not served). */
public class TTAdConfig {
    private final Builder b;

    TTAdConfig(Builder builder) {
        this.b = builder;
    }

    public String getAppId() {
        return b.appId;
    }

    public boolean isDebug() {
        return b.debug;
    }

    public TTCustomController getCustomController() {
        return b.customController;
    }

    public static class Builder {
        private String appId;
        private boolean useTextureView;
        private boolean allowShowNotify;
        private boolean debug;
        private int[] directDownloadNetworkType;
        private boolean supportMultiProcess;
        private TTCustomController customController;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder useTextureView(boolean use) {
            this.useTextureView = use;
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            this.allowShowNotify = allow;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            this.directDownloadNetworkType = types;
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            this.supportMultiProcess = support;
            return this;
        }

        public Builder customController(TTCustomController controller) {
            this.customController = controller;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
