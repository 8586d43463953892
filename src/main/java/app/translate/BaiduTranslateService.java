package app.translate;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.FormBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import stark.common.other.bean.baidu.BdTranslateRet;

/** The translation service's one call: a form post answered with BdTranslateRet. */
public interface BaiduTranslateService {
    @POST("trans/vip/translate")
    Observable<BdTranslateRet> translate(@Body FormBody body);
}
