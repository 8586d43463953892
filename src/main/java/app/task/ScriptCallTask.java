/*
 * Turns the task's JSON data into a string in the background step, then pushes it through
 * JsBridge.callFunction to the web view of each registered AdSession whose id is in sessionIds.
 * Unlike ConfigSyncTask, it does not compare the data with earlier data. Instead it sets each
 * agent it pushes to LOADED, which keeps later tasks of this kind from pushing to that agent
 * again. Afterwards the callback, if any, is cleared and released as an IpCandidate.
 */
package app.task;

import java.util.HashSet;

import app.adsession.AdSession;

import org.json.JSONObject;

import app.agent.AgentBase;
import app.bridge.JsBridge;
import app.bridge.SessionRegistry;

public class ScriptCallTask extends AsyncTaskBase {
    private static short[] encoded = {1664, 1686, 1671, 1725, 1682, 1671, 1690, 1669, 1686, 1701, 1690, 1686, 1668, 1723, 1690, 1686, 1665, 1682, 1665, 1680, 1691, 1674};

    @Override
    public void onPostExecute(String str) {
        // Without a registry instance nothing is pushed, but the callback is still released below.
        SessionRegistry sessionRegistry = SessionRegistry.instance;
        if (sessionRegistry != null) {
            for (AdSession adSession : sessionRegistry.getSessions()) {
                if (this.sessionIds.contains(adSession.sessionId)) {
                    AgentBase agentBase = adSession.bridge;
                    // Push only data that is not older than the agent's, and only once per agent
                    if (this.startTime >= agentBase.lastTime && agentBase.state != AgentBase.AgentState.LOADED) {
                        agentBase.state = AgentBase.AgentState.LOADED;
                        JsBridge.callFunction(adSession.bridge.getWebView(), decode(0, 22, 1779), str);
                    }
                }
            }
        }

        AdSessionBase.Callback callback = this.callback;
        if (callback != null) {
            // The cast requires an IpCandidate callback, as in ConfigSyncTask; pending is cleared
            // before release.
            IpCandidate ipCandidate = (IpCandidate) callback;
            ipCandidate.pending = null;
            ipCandidate.release();
        }
    }

    @Override
    public Object doInBackground(Object[] params) {
        // No comparison is made here, so every run sends the full current data.
        return this.data.toString();
    }

    // Decodes an XOR-masked slice of the string table
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

    public ScriptCallTask(AdSessionBase.Args args, HashSet<String> sessionIds, JSONObject data, long startTime) {
        super(args, sessionIds, data, startTime);
    }
}
