// Stand-in for the Kuaishou ad SDK's public API (com.kwad.sdk.api.core), which no registry serves.
package com.kwad.sdk.api.core;

import android.content.Context;

/**
 * A context wrapping another one for resource loading.
 */
public interface ResContext {
    Context getDelegatedContext();
}
