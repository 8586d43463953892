package com.efs.sdk.base.core.model;

import com.efs.sdk.base.http.HttpResponse;

public final class LogState {
    public boolean reported = false;
    public boolean checkLimit = false;
    public boolean compressed = false;
    public HttpResponse response;
}
