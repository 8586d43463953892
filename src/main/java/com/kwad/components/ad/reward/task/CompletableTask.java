/*
 * Holds a single completion flag that observers can watch and that round-trips through JSON.
 * Subclasses set primaryKey and secondaryKey in their constructors. markCompleted and
 * markIncomplete flip the flag and notify observers with the new Boolean only when the value
 * actually changes. parseJson restores the flag without notifying anyone, and toJson writes it
 * back under a decoded key.
 */
package com.kwad.components.ad.reward.task;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import java.util.Observable;

import org.json.JSONObject;

public abstract class CompletableTask extends Observable implements IpCandidate, JsonModel {
    private static short[] none = {-2272, -2250, -2241, -2251, -2288, -2244, -2242, -2269, -2241, -2250, -2265, -2250, -2249, -19303, -19313, -19322, -19316, -19287, -19323, -19321, -19302, -19322, -19313, -19298, -19313, -19314};
    public String primaryKey;
    public String secondaryKey;
    private boolean completed = false;

    // XOR-decodes the slice [offset, length) of the encoded table
    private static String decode(int offset, int length, int key) {
        char[] result = new char[(length - offset)];
        for (int i = 0; i < length - offset; i++) {
            result[i] = (char) (none[offset + i] ^ key);
        }
        return new String(result);
    }

    private boolean getCompleted() {
        return this.completed;
    }

    @Override
    public boolean isCompleted() {
        return getCompleted();
    }

    private void notifyChanged() {
        // Observable.notifyObservers does nothing unless the changed flag is set, so setChanged
        // must come first; the notify call clears that flag again.
        setChanged();
        notifyObservers(Boolean.valueOf(this.completed));
    }

    public final void markCompleted() {
        // Guarding on the current value keeps repeated calls from sending duplicate notifications
        // to observers.
        if (!this.completed) {
            this.completed = true;
            notifyChanged();
        }
    }

    public final void markIncomplete() {
        if (this.completed) {
            this.completed = false;
            notifyChanged();
        }
    }

    @Override
    public final String getPrimaryKey() {
        return this.primaryKey;
    }

    @Override
    public final String getSecondaryKey() {
        return this.secondaryKey;
    }

    @Override
    public void parseJson(JSONObject jSONObject) {
        try {
            // optBoolean yields false when the key is absent, so a parsed object without it reads
            // as incomplete; no observer is notified of this change.
            this.completed = jSONObject.optBoolean(decode(0, 13, -2221));
        } catch (Throwable th) {
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        JsonUtils.putValue(jSONObject, decode(13, 26, -19222), this.completed);
        return jSONObject;
    }
}
