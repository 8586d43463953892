package com.ss.android.download.api.setting;

import android.text.TextUtils;

import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONArray;

/** Setting checks of the download library. */
public class DownloadSettingChecker {
    /** The setting that lists the mime types whose finished files are renamed. */
    public static final String KEY_RENAME_MIME_TYPES = "rename_mime_types";

    /** True when the mime type is listed under KEY_RENAME_MIME_TYPES. */
    public static boolean shouldHandle(DownloadSetting setting, String mimeType) {
        if (setting == null || TextUtils.isEmpty(mimeType)) {
            return false;
        }
        JSONArray types = setting.optJSONArray(KEY_RENAME_MIME_TYPES);
        if (types == null) {
            return false;
        }
        for (int i = 0; i < types.length(); i++) {
            if (mimeType.equals(types.optString(i))) {
                return true;
            }
        }
        return false;
    }
}
