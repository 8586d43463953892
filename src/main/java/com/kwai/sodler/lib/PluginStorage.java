/*
 * Places plugin files in an app-private directory named by ExtConfig, with one file per version at
 * pluginDir/id/version/fileName, and keeps downloads in the app cache directory. installPlugin
 * first reuses a valid file already at the target path unless the config demands reinstall.
 * Otherwise it validates the source file named by plugin.getName(), moves it by rename, and falls
 * back to copy-then-delete after a free-space check. A file is valid when it exists and any
 * declared checksum matches, and invalid files are deleted.
 */
package com.kwai.sodler.lib;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.utils.ChecksumUtils;
import com.kwad.sdk.utils.FileStreamUtils;
import com.kwai.sodler.lib.ext.ExtConfig;
import com.kwai.sodler.lib.ext.PluginError;
import com.kwai.sodler.lib.plugin.BasePlugin;
import com.kwai.sodler.lib.plugin.PluginInstaller;
import com.kwai.sodler.lib.util.HashUtils;

import java.io.File;
import java.io.IOException;

import textutil.FieldWriter;

final class PluginStorage implements PluginInstaller {

    /**
     * Encoded log tags and error messages, read only through decode.
     */
    private static short[] DATA = {(short) 1006, (short) 978, (short) 971, (short) 985, (short) 983, (short) 976, (short) 926, (short) 976, (short) 977, (short) 970, (short) 926, (short) 984, (short) 977, (short) 971, (short) 976, (short) 986, (short) 914, (short) 926, (short) 974, (short) 991, (short) 970, (short) 982, (short) 926, (short) 899, (short) 926, (short) 5931, (short) 5911, (short) 5916, (short) 5908, (short) 5917, (short) 5898, (short) 5974, (short) 5905, (short) 5910, (short) 5899, (short) 5900, (short) 5913, (short) 5908, (short) 5908, (short) 5917, (short) 5898, (short) 1667, (short) 1698, (short) 1773, (short) 1704, (short) 1699, (short) 1698, (short) 1720, (short) 1706, (short) 1701, (short) 1773, (short) 1710, (short) 1708, (short) 1725, (short) 1708, (short) 1710, (short) 1700, (short) 1721, (short) 1716, (short) 1763, (short) 5174, (short) 5130, (short) 5121, (short) 5129, (short) 5120, (short) 5143, (short) 5195, (short) 5132, (short) 5131, (short) 5142, (short) 5137, (short) 5124, (short) 5129, (short) 5129, (short) 5120, (short) 5143, (short) 6574, (short) 6533, (short) 6536, (short) 6542, (short) 6534, (short) 6605, (short) 6557, (short) 6529, (short) 6552, (short) 6538, (short) 6532, (short) 6531, (short) 6602, (short) 6558, (short) 6605, (short) 6558, (short) 6532, (short) 6538, (short) 6531, (short) 6540, (short) 6553, (short) 6552, (short) 6559, (short) 6536, (short) 6558, (short) 6605, (short) 6539, (short) 6540, (short) 6532, (short) 6529, (short) 6595, (short) 9422, (short) 9458, (short) 9451, (short) 9465, (short) 9463, (short) 9456, (short) 9406, (short) 9454, (short) 9471, (short) 9450, (short) 9462, (short) 9406, (short) 9456, (short) 9457, (short) 9450, (short) 9406, (short) 9467, (short) 9446, (short) 9463, (short) 9453, (short) 9450, (short) 4225, (short) 4285, (short) 4260, (short) 4278, (short) 4280, (short) 4287, (short) 4337, (short) 4279, (short) 4280, (short) 4285, (short) 4276, (short) 4337, (short) 4287, (short) 4286, (short) 4261, (short) 4337, (short) 4276, (short) 4265, (short) 4280, (short) 4258, (short) 4261, (short) 4351, (short) 285, (short) 319, (short) 304, (short) 382, (short) 304, (short) 305, (short) 298, (short) 382, (short) 313, (short) 315, (short) 298, (short) 382, (short) 311, (short) 304, (short) 301, (short) 298, (short) 319, (short) 306, (short) 306, (short) 382, (short) 302, (short) 319, (short) 298, (short) 310, (short) 368};
    private final Context mContext;
    private final File cacheDir;
    private final File pluginDir;
    private final ExtConfig config;

