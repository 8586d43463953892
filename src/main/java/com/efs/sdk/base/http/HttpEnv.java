package com.efs.sdk.base.http;

import android.text.TextUtils;

import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.util.http.UrlHttpUtil;

import java.io.File;
import java.net.URL;
import java.util.Map;

/**
 * Holds the transport every request goes through. The log and config servers are reached at the
 * address set in GlobalEnvStruct.setServerAddress: the scheme, host and port of each URL are
 * replaced by it, the path and query are kept. Unset, each URL is used as the code builds it.
 */
public final class HttpEnv {
    private static final HttpEnv INSTANCE = new HttpEnv();
    private IHttpUtil httpUtil = UrlHttpUtil.getInstance();

    private HttpEnv() {
    }

    public static HttpEnv getInstance() {
        return INSTANCE;
    }

    public void setHttpUtil(IHttpUtil httpUtil) {
        this.httpUtil = httpUtil;
    }

    public IHttpUtil getHttpUtil() {
        final IHttpUtil target = httpUtil;
        return new IHttpUtil() {
            @Override
            public HttpResponse get(String url, Map<String, String> headers) {
                return target.get(toServer(url), headers);
            }

            @Override
            public HttpResponse post(String url, Map<String, String> headers, File file) {
                return target.post(toServer(url), headers, file);
            }

            @Override
            public HttpResponse post(String url, Map<String, String> headers, byte[] body) {
                return target.post(toServer(url), headers, body);
            }

            @Override
            public HttpResponse postAsFile(String url, Map<String, String> headers, byte[] body) {
                return target.postAsFile(toServer(url), headers, body);
            }
        };
    }

    static String toServer(String url) {
        String server = ControllerCenter.getGlobalEnvStruct().getServerAddress();
        if (TextUtils.isEmpty(server) || url == null) {
            return url;
        }
        try {
            URL u = new URL(url);
            String file = u.getFile();
            return server + (file.startsWith("/") ? file : "/" + file);
        } catch (Exception e) {
            // not an absolute URL: the host part is the first path segment
            int slash = url.indexOf('/');
            return server + "/" + (slash < 0 ? "" : url.substring(slash + 1));
        }
    }
}
