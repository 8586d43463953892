package storage;

import android.content.SharedPreferences;

/** A SharedPreferences file, as utilcode's shrunk p_2.e() hands it out. */
public class PrefsHolder {
    public final SharedPreferences preferences;

    public PrefsHolder(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
