package com.kwai.sodler.lib.plugin;

import com.kwai.sodler.lib.config.PluginInfo;
import com.kwai.sodler.lib.config.PluginVersion;
import com.kwai.sodler.lib.ext.PluginCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One request to load a plugin. State: 0 loaded, 1 file ready, 2 update from a file, 3 download,
 * negative values are failures (-7 canceled).
 */
@SuppressWarnings("rawtypes")
public abstract class PluginRequest<P extends BasePlugin> {
    private final PluginInfo pluginInfo;
    private final String id;
    private volatile int state;
    private Throwable error;
    private String version;
    private String filePath;
    private String downloadUrl;
    private String downloadPath;
    private String checksum;
    private long size;
    private String label;
    private Object result;
    private int retryCount;
    private volatile boolean canceled;
    private boolean resetDone;
    private PluginEnvironment environment;
    private P plugin;
    private PluginCallback callback;

    protected PluginRequest(PluginInfo pluginInfo) {
        this.pluginInfo = pluginInfo;
        this.id = pluginInfo.name;
        this.version = pluginInfo.version;
        this.downloadUrl = pluginInfo.path;
        this.checksum = pluginInfo.md5;
    }

    /**
     * Class name of the BasePlugin made for this request; it has a (String file) constructor.
     */
    public abstract String getPluginClassName();

    public PluginInfo getPluginInfo() {
        return pluginInfo;
    }

    public String getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Throwable getError() {
        return error;
    }

    public void setError(Throwable error) {
        this.error = error;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setPath(String url) {
        this.downloadUrl = url;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setMd5(String md5) {
        this.checksum = md5;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getSize() {
        return size;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public Object getPreparedInfo() {
        return result;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * True while retries are left; each true answer uses one.
     */
    public synchronized boolean shouldRetry() {
        if (canceled || retryCount <= 0) {
            return false;
        }
        retryCount--;
        return true;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * Clears the outcome of an earlier run before the request runs again.
     */
    public void reset() {
        state = 0;
        error = null;
        resetDone = true;
    }

    public boolean isReset() {
        return resetDone;
    }

    public PluginEnvironment getEnvironment() {
        return environment;
    }

    public PluginRequest<P> withEnvironment(PluginEnvironment environment) {
        this.environment = environment;
        return this;
    }

    public P getPlugin() {
        return plugin;
    }

    @SuppressWarnings("unchecked")
    public void setPlugin(BasePlugin plugin) {
        this.plugin = (P) plugin;
    }

    public BasePlugin newPlugin(String className) {
        try {
            return (BasePlugin) Class.forName(className).getConstructor(String.class).newInstance(filePath);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create plugin " + className, e);
        }
    }

    public void setCallback(PluginCallback callback) {
        this.callback = callback;
    }

    public PluginCallback getCallback() {
        return callback;
    }

    /**
     * Versions of this plugin installed in the repository.
     */
    public List<PluginVersion> getPluginList() {
        List<PluginVersion> list = new ArrayList<>();
        if (environment == null || environment.getStorage() == null) {
            return list;
        }
        File pluginDir = new File(environment.getStorage().getPluginFilePath(id, "_")).getParentFile().getParentFile();
        String[] versions = pluginDir.list();
        if (versions != null) {
            for (String v : versions) {
                if (environment.getStorage().isReusable(id, v)) {
                    list.add(new PluginVersion(id, v));
                }
            }
        }
        return list;
    }

    /**
     * Deletes the downloaded file of a failed update.
     */
    public void clearTemp() {
        if (filePath != null) {
            new File(filePath).delete();
        }
    }
}
