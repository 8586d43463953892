package com.kwad.sdk.api;

/** Stand-in for the Kuaishou SDK's init settings (the public SDK API is not served). */
public class SdkConfig {
    public final String appId;
    public final String appName;
    public final boolean showNotification;
    public final boolean debug;

    SdkConfig(Builder builder) {
        this.appId = builder.appId;
        this.appName = builder.appName;
        this.showNotification = builder.showNotification;
        this.debug = builder.debug;
    }

    public static class Builder {
        private String appId;
        private String appName;
        private boolean showNotification;
        private boolean debug;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder showNotification(boolean show) {
            this.showNotification = show;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
