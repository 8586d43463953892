package app.api2;

import androidx.lifecycle.LifecycleOwner;

import app.net.ServerSettings;
import callback.ResultCallback;
import io.reactivex.rxjava3.core.Observable;
import okhttp3.OkHttpClient;
import retrofit2.http.POST;
import retrofit2.http.Query;
import stark.common.basic.retrofit.BaseApi;
import stark.common.basic.retrofit.BaseApiSub;

/**
 * Gets the access token of an API key and secret (client-credentials grant) for the chain steps that
 * follow it; the token is kept and handed out again until it expires.
 */
public class TokenClient extends BaseApiSub {
    private String mApiKey;
    private String mSecretKey;
    private String mToken;
    private long mExpiresAt;

    public interface TokenService {
        @POST("oauth/2.0/token")
        Observable<TokenRet> getToken(@Query("grant_type") String grantType, @Query("client_id") String clientId, @Query("client_secret") String clientSecret);
    }

    /** The token reply. */
    public static class TokenRet {
        public String access_token;
        public long expires_in;
        public String error;
        public String error_description;
    }

    @Override
    public OkHttpClient setClient() {
        return null;
    }

    @Override
    public Object createApiService() {
        return initRetrofit("http://127.0.0.1/").create(TokenService.class);
    }

    public void setKeySecret(String apiKey, String secretKey) {
        if (!equals(apiKey, mApiKey) || !equals(secretKey, mSecretKey)) {
            mToken = null;
        }
        mApiKey = apiKey;
        mSecretKey = secretKey;
    }

    public void getToken(LifecycleOwner owner, ResultCallback callback) {
        if (mToken != null && System.currentTimeMillis() < mExpiresAt) {
            callback.onResult(true, "", mToken);
            return;
        }
        if (ServerSettings.get(ServerSettings.API_SERVER, null) == null) {
            callback.onResult(false, "no server set in " + ServerSettings.API_SERVER, null);
            return;
        }
        BaseApi.handleObservable(owner, ((TokenService) getApiService()).getToken("client_credentials", mApiKey, mSecretKey), (isSucceed, msg, result) -> {
            TokenRet ret = (TokenRet) result;
            if (isSucceed && ret != null && ret.access_token != null) {
                mToken = ret.access_token;
                mExpiresAt = System.currentTimeMillis() + ret.expires_in * 1000L;
                callback.onResult(true, msg, mToken);
            } else {
                callback.onResult(false, ret != null && ret.error_description != null ? ret.error_description : msg, null);
            }
        });
    }

    private static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
