package com.velbeno.kuaishou.addfp.android.collect;

import com.velbeno.kuaishou.addfp.KWEGIDDFP;

/**
 * The IdProvider in use: the package of the context the fingerprint SDK was given.
 */
public final class ProviderHolder {
    public static IdProvider provider = new IdProvider() {
        @Override
        public String getId() {
            return KWEGIDDFP.instance().getParamContext() == null ? "" : KWEGIDDFP.instance().getParamContext().getPackageName();
        }
    };
}
