package stark.common.apis;

import androidx.lifecycle.LifecycleOwner;

import app.net.ServerSettings;

import java.util.EnumMap;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.OkHttpClient;
import retrofit2.http.GET;
import retrofit2.http.Query;
import stark.common.apis.stk.KeyType;
import stark.common.apis.stk.bean.KmKeyInfo;
import stark.common.basic.retrofit.BaseApi;
import stark.common.basic.retrofit.BaseApiSub;
import y9.ApiConfig;
import z9.ResultCallback;

/**
 * Base of the APIs that call a third-party service with a key from the app's key service: the key
 * of each type is asked once and kept (unless a fresh one is asked for).
 */
public class BaseApiWithKey extends BaseApiSub {
    public final ApiConfig apiConfig;
    private final Map<KeyType, KmKeyInfo> mKeys = new EnumMap<>(KeyType.class);

    public interface KeyInfoService {
        @GET("stk/key/info")
        Observable<KmKeyInfo> getKeyInfo(@Query("app_id") String appId, @Query("type") String type);
    }

    public BaseApiWithKey(ApiConfig apiConfig) {
        this.apiConfig = apiConfig;
    }

    @Override
    public OkHttpClient setClient() {
        return null;
    }

    @Override
    public Object createApiService() {
        return initRetrofit("http://127.0.0.1/").create(KeyInfoService.class);
    }

    public void getKeyInfo(LifecycleOwner owner, KeyType type, boolean refresh, ResultCallback<KmKeyInfo> callback) {
        KmKeyInfo known = mKeys.get(type);
        if (known != null && !refresh) {
            callback.onResult(true, "", known);
            return;
        }
        if (ServerSettings.get(ServerSettings.API_SERVER, null) == null) {
            callback.onResult(false, "no server set in " + ServerSettings.API_SERVER, null);
            return;
        }
        String appId = apiConfig != null ? apiConfig.appId : null;
        BaseApi.handleObservable(owner, ((KeyInfoService) getApiService()).getKeyInfo(appId, type.name()), (isSucceed, msg, result) -> {
            KmKeyInfo info = (KmKeyInfo) result;
            if (isSucceed && info != null && info.api_key != null) {
                mKeys.put(type, info);
                callback.onResult(true, msg, info);
            } else {
                callback.onResult(false, msg, null);
            }
        });
    }
}
