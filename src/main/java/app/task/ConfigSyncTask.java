/*
 * The background step compares the task's JSON data with the data held in the TaskData args. If
 * they differ, it stores the new data there and passes its string form on; equal data passes null.
 * A non-empty result is then pushed through JsBridge.callFunction to the web view of each
 * registered AdSession whose id is in sessionIds and whose agent is not newer than this task, and
 * those agents are set to PENDING. Afterwards the callback, if any, is cleared and released as an
 * IpCandidate, whether or not anything was pushed.
 */
package app.task;

import android.text.TextUtils;

import java.util.HashSet;

import app.adsession.AdSession;

import org.json.JSONObject;

import app.state.TaskData;
import app.agent.AgentBase;
import app.bridge.JsBridge;
import app.bridge.SessionRegistry;
import app.view.ScreenJsonUtils;

public class ConfigSyncTask extends AsyncTaskBase {
    private static short[] encoded = {2564, 2578, 2563, 2617, 2582, 2563, 2590, 2561, 2578, 2593, 2590, 2578, 2560, 2623, 2590, 2578, 2565, 2582, 2565, 2580, 2591, 2574};

    @Override
    public void onPostExecute(String str) {
        // A null result, meaning the data was unchanged, pushes nothing but still reaches the
        // callback release below.
        if (!TextUtils.isEmpty(str)) {
            SessionRegistry sessionRegistry = SessionRegistry.instance;
            if (sessionRegistry != null) {
                for (AdSession adSession : sessionRegistry.getSessions()) {
                    if (this.sessionIds.contains(adSession.sessionId)) {
                        AgentBase agentBase = adSession.bridge;
                        // A task started before the agent's last update holds older data and is
                        // skipped. For example, startTime 100 with lastTime 120 is skipped, while
                        // equal times push.
                        if (this.startTime >= agentBase.lastTime) {
                            agentBase.state = AgentBase.AgentState.PENDING;
                            JsBridge.callFunction(adSession.bridge.getWebView(), decode(0, 22, 2679), str);
                        }
                    }
                }
            }
        }

        AdSessionBase.Callback callback = this.callback;
        if (callback != null) {
            // The cast requires the callback to be an IpCandidate; any other Callback type throws
            // ClassCastException here. pending is cleared before release.
            IpCandidate ipCandidate = (IpCandidate) callback;
            ipCandidate.pending = null;
            ipCandidate.release();
        }
    }

    @Override
    public Object doInBackground(Object[] params) {
        // Nothing to publish when the data has not changed
        if (ScreenJsonUtils.jsonEquals(this.data, ((TaskData) this.args).data)) {
            return null;
        }
        AdSessionBase.Args args = this.args;
        JSONObject data = this.data;
        ((TaskData) args).data = data;
        return data.toString();
    }

    // Decodes an XOR-masked slice of the string table
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

    public ConfigSyncTask(AdSessionBase.Args args, HashSet<String> sessionIds, JSONObject data, long startTime) {
        super(args, sessionIds, data, startTime);
    }
}
