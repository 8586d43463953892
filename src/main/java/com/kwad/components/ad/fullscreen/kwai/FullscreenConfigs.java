/*
 * Holds three ConstantLookup entries that are built once, when the class is initialized, each
 * keyed by a string rebuilt from a slice of a shared short table and given an Integer default of
 * 0, 5 and 0. The body of init() is empty, but calling a static method still forces class
 * initialization, so the static block runs before any entry is read. The annotation names
 * AdConfig's initConfigList as its caller.
 */
package com.kwad.components.ad.fullscreen.kwai;

import com.calralin.annotation.invoker.InvokeBy;
import com.kwad.sdk.core.config.AdConfig;
import com.kwad.sdk.core.config.item.ConstantLookup;

public final class FullscreenConfigs {
    /**
     * Character source for decode; the three key slices are 0–18, 18–40 and 40–63, which cover all
     * 63 entries with no overlap.
     */
    private static short[] encoded = {7168, 7187, 7178, 7178, 7189, 7173, 7188, 7171, 7171, 7176, 7221, 7181, 7183, 7190, 7218, 7199, 7190, 7171, 2609, 2594, 2619, 2619, 2596, 2612, 2597, 2610, 2610, 2617, 2564, 2620, 2622, 2599, 2564, 2623, 2616, 2592, 2563, 2622, 2618, 2610, 5301, 5286, 5311, 5311, 5248, 5296, 5281, 5302, 5302, 5309, 5248, 5307, 5298, 5304, 5302, 5278, 5298, 5291, 5264, 5308, 5286, 5309, 5287};
    public static ConstantLookup firstConfig;
    public static ConstantLookup secondConfig;
    public static ConstantLookup thirdConfig;

    static {
        // One boxed zero serves as the default for both the first and the third entry.
        Integer zero = 0;
        // The slice 0–18 gives an 18-character key; the next two slices give keys of 22 and 23
        // characters.
        firstConfig = new ConstantLookup(decode(0, 18, 7270), zero);
        Integer five = 5;
        secondConfig = new ConstantLookup(decode(18, 40, 2647), five);
        thirdConfig = new ConstantLookup(decode(40, 63, 5331), zero);
    }

    @InvokeBy(invokerClass = AdConfig.class, methodId = "initConfigList")
    public static void init() {
    }

    // Decodes an XOR-masked slice of the encoded table.
    private static String decode(int start, int end, int key) {
        // end is exclusive, so the result has end - start characters; the cast to char keeps only
        // the low 16 bits of each XOR.
        char[] chars = new char[(end - start)];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (key ^ encoded[start + i]);
        }
        return new String(chars);
    }
}
