package com.kwad.components.core.request;

import com.kwad.components.core.response.model.AdResultData;

/**
 * Receives the ads loaded for a request, or the error.
 */
public interface AdRequestListener {
    void onError(int code, String msg);

    void onSuccess(AdResultData resultData);
}
