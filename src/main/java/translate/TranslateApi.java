package translate;

import androidx.lifecycle.LifecycleOwner;

import callback.ResultCallback;
import stark.common.other.LanCode;
import stark.common.other.bean.TranslateRet;

/** A text translation service. */
public interface TranslateApi {
    void translate(LifecycleOwner owner, String text, LanCode oriLanCode, LanCode retLanCode, ResultCallback<TranslateRet> resultCallback);
}
