package com.velbeno.kuaishou.addfp.android.collect;

/**
 * Names the app whose fingerprint entry is kept in the shared store.
 */
public interface IdProvider {
    String getId();
}
