package stark.common.basic.retrofit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base of the app's HTTP clients: a subclass names its base URL and service interface in
 * createApiService(), and may give its own OkHttpClient in setClient(). The servers the code names
 * cannot be reached from this build, so the setting {@link #serverOverride} (scheme, host and port,
 * e.g. a stand-in at http://127.0.0.1:8080/) replaces the host of every base URL when it is set.
 */
public abstract class BaseApiSub {
    public static volatile String serverOverride;

    private Object mApiService;

    public abstract OkHttpClient setClient();

    public abstract Object createApiService();

    public synchronized Object getApiService() {
        if (mApiService == null) {
            mApiService = createApiService();
        }
        return mApiService;
    }

    public Creator initRetrofit(String baseUrl) {
        OkHttpClient client = setClient();
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(resolve(baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create());
        if (client != null) {
            builder.client(client);
        }
        return new Creator(builder.build());
    }

    static String resolve(String baseUrl) {
        String server = serverOverride;
        if (server == null) {
            return baseUrl;
        }
        HttpUrl url = HttpUrl.get(baseUrl);
        HttpUrl target = HttpUrl.get(server);
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build().toString();
    }

    /** The built Retrofit; b(service) creates the service (Retrofit.create). */
    public static class Creator {
        public final Retrofit retrofit;

        Creator(Retrofit retrofit) {
            this.retrofit = retrofit;
        }

        public <T> T b(Class<T> service) {
            return retrofit.create(service);
        }
    }
}
