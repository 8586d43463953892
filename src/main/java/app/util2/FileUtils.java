package app.util2;

import android.text.TextUtils;

import com.huawei.openplatform.abl.log.HwLogger;

import java.io.File;
import java.io.IOException;

public abstract class FileUtils {

    /**
     * Creates dir with parents. If that fails, it looks for the nearest existing ancestor, removes
     * it if it is a plain file, then tries once more.
     */
    public static boolean ensureDirectory(File dir) {
        // Try to create the directory and all necessary parent directories
        if (dir.mkdirs()) {
            return true;
        }

        // If creation failed, walk up the parents until one that already exists is found
        File parentDir = dir;
        int i = 0;
        // The walk is capped at 10 levels, so a deep or cyclic path cannot loop forever.
        while (i < 10 && parentDir != null) {
            String path = canonicalPath(parentDir);
            // Whitelisted paths end the walk without being inspected
            boolean shouldAllow = !PathWhitelist.paths.isEmpty() && !TextUtils.isEmpty(path) && PathWhitelist.paths.contains(path);
            if (shouldAllow) {
                break;
            }
            i++;
            // Check if the current directory exists
            if (parentDir.exists()) {
                HwLogger.d(decode(0, 8, 6863), decode(8, 27, 7660));

                // If the existing entry is actually a file, rename it out of the way and delete it
                if (parentDir.isFile()) {
                    try {
                        // Renaming first frees the original path even if the later delete fails.
                        // The timestamp suffix keeps the new name distinct from the old one.
                        File renamedFile = new File(parentDir.getCanonicalPath() + System.currentTimeMillis());
                        if (parentDir.renameTo(renamedFile)) {
                            renamedFile.delete();
                        }
                    } catch (IOException e) {
                        HwLogger.w(decode(0, 8, 6863), decode(27, 55, 43));
                    }
                }
                // The walk stops at the first existing entry, whether it is a directory or a file.
                break;
            }

            // Check if we've reached the root directory
            File parent = parentDir.getParentFile();
            // At the root, getParentFile resolves to the same canonical path, so going up any
            // further would not move.
            if (parent != null && TextUtils.equals(canonicalPath(parent), canonicalPath(parentDir))) {
                HwLogger.w(decode(0, 8, 6863), decode(55, 89, 3740));
                break;
            }
            parentDir = parent;
        }

        // Final attempt to create the directory
        return dir.mkdirs() || dir.isDirectory();
    }

    private static short[] encoded={6793,6822,6819,6826,6810,6843,6822,6819,7567,7577,7582,7582,7561,7554,7576,7628,7562,7557,7552,7561,7628,7561,7572,7557,7583,7576,7583,79,78,71,78,95,78,120,66,69,76,71,78,109,66,71,78,11,98,100,110,83,72,78,91,95,66,68,69,3820,3837,3822,3833,3826,3816,3772,3834,3829,3824,3833,3772,3829,3823,3772,3816,3828,3833,3772,3823,3837,3825,3833,3772,3837,3823,3772,3839,3817,3822,3822,3833,3826,3816,2950,2948,2965,3009,2961,2944,2965,2953,3009,2948,2963,2963,2958,2963,3021,3009,5489,5470,5467,5458,5474,5443,5470,5467};
    private static String decode(int x, int y, int z) {char[] f = new char[y - x];for (int i = 0; i < y - x; i++) {f[i] = (char) (encoded[x + i] ^ z);}return new String(f);}
    /**
     * Returns null for a null file and an empty string when canonicalization throws. Only the
     * exception's class name is logged.
     */
    public static String canonicalPath(File dir) {
        if (dir == null) {
            return null;
        }
        String path;
        try {
            path = dir.getCanonicalPath();
        } catch (IOException e) {
            String exceptionName = e.getClass().getSimpleName();
            path = "";  // Default to empty string on error
            String logMessage = androidx.activity.StringBuilderStart.of(decode(89, 105, 3041)).append(exceptionName).toString();
            HwLogger.e(decode(105, 113, 5431), logMessage);
        }
        return path;
    }

}
