/*
 * Fills in a plugin request's result from a Provider when asked through applyResult. When no
 * provider is present it only logs a warning and leaves the request untouched.
 */
package com.kwai.sodler.lib;

import com.kwai.sodler.lib.plugin.PluginListener;
import com.kwai.sodler.lib.plugin.PluginRequest;

public final class PluginBridge implements PluginListener {

    /**
     * Encoded log tag and warning text, read only through decode.
     */
    private static short[] DATA = {(short) 4422, (short) 4474, (short) 4465, (short) 4473, (short) 4464, (short) 4455, (short) 4411, (short) 4421, (short) 4473, (short) 4448, (short) 4466, (short) 4476, (short) 4475, (short) 4438, (short) 4474, (short) 4475, (short) 4467, (short) 4476, (short) 4466, (short) 4416, (short) 4453, (short) 4465, (short) 4468, (short) 4449, (short) 4464, (short) 4455, (short) 8787, (short) 8799, (short) 8798, (short) 8790, (short) 8793, (short) 8791, (short) 8720, (short) 8770, (short) 8789, (short) 8769, (short) 8789, (short) 8771, (short) 8772, (short) 8789, (short) 8770, (short) 8720, (short) 8798, (short) 8799, (short) 8772, (short) 8720, (short) 8771, (short) 8789, (short) 8772};
    private PluginListener.Provider provider;

    // XOR-decodes the characters DATA[start..end) with the given key.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[(end - start)];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (DATA[start + index] ^ key);
        }
        return new String(chars);
    }

    @Override
    public final void applyResult(PluginRequest request) {
        if (this.provider != null) {
            // The result is fetched from the provider on each call, so every request gets the
            // provider's value at that moment.
            request.setResult(this.provider.getResult());
            return;
        }
        PluginLog.w(decode(0, 26, 4373), decode(26, 49, 8752));
    }
}
