package com.efs.sdk.base.http;

import java.util.HashMap;
import java.util.Map;

/** Result of one HTTP call: transport success, body text, biz code and extra values. */
public class HttpResponse {
    public boolean succ = false;
    public String data;
    public Map<String, String> extra = new HashMap<>();
    private String bizCode;
    private int httpCode = 0;
    private String reqUrl;

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public int getHttpCode() {
        return httpCode;
    }

    /** A 200 reply marks the call successful; any other code marks it failed. */
    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
        this.succ = httpCode == 200;
    }

    public String getReqUrl() {
        return reqUrl;
    }

    public void setReqUrl(String reqUrl) {
        this.reqUrl = reqUrl;
    }

    @Override
    public String toString() {
        return "HttpResponse{succ=" + succ + ", httpCode=" + httpCode + ", bizCode=" + bizCode
                + ", reqUrl=" + reqUrl + ", data=" + data + ", extra=" + extra + "}";
    }
}
