package com.ss.android.socialbase.appdownloader.intent;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.socialbase.appdownloader.AppDownloadComponents;
import com.ss.android.socialbase.appdownloader.DownloadInstallHelper;
import com.ss.android.socialbase.appdownloader.config.RomUtils;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import java.io.File;

import org.json.JSONObject;

/**
 * Maps a type key to an IntentHandler. Keys are compared in order and the first match wins.
 */
public class IntentHandlerFactory {

    /**
     * Returns true only when a handler exists for this key on the current ROM and its intent
     * resolves to an activity. A null context, a null or empty key, or an empty download path
     * gives false.
     */
    public static boolean canHandle(Context context, String str, JSONObject jSONObject, DownloadSetting setting) {
        if (context == null || str == null) {
            return false;
        }
        IntentHandler handler = null;
        // The handler is built from the global download path, not from a DownloadInfo. It is only
        // used to probe whether the intent resolves.
        String apkPath = DownloadInstallHelper.getDownloadPath();
        if (TextUtils.isEmpty(apkPath) || TextUtils.isEmpty(str)) {
            return false;
        }
        // The ROM check comes first, so each key is accepted only on the ROM its branch names. Any
        // other key leaves handler null and returns false.
        if (RomUtils.isRomFlagA() && str.equals(decode(37, 39, 3023))) {
            handler = new DirectIntent(context, setting, apkPath);
        } else if (RomUtils.isRomFlagA() && str.equals(decode(39, 41, 4962))) {
            handler = new ActionIntent(context, setting, apkPath);
        } else if (RomUtils.isRomFlagA() && str.equals(decode(41, 43, 9979))) {
            handler = new JsonIntent(context, setting, apkPath);
        } else if (RomUtils.isOppo() && str.equals(decode(43, 45, 1956))) {
            handler = new OppoLauncherIntent(context, setting, apkPath);
        } else if (RomUtils.isOppo() && str.equals(decode(45, 47, 3972))) {
            handler = new OppoDownloadIntent(context, setting, apkPath);
        } else if (RomUtils.isOppo() && str.equals(decode(47, 49, 8841))) {
            handler = new ParamIntentBuilder(context, setting, apkPath, apkPath, apkPath);
        } else if (RomUtils.isRomFlagA() && str.equals(decode(49, 55, 1242))) {
            handler = new JsonIntentBuilder(context, setting, apkPath, jSONObject);
        } else if (RomUtils.isRomFlagA() && str.equals(decode(55, 58, 5559))) {
            handler = new SchemeIntentBuilder(context, setting, apkPath);
        }
        if (handler == null || !handler.canResolve()) {
            return false;
        }
        return true;
    }

    /**
     * Builds the handler used for an actual install, with no ROM check. Returns null for a null
     * info, context or JSON, an empty save path or key, or an unknown key. The JSON must be
     * non-null even for types that never read it.
     */
    public static IntentHandler createHandler(Context context, String str, JSONObject jSONObject, DownloadInfo info) {
        IntentHandler intentHandler = null;
        if (info == null || context == null || jSONObject == null) {
            return null;
        }
        String savePath = info.getSavePath();
        if (TextUtils.isEmpty(savePath) || TextUtils.isEmpty(str)) {
            return null;
        }
        File apkFile = new File(savePath);
        DownloadSetting downloadSetting = DownloadSetting.obtain(info);
        if (str.equals(decode(0, 2, 2756))) {
            // This handler gets the target file path. The others below get the save path.
            return new DirectIntent(context, downloadSetting, info.getTargetFilePath());
        }
        if (str.equals(decode(2, 4, 7429))) {
            return new ActionIntent(context, downloadSetting, apkFile.getAbsolutePath());
        }
        if (str.equals(decode(4, 6, 7929))) {
            return new JsonIntent(context, downloadSetting, apkFile.getAbsolutePath());
        }
        if (str.equals(decode(6, 8, 2966))) {
            return new OppoLauncherIntent(context, downloadSetting, apkFile.getAbsolutePath());
        }
        if (str.equals(decode(8, 10, 5657))) {
            return new OppoDownloadIntent(context, downloadSetting, apkFile.getAbsolutePath());
        }
        if (str.equals(decode(10, 12, 8887))) {
            // Needs extra parameters stored with the download. When they are empty, no handler is
            // returned.
            String dBJsonString = info.getDBJsonString(decode(12, 28, 4271));
            if (TextUtils.isEmpty(dBJsonString)) {
                intentHandler = null;
            } else {
                intentHandler = new ParamIntentBuilder(context, downloadSetting, apkFile.getAbsolutePath(), dBJsonString, info.getName());
            }
            return intentHandler;
        } else if (str.equals(decode(28, 34, 7314))) {
            return new JsonIntentBuilder(context, downloadSetting, apkFile.getAbsolutePath(), jSONObject);
        } else {
            if (!str.equals(decode(34, 37, 641))) {
                return null;
            }
            IDownloadFileUriProvider downloadFileUriProvider = Downloader.getInstance(context).getDownloadFileUriProvider(info.getId());
            String authority = AppDownloadComponents.getInstance().getFileProviderAuthority();
            // The file is rebuilt as save path + separator + name. The handler receives a content
            // URI string in place of a plain path.
            File file = new File(info.getSavePath() + File.separator + info.getName());
            Uri buildFileUri = DownloadInstallHelper.buildFileUri(info.getId(), downloadFileUriProvider, context, authority, file);
            return new SchemeIntentBuilder(context, downloadSetting, buildFileUri.toString());
        }
    }

    private static short[] encodedChars = {2738, 2805, 7539, 7479, 7823, 7882, 3065, 2983, 5750, 5675, 8920, 8836, 4297, 4294, 4291, 4298, 4336, 4300, 4288, 4289, 4315, 4298, 4289, 4315, 4336, 4314, 4317, 4294, 7409, 7399, 7393, 7398, 7421, 7423, 759, 739, 744, 3001, 3070, 4884, 4944, 9869, 9928, 1995, 1941, 4075, 4022, 8934, 8890, 1209, 1199, 1193, 1198, 1205, 1207, 5569, 5589, 5598};

    /**
     * Same XOR scheme as the other handlers, over this class's own table. For example, a stored
     * value of key ^ 65 yields 'A'.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }
}
