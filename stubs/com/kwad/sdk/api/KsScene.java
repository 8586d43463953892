package com.kwad.sdk.api;

/** Stand-in for the Kuaishou SDK's ad request (the public SDK API is not served). */
public interface KsScene {
    long getPosId();

    int getAdNum();

    String getBackUrl();

    int getScreenOrientation();

    int getAdStyle();

    void setAdStyle(int adStyle);

    class Builder {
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
            return new Scene(this);
        }
    }

    /** The scene a Builder makes. */
    final class Scene implements KsScene {
        private final long posId;
        private final int adNum;
        private final String backUrl;
        private final int screenOrientation;
        private int adStyle;

        Scene(Builder builder) {
            this.posId = builder.posId;
            this.adNum = builder.adNum;
            this.backUrl = builder.backUrl;
            this.screenOrientation = builder.screenOrientation;
        }

        @Override
        public long getPosId() {
            return posId;
        }

        @Override
        public int getAdNum() {
            return adNum;
        }

        @Override
        public String getBackUrl() {
            return backUrl;
        }

        @Override
        public int getScreenOrientation() {
            return screenOrientation;
        }

        @Override
        public int getAdStyle() {
            return adStyle;
        }

        @Override
        public void setAdStyle(int adStyle) {
            this.adStyle = adStyle;
        }
    }
}
