package com.ss.android.socialbase.downloader.setting;

import android.text.TextUtils;

import com.ss.android.downloadlib.addownload.AppDownloadConfig;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Settings of the engine: a task's own settings JSON over the host's global settings JSON.
 * A key missing from both reads as the given default (0, empty or off).
 */
public class DownloadSetting {
    private static final String BUG_FIX = "bugfix";
    private final JSONObject own;

    private DownloadSetting(JSONObject own) {
        this.own = own;
    }

    public static JSONObject getGlobalSettings() {
        return AppDownloadConfig.getSettingsJson();
    }

    public static DownloadSetting obtainGlobal() {
        return new DownloadSetting(null);
    }

    public static DownloadSetting obtain(JSONObject json) {
        return new DownloadSetting(json);
    }

    public static DownloadSetting obtain(DownloadInfo info) {
        if (info == null || TextUtils.isEmpty(info.getDownloadSettingString())) {
            return obtainGlobal();
        }
        try {
            return new DownloadSetting(new JSONObject(info.getDownloadSettingString()));
        } catch (Exception e) {
            return obtainGlobal();
        }
    }

    public static DownloadSetting obtain(int downloadId) {
        if (DownloadComponentManager.getAppContext() == null) {
            return obtainGlobal();
        }
        return obtain(Downloader.getInstance(DownloadComponentManager.getAppContext()).getDownloadInfo(downloadId));
    }

    private JSONObject source(String key) {
        if (own != null && own.has(key)) {
            return own;
        }
        return getGlobalSettings();
    }

    public boolean has(String key) {
        return source(key).has(key);
    }

    public int optInt(String key) {
        return optInt(key, 0);
    }

    public int optInt(String key, int defaultValue) {
        return source(key).optInt(key, defaultValue);
    }

    public long optLong(String key) {
        return optLong(key, 0L);
    }

    public long optLong(String key, long defaultValue) {
        return source(key).optLong(key, defaultValue);
    }

    public double optDouble(String key, double defaultValue) {
        return source(key).optDouble(key, defaultValue);
    }

    public boolean optBoolean(String key, boolean defaultValue) {
        return source(key).optBoolean(key, defaultValue);
    }

    public String optString(String key) {
        return optString(key, "");
    }

    public String optString(String key, String defaultValue) {
        return source(key).optString(key, defaultValue);
    }

    public JSONObject optJSONObject(String key) {
        return source(key).optJSONObject(key);
    }

    public JSONArray optJSONArray(String key) {
        return source(key).optJSONArray(key);
    }

    /** A bug-fix switch: the key inside the "bugfix" object; off when absent. */
    public boolean optBugFix(String key) {
        JSONObject bugFix = optJSONObject(BUG_FIX);
        if (bugFix == null) {
            return false;
        }
        return bugFix.optInt(key, 0) == 1;
    }
}
