// Stand-in for the Kuaishou ad SDK's public proxy API (com.kwad.sdk.api.proxy.app), which no registry serves.
package com.kwad.sdk.api.proxy.app;

/** Host Activity of the full-screen video page (declared in the manifest); see KsRewardVideoActivity. */
public class KsFullScreenVideoActivity extends KsRewardVideoActivity {
}
