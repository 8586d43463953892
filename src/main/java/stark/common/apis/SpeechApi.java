package stark.common.apis;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import app.net.ServerSettings;
import callback.ResultCallback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stark.common.apis.base.ShortSpeechRecRet;

/**
 * Speech recognition through the speech server, whose address is the setting "speech.server"
 * (a system property, with no default: unset, a recognition fails with its message). The PCM file
 * is posted whole; the answer comes back on the main thread while the owner is alive.
 */
public class SpeechApi {
    public static final String SPEECH_SERVER = "speech.server";

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void shortSpeechRec(LifecycleOwner owner, String format, int rate, String filePath,
                               ResultCallback<ShortSpeechRecRet> callback) {
        new Thread(() -> {
            boolean success = false;
            String msg;
            ShortSpeechRecRet ret = null;
            try (Response response = client.newCall(request(format, rate, filePath)).execute()) {
                JSONObject body = new JSONObject(response.body().string());
                success = response.isSuccessful() && body.optInt("code", -1) == 0;
                msg = body.optString("msg");
                if (success) {
                    ret = new ShortSpeechRecRet(body.optString("text"));
                }
            } catch (IOException | org.json.JSONException e) {
                msg = e.getMessage();
            }
            boolean ok = success;
            String message = msg;
            ShortSpeechRecRet result = ret;
            mainHandler.post(() -> {
                if (owner == null || owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                    callback.onResult(ok, message, result);
                }
            });
        }, "short-speech-rec").start();
    }

    private static Request request(String format, int rate, String filePath) throws IOException {
        return new Request.Builder()
                .url(ServerSettings.required(SPEECH_SERVER).replaceAll("/+$", "") + "/speech/short?format=" + format + "&rate=" + rate)
                .post(RequestBody.create(new File(filePath), MediaType.get("application/octet-stream")))
                .build();
    }
}
