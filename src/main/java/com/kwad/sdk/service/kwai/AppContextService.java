package com.kwad.sdk.service.kwai;

import android.content.Context;

public interface AppContextService {
    Context getContext();

    String getApiVersion();

    int getApiVersionCode();

    String getAppName();

    String getAppId();

    boolean getIsExternal();
}
