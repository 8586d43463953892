package com.kwai.sodler.lib.ext;

/**
 * Settings of one plugin repository: its directory under Context.getDir, the file names used
 * inside it, retries and update policy.
 */
public final class ExtConfig {
    private final String name;
    private final int retryCount;
    private final boolean forceUpdate;
    private final boolean debugMode;

    private ExtConfig(Builder builder) {
        this.name = builder.name;
        this.retryCount = builder.retryCount;
        this.forceUpdate = builder.forceUpdate;
        this.debugMode = builder.debugMode;
    }

    public String getDirName() {
        return name;
    }

    public String getPluginFileName() {
        return "base.zip";
    }

    /**
     * Suffix of downloaded files; a loaded source with it is deleted once installed.
     */
    public String getSuffix() {
        return ".tmp";
    }

    public String getCacheFileSuffix() {
        return ".tmp";
    }

    public String getTempDirName() {
        return "temp";
    }

    public String getOptDirName() {
        return "lib";
    }

    public boolean isReinstallRequired() {
        return forceUpdate;
    }

    public boolean isForceDownload() {
        return forceUpdate;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public static final class Builder {
        private String name = "sodler";
        private int retryCount;
        private boolean forceUpdate;
        private boolean debugMode;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder setForceUpdate(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
            return this;
        }

        public Builder setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public ExtConfig build() {
            return new ExtConfig(this);
        }
    }
}
