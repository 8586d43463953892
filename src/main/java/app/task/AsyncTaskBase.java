package app.task;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.concurrent.Executor;

/**
 * A session script task: doInBackground runs on an executor, then onPostExecute gets its text
 * result on the main thread.
 */
public abstract class AsyncTaskBase {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final AdSessionBase.Args args;
    public final HashSet<String> sessionIds;
    public final JSONObject data;
    public final long startTime;
    public AdSessionBase.Callback callback;

    public AsyncTaskBase(AdSessionBase.Args args, HashSet<String> sessionIds, JSONObject data, long startTime) {
        this.args = args;
        this.sessionIds = sessionIds;
        this.data = data;
        this.startTime = startTime;
    }

    public abstract Object doInBackground(Object[] params);

    public abstract void onPostExecute(String result);

    public void execute(Executor executor) {
        executor.execute(() -> {
            Object result = doInBackground(new Object[0]);
            MAIN.post(() -> onPostExecute((String) result));
        });
    }
}
