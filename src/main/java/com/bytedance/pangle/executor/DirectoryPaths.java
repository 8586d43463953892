/*
 * Builds and creates the on-disk directories the framework uses, all under the app's internal
 * files directory except the external download path. Three static File fields cache the download,
 * plugin and base roots, each filled on first use. Per-plugin paths come from resolvePath, which
 * appends each non-empty segment to the base root and creates the result with mkdirs. Every
 * segment name is produced at run time by decode from the encoded table, and versioned paths
 * append the version code to a decoded prefix. Nothing here is synchronized, so concurrent first
 * calls may each build the same File.
 */
package com.bytedance.pangle.executor;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.bytedance.pangle.GlobalParam;
import com.bytedance.pangle.PathNames;
import com.bytedance.pangle.Zeus;
import com.bytedance.pangle.dex.PluginFileUtils;
import com.bytedance.pangle.util.FeatureUtils;

import java.io.File;

public final class DirectoryPaths {
    /**
     * Root of every per-plugin tree; set and created by initBaseDir, then read by resolvePath and
     * getVersionedPath.
     */
    private static File baseDir;
    /**
     * Cached after the first call to getDownloadPath, so a later change in GlobalParam is not
     * picked up.
     */
    private static File downloadDir;
    private static File pluginDir;
    /**
     * Each caller picks a slice by start and end index plus a key, so inserting or removing an
     * entry shifts every slice after it.
     */
    private static short[] encodedChars = {3600, 3662, 3679, 3664, 3673, 3666, 3675, 571, 552, 575, 574, 548, 546, 547, 608, 4735,
            4641, 4656, 4671, 4662, 4669, 4660, 8712, 8731, 8716, 8717, 8727, 8721, 8720, 8787, 9451, 9466, 9441, 3402,
            3401, 3419, 3405, 3333, 3353, 3334, 3401, 3416, 3395, 1511, 1509, 1535, 1508, 1534, 1519, 1518, 2846, 2880,
            2897, 2910, 2903, 2908, 2901, 1586, 1569, 1590, 1591, 1581, 1579, 1578, 1641, 2639, 2654, 2629, 1223, 1225,
            1244, 659, 662, 667, 641, 670, 668, 730, 660, 662, 660, 671, 658, 2163, 2144, 2167, 2166, 2156, 2154, 2155,
            2088, 6944, 6949, 6958, 3366, 3383, 3384, 3377, 3386, 3379, 3878, 3893, 3874, 3875, 3897, 3903, 3902, 3965,
            9358, 9375, 9348, 4721, 4704, 4712, 4725, 1821, 1822, 1804, 1818, 1874, 1870, 1873, 1822, 1807, 1812, 9805,
            9822, 9801, 9800, 9810, 9812, 9813, 9750, 6592, 6609, 6602, 5183, 5164, 5179, 5178, 5152, 5158, 5159, 5220,
            2529, 2544, 2539, 3886, 3903, 3895, 3882, 3429, 3446, 3425, 3424, 3450, 3452, 3453, 3390, 8194, 8211, 8200,
            9436, 9421, 9413, 9432, 7783, 7785, 7804, 3824, 3829, 3832, 3810, 3837, 3839, 3769, 3831, 3829, 3831, 3836,
            3825, 292, 311, 288, 289, 315, 317, 316, 383, 4369, 4359, 4353, 4365, 4364, 4358, 4355, 4368, 4379, 4431,
            4358, 4359, 4378, 4359, 4369};

    // XOR-decodes the slice [start, end) of the encoded table with the given key.
    private static String decode(int start, int end, int key) {
        // Output length is end - start; decode(0, 7, key) yields 7 chars from entries 0 to 6, and
        // end < start throws NegativeArraySizeException.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(chars);
    }

    public static String getDownloadPath() {
        Context appContext = Zeus.getAppApplication();
        if (downloadDir == null) {
            // A directory supplied through GlobalParam wins; internal storage is used only when it
            // returns null.
            downloadDir = GlobalParam.getInstance().getDownloadDir();
            if (downloadDir == null) {
                downloadDir = new File(appContext.getFilesDir(), decode(0, 7, 3646) + PathNames.DOWNLOAD_DIR);
            }
        }
        // mkdirs failure is not checked, so the path is returned even if the directory could not
        // be created.
        return ensureDirectory(downloadDir);
    }

    public static String getPrivatePath() {
        Context appContext = Zeus.getAppApplication();
        if (pluginDir == null) {
            pluginDir = new File(appContext.getFilesDir(), decode(15, 22, 4689) + PathNames.PLUGIN_DIR);
        }
        return ensureDirectory(pluginDir);
    }

