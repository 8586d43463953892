/*
 * Loads a plugin package as code. After the base existence check, it unpacks the package's entries
 * into an optimized directory beside the package, checks each entry against checksums held in the
 * plugin info, and injects that directory into a parent class loader. The directory is kept in the
 * inherited file field and reused on later loads, so extraction only happens while it is missing
 * or empty. A checksum failure deletes both the extracted files and the package itself.
 */
package com.kwai.sodler.lib;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.utils.ChecksumUtils;
import com.kwad.sdk.utils.FileStreamUtils;
import com.kwai.sodler.lib.ext.ClassLoaderInjector;
import com.kwai.sodler.lib.ext.PluginError;
import com.kwai.sodler.lib.util.ZipExtractor;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class DexPathLoader extends PluginFileLoader {

    private static short[] encoded = {1297, 1404, 1365, 1284, 1297, 1362, 1369, 1364, 1362, 1370, 1297, 1364, 1347, 1347,
            1374, 1347, 1309, 1367, 1368, 1375, 1365, 1297, 3980, 4037, 4056, 4035, 4037, 4048, 4052, 3968};

    // Decodes a slice of the XOR-encoded table into a string.
    private static String makeDecryp(int startIndex, int endIndex, int offset) {
        char[] chars = new char[endIndex - startIndex];
        for (int i = 0; i < endIndex - startIndex; i++)
            chars[i] = (char) (encoded[startIndex + i] ^ offset);
        return new String(chars);
    }

    public DexPathLoader(String pluginFile) {
        super(pluginFile);
    }

    /**
     * Returns the files in optDir. It extracts them first only when optDir is missing or has no
     * entries; a non-empty optDir is listed as it stands without extracting again.
     */
    private Set<File> collectDexFiles(Context context, File pluginPkg, File optDir) throws IOException {
        Objects.toString(optDir);
        Set<File> outputDexFiles = new HashSet<>();
        String[] names = optDir.exists() ? optDir.list() : null;
        if (names == null || names.length <= 0) {
            // Nothing extracted yet: unpack into a temp dir and move the entries into optDir.
            File tmpdir = new File(optDir.getParentFile(), config.getTempDirName());
            FileStreamUtils.ensureDir(tmpdir);
            for (String file : ZipExtractor.extractEntries(pluginPkg, tmpdir)) {
                File extracted = ZipExtractor.relocateLib(tmpdir, file, optDir);
                if (extracted != null) {
                    outputDexFiles.add(extracted);
                }
            }
            FileStreamUtils.deleteQuietly(tmpdir);
        } else {
            for (String name : names) {
                File extracted = new File(optDir.getAbsolutePath() + File.separator + name);
                outputDexFiles.add(extracted);
            }
        }
        return outputDexFiles;
    }

    /**
     * The optimized directory is a sibling of the plugin package, named by the config. ensureDir
     * creates it if needed, and its IOException becomes load error 4003 in doLoad.
     */
    private File createOptimizedDir(File tmpPdir) throws IOException {
        File deOptimizedDir = new File(tmpPdir.getParentFile(), config.getOptDirName());
        FileStreamUtils.ensureDir(deOptimizedDir);
        return deOptimizedDir;
    }

    /**
     * Only files whose name is a key in info.extras are compared; the others pass. On the first
     * mismatch every collected file is deleted and load error 4008 is thrown, with both checksums
     * in the message. Nothing is checked when info is absent or extras is empty.
     */
    private void verifyChecksums(Set<File> pluginList) throws PluginError.LoadError {
        if (info != null && info.extras.size() > 0 && pluginList != null) {
            HashMap<String, String> checksumMap = info.extras;
            for (File plugin : pluginList) {
                String curChecksum = ChecksumUtils.getFileChecksum(plugin);
                String expected = checksumMap.get(plugin.getName());
                if (expected != null && !TextUtils.equals(curChecksum, expected)) {
                    deleteFiles(pluginList);
                    Throwable e = new Exception(plugin.getName() + makeDecryp(0, 22, 1329) + curChecksum
                            + makeDecryp(22, 30, 4000) + expected);
                    throw new PluginError.LoadError(e, 4008);
                }
            }
        }
    }

    private static void deleteFiles(Set<File> fileList) {
        for (File file : fileList) {
            FileStreamUtils.deleteQuietly(file);
        }
    }

    @Override
    public void doLoad(Context context, String pluginPath) throws PluginError.LoadError {
        super.doLoad(context, pluginPath);

        File pluginPkg = new File(pluginPath);

        File optimizedDir;
        try {
            // The optimized dir is stored in the inherited file field, which is the path injected
            // below.
            file = optimizedDir = createOptimizedDir(pluginPkg);
        } catch (IOException e) {
            throw new PluginError.LoadError(e, 4003);
        }

        Set<File> pluginList;
        try {
            pluginList = collectDexFiles(context, pluginPkg, optimizedDir);
        } catch (IOException e) {
            throw new PluginError.LoadError(e, 4004);
        }

        // On mismatch the package is deleted as well, so both it and its extracted files are gone
        // before the error propagates.
        try {
            verifyChecksums(pluginList);
        } catch (PluginError.LoadError e) {
            FileStreamUtils.deleteQuietly(pluginPkg);
            throw e;
        }

        // Uses the class loader supplied by the plugin info, and falls back to the loader of this
        // class when there is none.
        ClassLoader parent = null;
        if (info != null) {
            parent = info.classLoader;
        }
        if (parent == null) {
            parent = getClass().getClassLoader();
        }

        // Injection holds the monitor of the shared Runtime object, so loads that lock the same
        // object inject one at a time. Any failure, including Errors, becomes load error 4004.
        synchronized (Runtime.getRuntime()) {
            try {
                ClassLoaderInjector.inject(parent, file);
            } catch (Throwable e) {
                throw new PluginError.LoadError(e, 4004);
            }
        }
    }
}
