package com.kwad.sdk.core.network.idc;

/**
 * Resolves a URL against the data-centre host list. No host list is delivered here, so a URL
 * keeps its own host.
 */
public final class IdcManager {
    private static final IdcManager INSTANCE = new IdcManager();

    public static IdcManager getInstance() {
        return INSTANCE;
    }

    public String resolve(String url) {
        return url;
    }
}
