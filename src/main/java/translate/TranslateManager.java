package translate;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

import app.net.ServerSettings;
import app.translate.BaiduTranslateApi;
import callback.ResultCallback;
import model.TranslationItem;
import store.WordStore;
import stark.common.other.LanCode;
import stark.common.other.bean.TranslateRet;

/**
 * The app's entry to text translation: one BaiduTranslateApi with the app id and key of the
 * settings. Each translation that comes back is put first in the history (WordStore).
 */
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
        mApi.translate(owner, text, from, to, (isSuc, msg, ret) -> {
            if (isSuc && ret != null && !TextUtils.isEmpty(ret.getResult())) {
                addHistory(new TranslationItem(ret.getOrigin(), ret.getResult()));
            }
            if (callback != null) {
                // a failed call reaches the caller as no data with its message
                callback.onResult(isSuc, msg, isSuc ? ret : null);
            }
        });
    }

    private static void addHistory(TranslationItem item) {
        List<TranslationItem> history = WordStore.getWordNoteHistory();
        List<TranslationItem> updated = new ArrayList<>();
        updated.add(item);
        if (history != null) {
            for (TranslationItem old : history) {
                if (!(TextUtils.equals(old.from, item.from) && TextUtils.equals(old.to, item.to))) {
                    updated.add(old);
                }
            }
        }
        WordStore.saveWordNoteHistory(updated);
    }
}
