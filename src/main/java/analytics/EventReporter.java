package analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Reports an ad/usage event. The statistics service is not part of this build, so the event is
 * written to the log only.
 */
public class EventReporter {
    private static final String TAG = "EventReporter";

    public static void onEvent(Context context, String event, Map<String, String> values) {
        Log.i(TAG, event + " " + values);
    }
}
