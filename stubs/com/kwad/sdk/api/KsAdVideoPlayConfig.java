package com.kwad.sdk.api;

/** Stand-in for the Kuaishou SDK's feed video settings (the public SDK API is not served). */
public class KsAdVideoPlayConfig {
    public final boolean videoSoundEnable;

    KsAdVideoPlayConfig(boolean videoSoundEnable) {
        this.videoSoundEnable = videoSoundEnable;
    }

    public static class Builder {
        private boolean videoSoundEnable;

        public Builder videoSoundEnable(boolean enable) {
            this.videoSoundEnable = enable;
            return this;
        }

        public KsAdVideoPlayConfig build() {
            return new KsAdVideoPlayConfig(videoSoundEnable);
        }
    }
}
