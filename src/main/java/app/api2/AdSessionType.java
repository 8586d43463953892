package app.api2;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.FormBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The text client's service (SubscribeApi): one form post with the access token of the chain's first step. */
public interface AdSessionType {
    @POST("./")
    Observable<ResponseBody> postText(@Query("access_token") String accessToken, @Body FormBody body);
}
