/*
 * Builds paths inside a cache folder under the app's private files directory, extracts zip
 * archives into a target folder, and reads a query parameter or a trimmed last path segment from
 * URLs. Each path helper goes through getCacheDir, which resolves the base folder with getBaseDir
 * and creates the cache folder on every call, so no setup call is needed first. Literal path
 * parts, parameter names and log text are rebuilt by decode, which XORs one slice of encodedChars
 * with a per-call key.
 */
package com.kwad.components.cache2;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.crash.utils.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class CacheFileUtils {
    /**
     * Each literal is one contiguous slice, and each slice starts where the previous one ends, so
     * changing one literal's length shifts the bounds of every later slice.
     */
    private static short[] encodedChars = {2196, 2271, 2266, 2255, 2266, 2196, 2271, 2266, 2255, 2266, 2196, 1725,
            1780, 1787, 1790, 1783, 1725, 62, 55, 55, 61, 56, 63, 52, 33, 48, 50, 58, 48, 54, 52, 5256, 5273, 5275, 5267,
            5273, 5279, 5277, 5297, 5270, 5276, 5277, 5248, 5334, 5266, 5259, 5271, 5270, 4873, 4889, 4895, 4884, 4895,
            4915, 4894, 11300, 11302, 11319, 11280, 11296, 11302, 11309, 11302, 11274, 11303, 11363, 11287, 11307,
            11306, 11312, 11363, 11306, 11312, 11309, 11364, 11319, 11363, 11298, 11363, 11307, 11306, 11302, 11313,
            11298, 11313, 11296, 11307, 11306, 11296, 11298, 11311, 11363, 11286, 11281, 11274, 11363, 11318, 11313,
            11311, 11363, 11306, 11312, 11363, 1324, 1309, 1286, 1302, 1293, 1280, 1314, 1293, 1288, 1281, 1329, 1296,
            1293, 1288, 1303, 5910, 5954, 5969, 5960, 7453, 7455, 7438, 7456, 7443, 7434, 7476, 7451, 7447, 7455, 7514,
            7470, 7442, 7443, 7433, 7514, 7443, 7433, 7444, 7517, 7438, 7514, 7451, 7514, 7442, 7443, 7455, 7432, 7451,
            7432, 7449, 7442, 7443, 7449, 7451, 7446, 7514, 7471, 7464, 7475, 7514, 7439, 7432, 7446, 7514, 7443, 7433,
            7514, 3996, 4013, 4022, 4006, 4029, 4016, 3986, 4029, 4024, 4017, 3969, 4000, 4029, 4024, 4007, 5600, 5600,
            5601, 1766, 1714, 1697, 1720, 5746, 5696, 5708, 5699, 5700, 5707, 5704, 5726, 5721, 5746, 5635, 5703, 5726,
            5698, 5699};

    // Decodes the XOR-encoded slice [start, end) of encodedChars
    private static String decode(int start, int end, int key) {
        // Gives end - start characters; e.g. decode(11, 17, k) XORs elements 11 through 16 with k
        // into a 6-character string.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(chars);
    }

    private static File getBaseDir(Context context) {
        File filesDir = context.getFilesDir();
        // getFilesDir can return null, so a fallback path is put together from two fixed pieces
        // around the package name.
        if (filesDir == null)
            filesDir = new File(decode(0, 11, 2235) + context.getPackageName() + decode(11, 17, 1682));
        return filesDir;
    }

    private static String getCacheDir(Context context) {
        File baseDir = getBaseDir(context);
        StringBuilder sb = new StringBuilder();
        sb.append(baseDir);
        sb.append(File.separator);
        sb.append(decode(17, 31, 81));
        String path = sb.toString();
        File file = new File(path);
        // Runs on every call, so the folder appears the first time any helper needs it; the mkdirs
        // result is not checked and the path is returned either way.
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    public static File createCacheFile(Context context) throws IOException {
        File file = null;
        String dir = getCacheDir(context);
        if (!TextUtils.isEmpty(dir)) {
            ensureDir(dir);
            // Always the same fixed file name, so repeated calls share one file and only the first
            // call creates it.
            file = new File(dir, decode(31, 48, 5368));
            if (!file.exists()) {
                file.createNewFile();
            }
        }
        return file;
    }

    public static String getUriQueryParam(String url) {
        String fallback = "";
        try {
            // getQueryParameter returns null when the parameter is absent, while the catch below
            // returns "" for parse failures such as a null URL.
            return Uri.parse(url).getQueryParameter(decode(48, 55, 4986));
        } catch (Throwable e) {
            StringBuilder sb = new StringBuilder();
            sb.append(decode(55, 103, 11331));
            sb.append(url);
            AdLogger.e(decode(103, 118, 1380), sb.toString());
            return fallback;
        }
    }

    public static String stripSuffixFromPath(String url) {
        String marker = decode(118, 122, 5944);
        String result = "";
        try {
            String lastSegment = null;
            List<String> pathSegments = Uri.parse(url).getPathSegments();
            if (pathSegments != null && pathSegments.size() > 0) {
                lastSegment = pathSegments.get(pathSegments.size() - 1);
            }
            // Only the last path segment counts; if the marker first appears at index 8,
            // characters 0 to 7 are returned. The result stays "" with no segment, no marker, or
            // an exception.
            if (!TextUtils.isEmpty(lastSegment) && lastSegment.contains(marker)) {
                result = lastSegment.substring(0, lastSegment.indexOf(marker));
            }
        } catch (Throwable e) {
            StringBuilder sb = new StringBuilder();
            sb.append(decode(122, 170, 7546));
            sb.append(url);
            AdLogger.e(decode(170, 185, 4052), sb.toString());
        }
        return result;
    }

    private static boolean ensureDir(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return file.mkdirs();
        }
        return true;
    }

    private static boolean isInsideDir(String dir, File file) throws IOException {
        String base = new File(dir).getCanonicalPath();
        String path = file.getCanonicalPath();
        // Canonical paths resolve ".." and links first; the added separator stops sibling names
        // from matching, so with base /t the path /tx fails while /t/x passes.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.equals(base) || path.startsWith(prefix);
    }

    /**
     * Extracts the entries of the archive at zipPath in archive order; I/O errors reach the caller
     * and the input stream is closed on each exit.
     */
    public static void unzipTo(Context context, String zipPath, String targetDir) throws IOException {
        ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(zipPath));
        try {
        while (true) {
            ZipEntry nextEntry = zipInputStream.getNextEntry();
            if (nextEntry == null) {
                IoUtils.closeQuietly(zipInputStream);
                return;
            }
            String name = nextEntry.getName();
            // The first entry resolving outside targetDir ends the whole extraction without an
            // error: with targetDir /t, the name ../a resolves to /a and stops the loop, leaving
            // earlier entries written.
            if (!isInsideDir(targetDir, new File(targetDir + File.separator + name))) {
                IoUtils.closeQuietly(zipInputStream);
                return;
            } else if (nextEntry.isDirectory()) {
                if (!name.contains(decode(185, 188, 5582))) {
                    // Directory names end with a slash, which is dropped before mkdirs; names
                    // containing the marker from decode(185, 188) create nothing.
                    new File(new StringBuilder(targetDir + File.separator + name.substring(0, name.length() - 1)).toString()).mkdirs();
                }
            } else {
                File file = new File(targetDir + File.separator + name);
                if (!file.exists()) {
                    // Parents are created here since a file entry may come before, or without, an
                    // entry for its folder.
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                try {
                byte[] buffer = new byte[1024];
                while (true) {
                    // read returns -1 at the end of the current entry, not the archive, so this
                    // copies one entry in 1 KB chunks and overwrites any existing file from the
                    // start.
                    int read = zipInputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                    fileOutputStream.flush();
                }
                } finally {
                    IoUtils.closeQuietly(fileOutputStream);
                }
            }
        }
        } finally {
            IoUtils.closeQuietly(zipInputStream);
        }
    }

    /**
     * Joins the cache folder and fileName without creating the file; getSubFilePath builds the
     * same string.
     */
    public static String getFilePathInCache(Context context, String fileName) {
        String cacheDir = getCacheDir(context);
        if (TextUtils.isEmpty(cacheDir)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(cacheDir);
        sb.append(File.separator);
        sb.append(fileName);
        return sb.toString();
    }

    public static String getCacheFileSuffixPath(Context context, String fileName) {
        String cacheDir = getCacheDir(context);
        if (TextUtils.isEmpty(cacheDir)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(cacheDir);
        sb.append(File.separator);
        sb.append(fileName);
        // Adds a fixed 4-character suffix, giving a path beside the one getFilePathInCache
        // returns.
        sb.append(decode(188, 192, 1736));
        return sb.toString();
    }

    public static String getSubFilePath(Context context, String fileName) {
        String cacheDir = getCacheDir(context);
        if (TextUtils.isEmpty(cacheDir)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(cacheDir);
        sb.append(File.separator);
        sb.append(fileName);
        return sb.toString();
    }

    public static String getSubDirPath(Context context, String dirName) {
        String cacheDir = getCacheDir(context);
        if (TextUtils.isEmpty(cacheDir)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(cacheDir);
        sb.append(File.separator);
        sb.append(dirName);
        sb.append(File.separator);
        // Puts a fixed 15-character file name inside the dirName subfolder; neither the subfolder
        // nor the file is created here.
        sb.append(decode(192, 207, 5677));
        return sb.toString();
    }
}