    public static String getExternalPath() {
        String path = null;
        Context appContext = Zeus.getAppApplication();
        try {
            if (decode(43, 50, 1418).equals(Environment.getExternalStorageState())) {
                // Reached only when the storage state string matches the decoded value; otherwise
                // the method returns null.
                File externalFilesDir = appContext.getExternalFilesDir(decode(50, 57, 2864) + PathNames.DOWNLOAD_DIR);
                if (externalFilesDir != null) {
                    path = ensureDirectory(externalFilesDir);
                }
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        // Null on a storage-state mismatch, a null directory from getExternalFilesDir, or any
        // exception, which is only printed.
        return path;
    }

    public static String getCachePath(String packName, int versionCode) {
        return resolvePath(packName, decode(83, 91, 2053) + versionCode, decode(91, 94, 6988));
    }

    public static String getPluginPath(String packName, int versionCode) {
        final String pluginPath = resolvePath(packName, decode(22, 30, 8830) + versionCode, decode(30, 33, 9354));
        // The directories up to pluginPath are created, but the appended file name is only joined,
        // not created.
        return new File(pluginPath, decode(33, 43, 3368)).getPath();
    }

    public static String getBundlePath(String packName, int versionCode) {
        if (FeatureUtils.isFeatureEnabled()) {
            // An empty system property value is skipped by resolvePath, which leaves the path one
            // level shorter.
            return resolvePath(packName, decode(57, 65, 1604) + versionCode, decode(65, 68, 2606), decode(68, 71, 1192), PluginFileUtils.getSystemProperty());
        }

        return resolvePath(packName, decode(57, 65, 1604) + versionCode, decode(71, 83, 759));
    }

    public static String getLibPath(String packName, int versionCode) {
        return new File(resolvePath(packName, decode(136, 144, 5193) + versionCode, decode(144, 147, 2432), decode(147, 151, 3930))).getPath();
    }

    public static String getOdexPath(String packName, int versionCode) {
        return new File(resolvePath(packName, decode(125, 133, 9787) + versionCode, decode(133, 136, 6561))).getPath();
    }

    public static String getDexPath(String packName, int versionCode) {
        // resolvePath creates the three directory levels; the file name added on the next line is
        // not created.
        String dexPath = resolvePath(packName, decode(100, 108, 3920) + versionCode, decode(108, 111, 9455), decode(111, 115, 4613));
        return new File(dexPath, decode(115, 125, 1919)).getPath();
    }

    public static String getResourcePath(String packName, int versionCode) {
        if (FeatureUtils.isFeatureEnabled()) {
            return resolvePath(packName, decode(151, 159, 3347) + versionCode, decode(159, 162, 8291), decode(162, 166, 9384), decode(166, 169, 7688), PluginFileUtils.getSystemProperty());
        }
        return resolvePath(packName, decode(151, 159, 3347) + versionCode, decode(169, 181, 3732));
    }

    public static String getAssetPath(String packName, int versionCode) {
        final String assetPath = resolvePath(packName, decode(181, 189, 338) + versionCode, decode(189, 204, 4450));
        return assetPath;
    }

    public static String getSubPath(String packName) {
        // With a null or empty packName, resolvePath skips it and returns the base directory
        // itself.
        return resolvePath(packName);
    }

    public static String getVersionedPath(String packName, int versionCode) {
        // Only the base directory is created here; unlike resolvePath, the versioned path itself
        // is not made on disk.
        initBaseDir();
        File baseFile = baseDir;
        String[] segments = {packName, decode(7, 15, 589) + versionCode};
        for (String segment : segments) {
            if (!TextUtils.isEmpty(segment)) {
                baseFile = new File(baseFile, segment);
            }
        }
        return baseFile != null ? baseFile.getPath() : null;
    }

    // ========== 私有方法 ==========

    private static String resolvePath(String... segments) {
        // Segments are joined in order and empty or null ones are skipped, so ("pkg", "", "x")
        // gives base/pkg/x.
        initBaseDir();
        File targetDir = baseDir;
        if (segments.length > 0) {
            for (String segment : segments) {
                if (!TextUtils.isEmpty(segment)) {
                    targetDir = new File(targetDir, segment);
                }
            }
        }
        return ensureDirectory(targetDir);
    }

    private static void initBaseDir() {
        if (baseDir == null) {
            // The base root is created once, right after its first construction.
            baseDir = new File(Zeus.getAppApplication().getFilesDir(), decode(94, 100, 3414) + PathNames.PACKAGE_DIR);
            ensureDirectory(baseDir);
        }
    }

    /**
     * Returns null only for a null dir; an existing file with the same name is returned as is.
     */
    private static String ensureDirectory(File dir) {
        String path = null;
        if (dir != null) {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            path = dir.getPath();
        }
        return path;
    }

}
