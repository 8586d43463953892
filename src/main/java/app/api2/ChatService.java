package app.api2;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.FormBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The chat client's form posts; each is sent with the access token of the chain's first step. */
public interface ChatService {
    @POST("./")
    Observable<ResponseBody> postChat(@Query("access_token") String accessToken, @Body FormBody body);

    @POST("./")
    Observable<ResponseBody> postChatB(@Query("access_token") String accessToken, @Body FormBody body);

    @POST("./")
    Observable<ResponseBody> postChatC(@Query("access_token") String accessToken, @Body FormBody body);
}
