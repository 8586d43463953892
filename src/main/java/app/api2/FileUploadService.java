package app.api2;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/** The upload client's service: posts a file's bytes to an address, with a token and the chain's access token. */
public interface FileUploadService {
    @POST
    Observable<ResponseBody> uploadFile(@Url String url, @Header("token") String token, @Query("access_token") String accessToken, @Body RequestBody body);
}
