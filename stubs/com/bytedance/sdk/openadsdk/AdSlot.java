package com.bytedance.sdk.openadsdk;

/** Stand-in for Pangle's ad request (the public SDK API is not served). */
public class AdSlot {
    private final Builder b;

    AdSlot(Builder builder) {
        this.b = builder;
    }

    public String getCodeId() {
        return b.codeId;
    }

    public int getAdCount() {
        return b.adCount;
    }

    public float getExpressViewAcceptedWidth() {
        return b.expressWidth;
    }

    public float getExpressViewAcceptedHeight() {
        return b.expressHeight;
    }

    public static class Builder {
        private String codeId;
        private boolean supportDeepLink;
        private int orientation;
        private TTAdLoadType loadType;
        private int adCount = 1;
        private int imageWidth;
        private int imageHeight;
        private float expressWidth;
        private float expressHeight;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            this.supportDeepLink = support;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType loadType) {
            this.loadType = loadType;
            return this;
        }

        public Builder setAdCount(int count) {
            this.adCount = count;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            this.imageWidth = width;
            this.imageHeight = height;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            this.expressWidth = width;
            this.expressHeight = height;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
