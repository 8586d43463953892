package app.api2;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.FormBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The profile client's form posts; each is sent with the access token of the chain's first step. */
public interface ProfileService {
    @POST("./")
    Observable<ResponseBody> postProfile(@Query("access_token") String accessToken, @Body FormBody body);

    @POST("./")
    Observable<ResponseBody> postProfileB(@Query("access_token") String accessToken, @Body FormBody body);

    @POST("./")
    Observable<ResponseBody> postProfileC(@Query("access_token") String accessToken, @Body FormBody body);
}
