package translate;

import androidx.lifecycle.LifecycleOwner;

import app.net.ServerSettings;
import app.translate.BaiduTranslateApi;
import callback.ResultCallback;
import stark.common.other.LanCode;
import stark.common.other.bean.TranslateRet;

/** The app's entry to text translation: one BaiduTranslateApi with the app id and key of the settings. */
public class TranslateManager {
    private static TranslateManager sInstance;

    private final BaiduTranslateApi mApi = new BaiduTranslateApi();

    private TranslateManager() {
        mApi.appId = ServerSettings.translateAppId();
        mApi.secretKey = ServerSettings.translateSecretKey();
    }

    public static synchronized TranslateManager getInstance() {
        if (sInstance == null) {
            sInstance = new TranslateManager();
        }
        return sInstance;
    }

    public void translate(LifecycleOwner owner, String text, LanCode from, LanCode to, ResultCallback<TranslateRet> callback) {
        mApi.translate(owner, text, from, to, callback);
    }
}
