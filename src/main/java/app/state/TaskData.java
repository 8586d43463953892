package app.state;

import org.json.JSONObject;

import app.task.AdSessionBase;

/** The last state data sent to the session scripts. */
public class TaskData extends AdSessionBase.Args {
    public JSONObject data;
}
