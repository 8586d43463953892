// Stand-in for the Kuaishou ad SDK's public proxy API (com.kwad.sdk.api.proxy.app), which no registry serves.
package com.kwad.sdk.api.proxy.app;

import com.kwad.sdk.api.proxy.BaseProxyService;

/**
 * Host Service of the remote collector (declared in the manifest).
 */
public class ServiceProxyRemote extends BaseProxyService {
}
