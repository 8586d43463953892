package stark.common.basic.retrofit;

import app.net.ServerSettings;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base of a Retrofit client: the subclass names its client (or null for a default one) and builds
 * its service with initRetrofit(baseUrl).create(Service.class); the service is made once, on first
 * use. The base address goes to the server the settings name (app.net.ServerSettings).
 */
public abstract class BaseApiSub {
    private Object mApiService;

    public abstract OkHttpClient setClient();

    public abstract Object createApiService();

    public synchronized Object getApiService() {
        if (mApiService == null) {
            mApiService = createApiService();
        }
        return mApiService;
    }

    public Retrofit initRetrofit(String baseUrl) {
        OkHttpClient client = setClient();
        if (client == null) {
            client = new OkHttpClient();
        }
        return new Retrofit.Builder()
                .baseUrl(ServerSettings.apiUrl(baseUrl))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
    }
}
