/*
 * Holds the SDK's remote configuration and lets callers read its public fields directly.
 * createDefault picks the server host from the environment's isIntl flag, and update overwrites
 * the host, switch state, send interval and per-event sample rates from a map of strings. Every
 * string constant, including map keys and default values, is built at runtime by the $ helper from
 * the short table.
 */
package com.efs.sdk.base.core.config.remote;

import android.text.TextUtils;

import com.efs.sdk.base.core.controller.ControllerCenter;

import java.util.HashMap;
import java.util.Map;

public final class ConfigSettings {
    /**
     * Each string is a slice of this table; $ XORs every entry in the slice with the key given for
     * that call.
     */
    private static short[] $ = {3960, 3940, 3940, 3936, 3939, 3882, 3903, 3903, 4691, 4676, 4676, 4696, 4691, 4673,
            4698, 4697, 4689, 4632, 4675, 4699, 4691, 4696, 4689, 4632, 4693, 4697, 4699, 6592, 6615, 6615, 6603, 6592,
            6610, 6601, 6602, 6594, 6602, 6614, 6539, 6608, 6600, 6592, 6603, 6594, 6539, 6598, 6602, 6600, 4122, 4109,
            4109, 4113, 4122, 4104, 4115, 4112, 4120, 4177, 4106, 4114, 4122, 4113, 4120, 4177, 4124, 4112, 4114, 5405,
            5400, 5388, 5385, 5404, 5389, 5409, 5382, 5404, 5389, 5406, 5385, 5380, 8497, 8503, 8482, 8499, 8457, 8481,
            8503, 8495, 9745, 9751, 9730, 9747, 9769, 9729, 9751, 9743, 9769, 9758, 9730, 9730, 9734, 9733, 8867, 8895,
            8895, 8891, 8888, 8945, 8932, 8932, 9288, 9300, 9300, 9296, 9242, 9231, 9231, 7077, 7072, 7093, 7072, 7070,
            7090, 7072, 7084, 7089, 7085, 7080, 7087, 7078, 7070, 7091, 7072, 7093, 7076, 7070, 3098, 3093, 3088, 3097,
            3107, 3087, 3101, 3089, 3084, 3088, 3093, 3090, 3099, 3107, 3086, 3101, 3080, 3097, 3107};
    public int priority = -1;
    public String switchState = $(0, 8, 3856);
    public String serverHost = $(8, 27, 4662);
    /**
     * Default send interval; update replaces it only when the map holds a value that
     * Long.parseLong accepts.
     */
    public long sendInterval = 480;
    /**
     * Keyed by event name with the sample prefix removed; update replaces the whole map rather
     * than merging into it.
     */
    public Map<String, Double> sampleRates;
    public Map<String, String> settings;
    private Boolean enabled;

    /**
     * Decodes the half-open range [start, end) into a String by XORing each short with key and
     * narrowing the result to char; for example, (0, 8, key) yields 8 characters. If end is below
     * start, the array allocation throws NegativeArraySizeException.
     */
    private static String $(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) ($[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Private, so instances come only from createDefault; the maps start empty rather than null,
     * so readers can use them before the first update.
     */
    private ConfigSettings() {
        enabled = null;
        sampleRates = new HashMap<String, Double>();
        settings = new HashMap<String, String>();
    }

    /**
     * Create default config
     *
     * @return ConfigSettings
     */
    public static ConfigSettings createDefault() {
        ConfigSettings configSettings = new ConfigSettings();
        String hostdomain_intl = $(27, 48, 6565);
        String hostdomain = $(48, 67, 4223);
        // Chooses between the two decoded hosts by the global environment's isIntl flag.
        configSettings.serverHost = ControllerCenter.getGlobalEnvStruct().isIntl() ? hostdomain_intl : hostdomain;
        return configSettings;
    }

    /**
     * Applies the remote settings: server host, switch state, send interval and sample rates.
     * All values are strings
     *
     * @param settings config
     */
    public final void update(Map<String, String> settings) {
        String send_interval = $(67, 80, 5480);
        String server_host = $(80, 88, 8534);

        // Only a non-empty value replaces the host, so a missing or blank entry keeps the current
        // one.
        if (settings.containsKey(server_host)) {
            String value = settings.get(server_host);
            if (!TextUtils.isEmpty(value)) {
                this.serverHost = value;
            }
        }

        String switchKey = $(88, 102, 9846);
        if (settings.containsKey(switchKey)) {
            String value = settings.get(switchKey);
            if (!TextUtils.isEmpty(value)) {
                String tag = $(110, 117, 9248);
                String tag2 = $(102, 110, 8907);
                // Boolean.parseBoolean is true only for a case-insensitive "true"; any other
                // non-empty value, such as "1" or "yes", selects tag, the same state that "false"
                // selects.
                this.switchState = Boolean.parseBoolean(value) ? tag2 : tag;
            }
        }
        // A non-numeric interval is caught and printed so the rest of the update still runs, and
        // sendInterval keeps its previous value.
        try {
            if (settings.containsKey(send_interval)) {
                String value = settings.get(send_interval);
                if (!TextUtils.isEmpty(value)) {
                    this.sendInterval = Long.parseLong(value);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        // Built from scratch on each call, so event rates absent from this map are dropped.
        Map<String, Double> sampleRates = new HashMap<String, Double>();
        for (Map.Entry<String, String> entry : settings.entrySet()) {
            String key = entry.getKey();
            String sample = $(117, 136, 7105);
            String sampleV3 = $(136, 155, 3196);
            if (!key.startsWith(sample) && !key.startsWith(sampleV3)) {
                continue;
            }
            // the rest of the key after the prefix is the event name
            String eventName = key.replace(sample, "").replace(sampleV3, "");
            String rateStr = entry.getValue();
            // An unparsable value falls back to 100; a null value makes Double.parseDouble throw
            // NullPointerException, which the catch also absorbs.
            double sampleRate = 100;
            try {
                sampleRate = Double.parseDouble(rateStr);
            } catch (Throwable t) {
                //ignore
            }
            sampleRates.put(eventName, sampleRate);
        }
        this.sampleRates = sampleRates;
        // Stores the caller's map reference itself, so later changes to that map show through
        // settings.
        this.settings = settings;
    }
}
