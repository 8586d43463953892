package com.kwad.sdk.api;

/** Stand-in for the Kuaishou SDK's ad request (the public SDK API is not served). */
public class KsScene {
    public final long posId;
    public final int adNum;
    public final String backUrl;
    public final int screenOrientation;

    KsScene(Builder builder) {
        this.posId = builder.posId;
        this.adNum = builder.adNum;
        this.backUrl = builder.backUrl;
        this.screenOrientation = builder.screenOrientation;
    }

    public static class Builder {
        private final long posId;
        private int adNum = 1;
        private String backUrl;
        private int screenOrientation;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        public Builder setBackUrl(String backUrl) {
            this.backUrl = backUrl;
            return this;
        }

        public Builder screenOrientation(int orientation) {
            this.screenOrientation = orientation;
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
