/*
 * Looks up an installed package through the application context's PackageManager and returns
 * either a filled AppInfo snapshot or only its version code. getAppInfo fetches PackageInfo with
 * flags 0 and passes it to buildAppInfo, which reads the label, icon, source path, version fields
 * and system flag. getVersionCode first rejects blank names and reports -1 whenever the lookup
 * yields nothing. AppInfo is a mutable holder, and its toString joins the fields with labels that
 * are rebuilt by XOR from a static short table on every call.
 */
package com.ss.android.socialbase.appdownloader;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;

public final class AppPackageUtils {

    /**
     * Treats null, the empty string and strings made only of Character.isWhitespace characters as
     * blank. For example, " \t" is blank and " a" is not, because the loop stops at the first
     * non-whitespace character.
     */
    private static boolean isBlank(String str) {
        if (str == null) return true;
        int strLen = str.length();
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(str.charAt(i)))
                return false;
        }
        return true;
    }

    /**
     * Returns null in three cases: the PackageManager is null, the package is not installed
     * (NameNotFoundException is printed and swallowed), or buildAppInfo receives a null
     * PackageInfo. Unlike getVersionCode, it does not check for a blank name first, so an empty
     * name simply falls through to the not-found path.
     */
    public static AppInfo getAppInfo(String packageName) {
        try {
            PackageManager packageManager = DownloadComponentManager.getAppContext().getPackageManager();
            if (packageManager == null) return null;
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            return buildAppInfo(packageManager, packageInfo);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses -1 as its single "unknown" result for a blank name, a null PackageInfo and a package
     * that is not installed, so callers cannot tell these cases apart.
     */
    public static int getVersionCode(String packageName) {
        if (isBlank(packageName)) return -1;
        try {
            PackageManager packageManager = DownloadComponentManager.getAppContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            if (packageInfo == null) return -1;
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Returns null only when packageInfo is null; any other input produces an AppInfo. The label
     * is loaded twice: once for the null test and once for toString. It falls back to "" when
     * either applicationInfo or the label is null.
     */
    private static AppInfo buildAppInfo(PackageManager packageManager, PackageInfo packageInfo) {
        if (packageInfo == null) {
            return null;
        }
        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
        String packageName = packageInfo.packageName;
        String name =
                (applicationInfo == null || applicationInfo.loadLabel(packageManager) == null ? ""
                        : applicationInfo.loadLabel(packageManager).toString());
        Drawable icon = null;

        // Any exception thrown while loading the icon is swallowed and the icon stays null. This
        // keeps a bad icon from stopping the rest of the fields being collected.
        try {
            icon = applicationInfo.loadIcon(packageManager);
        } catch (Exception e) {
        }

        String appSource = applicationInfo.sourceDir;
        String versionName = packageInfo.versionName;
        int versionCode = packageInfo.versionCode;

        boolean isSystemApp = false;
        // Tests only the FLAG_SYSTEM bit of the flags mask. Other bits do not matter, so a flags
        // value with FLAG_SYSTEM set and any other bits set still yields true.
        if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            isSystemApp = true;
        }
        return new AppInfo(packageName, name, icon, appSource, versionName, versionCode,
                isSystemApp);
    }

    /**
     * Mutable value holder with no validation. Null strings and icons are kept exactly as given,
     * and every field can be replaced after construction through its setter.
     */
    public static class AppInfo {

        private String packageName;
        private String appName;
        private Drawable icon;
        private String sourceDir;
        private String versionName;
        private int versionCode;
        private boolean systemApp;

        public AppInfo(String packageName,
                       String appName,
                       Drawable icon,
                       String sourceDir,
                       String versionName,
                       int versionCode,
                       boolean systemApp) {

            // Every field is assigned through its public setter rather than directly, so the
            // constructor and later updates go through the same code path.
            setAppName(appName);
            setIcon(icon);
            setPackageName(packageName);
            setSourceDir(sourceDir);
            setVersionName(versionName);
            setVersionCode(versionCode);
            setSystemApp(systemApp);
        }

        public int getVersionCode() {
            return versionCode;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setSourceDir(String sourceDir) {
            this.sourceDir = sourceDir;
        }

        public String getSourceDir() {
            return sourceDir;
        }

        public String getAppName() {
            return appName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public String getVersionName() {
            return versionName;
        }

        @Override
        public String toString() {
            // Interleaves eight decoded label slices with the seven getter values. The slices
            // cover indices 0-14, 14-27, 27-40, 40-53, 53-68, 68-83, 83-97 and 97-98, each with
            // its own key. Null fields print as "null" through string concatenation, and the icon
            // prints through Drawable's own toString. The labels are decoded again on every call,
            // with nothing cached.
            return decode(0, 14, 16403) + getPackageName() +
                    decode(14, 27, 20618) + getIcon() +
                    decode(27, 40, 29418) + getAppName() +
                    decode(40, 53, 23506) + getSourceDir() +
                    decode(53, 68, 28676) + getVersionName() +
                    decode(68, 83, 17540) + getVersionCode() +
                    decode(83, 97, 20929) + isSystemApp() +
                    decode(97, 98, 20070);
        }

        public void setAppName(String name) {
            this.appName = name;
        }

        public boolean isSystemApp() {
            return systemApp;
        }

        public Drawable getIcon() {
            return icon;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public void setIcon(Drawable icon) {
            this.icon = icon;
        }

        /**
         * Static table filled once when the class initializes. toString reads indices 0 through
         * 97, and each slice only yields its label when paired with the key passed alongside it.
         */
        private static short[] encodedData;

        static {
            encodedData = new short[]{16488, (short) 16409, (short) 16435, (short) 16435, (short) 16483, (short) 16504,
                    (short) 16500, (short) 16435, (short) 16509, (short) 16498, (short) 16510, (short) 16502
                    , (short) 16425, (short) 16435, (short) 20608, (short) 20650, (short) 20650, (short) 20715
                    , (short) 20730, (short) 20730, (short) 20650, (short) 20707, (short) 20713, (short) 20709
                    , (short) 20708, (short) 20656, (short) 20650, (short) 29408, (short) 29386, (short) 29386
                    , (short) 29323, (short) 29338, (short) 29338, (short) 29386, (short) 29316, (short) 29323
                    , (short) 29319, (short) 29327, (short) 29392, (short) 29386, (short) 23512, (short) 23538
                    , (short) 23538, (short) 23475, (short) 23458, (short) 23458, (short) 23538, (short) 23458
                    , (short) 23475, (short) 23462, (short) 23482, (short) 23528, (short) 23538, (short) 28686
                    , (short) 28708, (short) 28708, (short) 28773, (short) 28788, (short) 28788, (short) 28708
                    , (short) 28786, (short) 28708, (short) 28778, (short) 28773, (short) 28777, (short) 28769
                    , (short) 28734, (short) 28708, (short) 17550, (short) 17572, (short) 17572, (short) 17637
                    , (short) 17652, (short) 17652, (short) 17572, (short) 17650, (short) 17572, (short) 17639
                    , (short) 17643, (short) 17632, (short) 17633, (short) 17598, (short) 17572, (short) 20939
                    , (short) 20961, (short) 20961, (short) 20904, (short) 20914, (short) 20961, (short) 20914
                    , (short) 20920, (short) 20914, (short) 20917, (short) 20900, (short) 20908, (short) 20987
                    , (short) 20961, (short) 19995};
        }

        // XOR-decodes the slice [i, j) of encodedData with the given key
        private static String decode(int i, int j, int key) {
            // The result length is j - i, so j < i throws NegativeArraySizeException and j past
            // the table end throws ArrayIndexOutOfBoundsException. Each short is XORed with the
            // key and cast to char, which keeps the low 16 bits. For example, decode(97, 98, key)
            // produces a single character from encodedData[97].
            char[] chars = new char[j - i];
            for (int i1 = 0; i1 < j - i; i1++) {
                chars[i1] = (char) (encodedData[i + i1] ^ key);
            }
            return new String(chars);
        }
        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setSystemApp(boolean systemApp) {
            this.systemApp = systemApp;
        }
    }
}
