/*
 * Makes sure the dictionary database is ready before the English features use it. init reads a
 * stored version number from preferences. If the database file at ConfigValueReader.getValue()
 * exists and its version equals VERSION, init reports success at once. If the file exists with
 * another version, init first deletes the files that NamePrefixFilter matches in a folder under
 * the app data directory. In every other case it downloads the database from the URL stored in
 * ServerSettings. After a successful download it stores VERSION, so later calls take the early
 * return.
 */
package com.valtaza.endic.lib;

import android.util.Log;

import androidx.annotation.Keep;

import util.FileHelper;
import util.AppEnvironment;

import downloader.EnDbDownloader;

import java.io.File;

import app.storage.NamePrefixFilter;
import app.storage.IdListStore;
import app.storage.ConfigValueReader;

import stark.common.basic.dbloader.IDbDownloader;

@Keep
public class EnDicModule {
    /**
     * Compared with the stored version number. Raising it makes the next init delete the old files
     * and download again.
     */
    private static final int VERSION = 1;
    private static short[] ENCODED = {30078, 30064, 30060, 30026, 30072, 30074, 30065, 30048, 30073, 30064, 30026, 30051,
            30064, 30055, 30054, 30076, 30074, 30075, 24937, 24866, 24868, 24937, 29227, 32376, 32377, 32368, 32316,
            32378, 32373, 32368, 32377, 32332, 32381, 32360, 32372, 32316, 32289, 32316, 22480, 22523, 22481, 22524,
            22518, 22488, 22522, 22513, 22496, 22521, 22512};

    public interface ResultCallback {
        void onFinished(boolean succ);
    }

    private static String TAG = decodeString(38, 49, 22421);

    /**
     * 若想使用英语模块的业务功能，需先调用该初始化接口，初始化内部db数据
     */
    public static void init(ResultCallback callback) {
        // The default is -1 when nothing was ever stored, so a fresh install never matches
        // VERSION.
        int version = IdListStore.prefs.preferences.getInt(decodeString(0, 18, 29973), -1);
        // If the file is missing, cleanup is skipped and control goes straight to the download
        // below.
        if (FileHelper.exists(ConfigValueReader.getValue())) {
            if (version == VERSION) {
                if (callback != null) {
                    callback.onFinished(true);
                }
                return;
            } else {
                try {
                    File f = new File(AppEnvironment.getDataDir() + decodeString(18, 22, 24902));
                    final String name = decodeString(22, 23, 29257);
                    // File.listFiles returns null when the path is not a directory or cannot be
                    // read, which is why the loop is guarded.
                    File[] tmpFiles = f.listFiles(new NamePrefixFilter());
                    if (tmpFiles != null) {
                        for (File tmpFile : tmpFiles) {
                            FileHelper.delete(tmpFile);
                            Log.i(name, decodeString(23, 38, 32284) + tmpFile.getAbsolutePath());
                        }
                    }
                } catch (Exception e) {
                    // Cleanup errors are only printed, and the download below still runs.
                    e.printStackTrace();
                }
            }
        }
        // the dictionary's download address (a setting); the downloader writes to ConfigValueReader.getValue()
        String url = app.net.ServerSettings.get(app.net.ServerSettings.ENDIC_DB_URL, null);

        EnDbDownloader downloader = new EnDbDownloader();
        downloader.downloadDbTo(url, new IDbDownloader.IDownloadCallback() {
            // Holds the encoded characters of the preference key that the callback writes.
            private final short[] callbackChars = {-27554, -27568, -27572, -27542, -27560, -27558, -27567, -27584, -27559,
                    -27568, -27542, -27581, -27568, -27577, -27578, -27556, -27558, -27557};

            @Override
            public void onResult(boolean succ) {
                // The version is recorded only on success. After a failed download the stored
                // value is unchanged, so the next init does not take the early return.
                if (succ) {
                    IdListStore.prefs.preferences.edit().putInt(decodeCallbackString(0, 18, -27595), VERSION).apply();
                }
                // callback may be null, and both paths check it before calling.
                if (callback != null) {
                    callback.onFinished(succ);
                }
            }

            // 将编码数组中 [start, end) 的字符与 key 异或还原为字符串
            private String decodeCallbackString(int start, int end, int key) {
                // The result has end - start characters. A range past the array end throws
                // ArrayIndexOutOfBoundsException.
                char[] cs = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    cs[i] = (char) (callbackChars[start + i] ^ key);
                }
                return new String(cs);
            }
        });
    }

    // 将编码数组中 [start, end) 的字符与 key 异或还原为字符串
    private static String decodeString(int start, int end, int key) {
        // Each element is XORed with key and cut down to a 16-bit char. For example,
        // decodeString(0, 18, k) returns an 18-character string.
        char[] cs = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            cs[i] = (char) (ENCODED[start + i] ^ key);
        }
        return new String(cs);
    }
}