    // XOR-decodes the characters DATA[start..end) with the given key.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[(end - start)];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (DATA[start + index] ^ key);
        }
        return new String(chars);
    }

    public PluginStorage(Context context, ExtConfig extConfig) {
        // Only the application context is kept, so the storage does not hold a shorter-lived
        // context.
        this.mContext = context.getApplicationContext();
        this.config = extConfig;
        // Mode 0 is Context.MODE_PRIVATE. getDir creates the directory if it does not exist.
        this.pluginDir = this.mContext.getDir(extConfig.getDirName(), 0);
        this.cacheDir = this.mContext.getCacheDir();
    }

    private String getPluginDir() {
        return this.pluginDir.getAbsolutePath();
    }

    private String getPluginPath(BasePlugin plugin) {
        return getPluginFilePath(plugin.getId(), plugin.getVersion());
    }

    // A file is valid when it exists and, if the plugin declares a checksum, matches it.
    private static boolean isPluginValid(String path, BasePlugin plugin) {
        if (!FileStreamUtils.fileExists(path)) {
            PluginLog.w(decode(25, 41, 6008), decode(0, 25, 958) + path);
            return false;
        } else if (plugin == null || TextUtils.isEmpty(plugin.getChecksum()) || TextUtils.equals(ChecksumUtils.computeChecksum(new File(path)), plugin.getChecksum())) {
            return true;
        } else {
            return false;
        }
    }

    private boolean validateOrDelete(String path, BasePlugin plugin, boolean strict) {
        if (isPluginValid(path, plugin)) {
            return true;
        }
        // An invalid file is deleted, so a later attempt cannot pick up the same bad copy.
        delete(path);
        return false;
    }

    private void deleteVersion(String pluginId, String version) {
        FileStreamUtils.delete(getPluginFilePath(pluginId, version));
    }

    /**
     * This is the version directory, without the file name that getPluginFilePath adds.
     */
    private String buildPluginPath(String pluginId, String version) {
        return getPluginDir() + File.separator + pluginId + File.separator + version;
    }

    private static void delete(String path) {
        FileStreamUtils.delete(path);
    }

    private boolean checkOrClean(String pluginId, String version, boolean strict) {
        // Passing null skips the checksum, so only the file's existence is checked. A missing
        // version is cleaned up.
        if (isPluginValid(getPluginFilePath(pluginId, version), null)) {
            return true;
        }
        deleteVersion(pluginId, version);
        return false;
    }

    @Override
    public final void checkFreeSpace() throws IOException {
        // Requires at least 10,000,000 bytes free on the partition holding the plugin directory.
        if (this.pluginDir.getFreeSpace() < 10000000) {
            throw new IOException(decode(41, 60, 1741));
        }
    }

    @Override
    public final void removeStoredPlugin(String pluginId, String version) {
        // Deletes the whole version directory, not just the plugin file.
        File file = new File(buildPluginPath(pluginId, version));
        if (file.exists()) {
            FileStreamUtils.deleteFile(file);
        }
    }

    @Override
    public final String getPluginFilePath(String pluginId, String version) {
        StringBuilder sb = new StringBuilder();
        sb.append(getPluginDir());
        // For id a and version 2 the result is pluginDir + "/a/2/" + the configured file name,
        // with the platform separator.
        FieldWriter.appendAll(sb, File.separator, pluginId, File.separator, version);
        sb.append(File.separator);
        sb.append(this.config.getPluginFileName());
        return sb.toString();
    }

    @Override
    public final boolean isReusable(String pluginId, String version) {
        // A required reinstall makes every stored version unusable without touching the disk.
        if (this.config.isReinstallRequired()) {
            return false;
        }
        return checkOrClean(pluginId, version, true);
    }

    @Override
    public final String installPlugin(BasePlugin plugin) throws PluginError.InstallError {
        String pluginPath = getPluginPath(plugin);
        if (TextUtils.isEmpty(pluginPath)) {
            throw new PluginError.InstallError(decode(150, 175, 350), 3006);
        }
        File file = new File(pluginPath);
        // An existing but invalid installed file is deleted inside validateOrDelete, and
        // installation then continues from the source file.
        if (file.exists() && !this.config.isReinstallRequired() && validateOrDelete(file.getAbsolutePath(), plugin, true)) {
            return pluginPath;
        }
        // The plugin's name is used as the path of the downloaded source file.
        String name = plugin.getName();
        File sourceFile = new File(name);
        if (!sourceFile.exists()) {
            PluginLog.w(decode(60, 76, 5221), decode(107, 128, 9374));
            throw new PluginError.InstallError(decode(128, 150, 4305), 3001);
        } else if (!validateOrDelete(name, plugin, true)) {
            String message = decode(76, 107, 6637);
            PluginLog.w(decode(60, 76, 5221), message);
            throw new PluginError.InstallError(message, 3003);
        } else if (sourceFile.renameTo(file)) {
            return pluginPath;
        }
        // Renaming failed: fall back to copying the file into place.
        try {
            // The free-space check guards only the copy, since a rename needs no extra space.
            checkFreeSpace();
        } catch (Throwable e) {
            PluginLog.e(decode(60, 76, 5221), e);
            throw new PluginError.InstallError(e, 3005);
        }
        try {
            FileStreamUtils.copyFile(sourceFile, file);
            // The source is deleted only after the copy succeeds. An exception from either step
            // becomes error 3004.
            FileStreamUtils.deleteFile(sourceFile);
            return pluginPath;
        } catch (Throwable e) {
            PluginLog.e(decode(60, 76, 5221), e);
            throw new PluginError.InstallError(e, 3004);
        }
    }

    @Override
    public final File createCacheFile(String key, boolean reuse) throws IOException {
        File file;
        // A null key, or a null hash of it, yields null instead of a file.
        if (key == null) {
            return null;
        }
        String md5 = HashUtils.hash(key);
        if (md5 == null) {
            return null;
        }
        StringBuilder builder = androidx.activity.StringBuilderStart.of(md5);
        // With reuse the name is the hash plus the suffix, so the same key always maps to the same
        // file and an existing file is returned as it is. Null is returned only if the file is
        // missing and cannot be created.
        if (reuse) {
            if (this.config.getCacheFileSuffix() != null) {
                builder.append(this.config.getCacheFileSuffix());
            }
            file = new File(this.cacheDir, builder.toString());
            if (file.exists() || file.createNewFile()) {
                return file;
            }
            return null;
        }
        // Without reuse the prefix adds the current time, and createTempFile appends random
        // characters. A null suffix becomes ".tmp", so each call gets a new file.
        builder.append(System.currentTimeMillis());
        return File.createTempFile(builder.toString(), this.config.getCacheFileSuffix(), this.cacheDir);
    }

    @Override
    public final void removeCacheFile(String name) {
        // The name is resolved through getCacheFilePath, which points into the plugin directory
        // rather than cacheDir.
        File file = new File(getCacheFilePath(name));
        if (file.exists()) {
            FileStreamUtils.deleteFile(file);
        }
    }

    @Override
    public final String getCacheFilePath(String name) {
        // Returns pluginDir + separator + name.
        return androidx.activity.StringBuilderEnd.appendAndBuild(new StringBuilder().append(getPluginDir()), File.separator, name);
    }
}
