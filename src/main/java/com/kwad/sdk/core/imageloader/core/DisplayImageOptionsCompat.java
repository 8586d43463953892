package com.kwad.sdk.core.imageloader.core;

/** Display options of one image load: the blur radius applied to the decoded bitmap (0: none). */
public final class DisplayImageOptionsCompat {
    public final int blurRadius;

    private DisplayImageOptionsCompat(Builder builder) {
        this.blurRadius = builder.blurRadius;
    }

    public static final class Builder {
        private int blurRadius;

        public Builder setBlurRadius(int blurRadius) {
            this.blurRadius = blurRadius;
            return this;
        }

        public DisplayImageOptionsCompat build() {
            return new DisplayImageOptionsCompat(this);
        }
    }
}
