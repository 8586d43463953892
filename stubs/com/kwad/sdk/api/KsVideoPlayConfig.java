package com.kwad.sdk.api;

/** Stand-in for the Kuaishou SDK's full-screen video settings (the public SDK API is not served). */
public class KsVideoPlayConfig {
    public final boolean videoSoundEnable;
    public final boolean showLandscape;

    KsVideoPlayConfig(Builder builder) {
        this.videoSoundEnable = builder.videoSoundEnable;
        this.showLandscape = builder.showLandscape;
    }

    public static class Builder {
        private boolean videoSoundEnable;
        private boolean showLandscape;

        public Builder videoSoundEnable(boolean enable) {
            this.videoSoundEnable = enable;
            return this;
        }

        public Builder showLandscape(boolean landscape) {
            this.showLandscape = landscape;
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig(this);
        }
    }
}
