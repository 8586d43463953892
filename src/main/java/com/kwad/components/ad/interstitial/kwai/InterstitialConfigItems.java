/*
 * Defines nine interstitial config entries, eight integer lookups and one boolean item, each keyed
 * by a string recovered from the shared short table when the class loads. The static initializer
 * builds the entries one after another. It cuts adjacent slices of the table (0–27, 27–54, and so
 * on up to 211–245) and pairs each key with a fixed default. The empty init method lets a caller
 * force class initialization, and that is what runs the static block and creates the entries.
 */
package com.kwad.components.ad.interstitial.kwai;

import com.calralin.annotation.invoker.InvokeBy;
import com.kwad.sdk.core.config.AdConfig;
import com.kwad.sdk.core.config.item.BooleanConfigItem;
import com.kwad.sdk.core.config.item.ConstantLookup;

public final class InterstitialConfigItems {
    /**
     * Holds the key characters for all nine entries back to back. Each slice is decoded with its
     * own XOR value, so editing an entry means keeping its slice bounds and XOR value in step with
     * this table.
     */
    private static short[] encoded = {7247, 7240, 7250, 7235, 7252, 7253, 7250, 7247, 7250, 7247, 7239, 7242, 7271, 7234, 7285, 7245, 7247, 7254, 7269, 7242, 7241, 7253, 7235, 7282, 7263, 7254, 7235, 6421, 6418, 6408, 6425, 6414, 6415, 6408, 6421, 6408, 6421, 6429, 6416, 6461, 6424, 6447, 6423, 6421, 6412, 6463, 6416, 6419, 6415, 6425, 6461, 6414, 6425, 6429, 3627, 3628, 3638, 3623, 3632, 3633, 3638, 3627, 3638, 3627, 3619, 3630, 3587, 3622, 3588, 3639, 3630, 3630, 3585, 3630, 3627, 3617, 3625, 5788, 5787, 5761, 5776, 5767, 5766, 5761, 5788, 5761, 5788, 5780, 5785, 5812, 5777, 5815, 5780, 5782, 5790, 5797, 5767, 5776, 5766, 5766, 5798, 5762, 5788, 5761, 5782, 5789, 699, 700, 678, 695, 672, 673, 678, 699, 678, 699, 691, 702, 642, 702, 691, 683, 691, 688, 702, 695, 646, 699, 703, 695, 295, 288, 314, 299, 316, 317, 314, 295, 314, 295, 303, 290, 271, 298, 269, 290, 295, 301, 293, 285, 294, 315, 314, 266, 289, 313, 288, 7444, 7443, 7433, 7448, 7439, 7438, 7433, 7444, 7433, 7444, 7452, 7441, 7484, 7432, 7433, 7442, 7470, 7433, 7452, 7439, 7433, 7470, 7434, 7444, 7433, 7454, 7445, 11802, 11804, 11830, 11793, 11787, 11802, 11789, 11788, 11787, 11798, 11787, 11798, 11806, 11795, 11838, 11803, 11824, 11789, 11803, 11802, 11789, 11820, 11784, 11798, 11787, 11804, 11799, 6005, 6002, 5992, 6009, 5998, 5999, 5992, 6005, 5992, 6005, 6013, 6000, 5983, 5989, 6015, 6000, 6009, 5981, 6011, 6011, 5998, 6009, 6011, 6013, 5992, 6009, 5969, 6013, 5988, 5983, 6003, 5993, 6002, 5992};

    public static ConstantLookup hotReloadFlag;

    public static ConstantLookup closeDelayFlag;

    public static ConstantLookup loopCountConfig;

    public static ConstantLookup retryFlag;

    public static ConstantLookup timeoutConfig;

    public static ConstantLookup cacheFlag;

    public static BooleanConfigItem enabledFlag;

    public static ConstantLookup dismissFlag;

    public static ConstantLookup frequencyConfig;

    static {
        String hotReloadKey = decode(0, 27, 7206);
        Integer hotReloadDefault = 0;
        hotReloadFlag = new ConstantLookup(hotReloadKey, hotReloadDefault);

        String closeDelayKey = decode(27, 54, 6524);
        Integer closeDelayDefault = 0;
        closeDelayFlag = new ConstantLookup(closeDelayKey, closeDelayDefault);

        String loopCountKey = decode(54, 77, 3650);
        Integer loopCountDefault = 1;
        loopCountConfig = new ConstantLookup(loopCountKey, loopCountDefault);

        String retryKey = decode(77, 106, 5877);
        Integer retryDefault = 0;
        retryFlag = new ConstantLookup(retryKey, retryDefault);

        String timeoutKey = decode(106, 130, 722);
        Integer timeoutDefault = 999;
        // Its default is 999, unlike the 0, 1 and 3 used by the other integer entries.
        timeoutConfig = new ConstantLookup(timeoutKey, timeoutDefault);

        String cacheKey = decode(130, 157, 334);
        Integer cacheDefault = 0;
        cacheFlag = new ConstantLookup(cacheKey, cacheDefault);

        String enabledKey = decode(157, 184, 7549);
        Boolean enabledDefault = false;
        // The only boolean entry: it defaults to false and is built with BooleanConfigItem rather
        // than ConstantLookup.
        enabledFlag = new BooleanConfigItem(enabledKey, enabledDefault);

        String dismissKey = decode(184, 211, 11903);
        Integer dismissDefault = 0;
        dismissFlag = new ConstantLookup(dismissKey, dismissDefault);

        // The last and widest slice, 34 characters, ending at index 245.
        String frequencyKey = decode(211, 245, 5916);
        Integer frequencyDefault = 3;
        frequencyConfig = new ConstantLookup(frequencyKey, frequencyDefault);
    }

    // XOR-decodes the slice [s, e) of the encoded table with the given key
    private static String decode(int s, int e, int i) {
        // The result has e - s characters, for example 27 for the slice (0, 27). Equal bounds give
        // an empty string, and e below s makes the array allocation throw.
        char[] buf = new char[e - s];
        for (int idx = 0; idx < e - s; ++idx) {
            // The short is XORed with the int key and cast to char, which keeps only the low 16
            // bits, so negative table entries still map to characters.
            buf[idx] = (char) (encoded[s + idx] ^ i);
        }
        return new String(buf);
    }

    /**
     * The body is empty, but the first call still loads the class and runs the static initializer,
     * so the config items exist afterwards. The annotation names AdConfig's initConfigList as the
     * caller.
     */
    @InvokeBy(
            invokerClass = AdConfig.class,
            methodId = "initConfigList")
    public static void init() {
    }
}
