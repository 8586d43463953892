/*
 * Holds one HTTP call's settings in public fields and, on execute(), hands it to the helper from
 * HttpEnv.getInstance().getHttpUtil(). The method field is compared with two decoded constants:
 * the first sends url and headers through get, the second through a post variant, and any other
 * value is logged and gives null. A null method throws at the first comparison.
 */
package com.efs.sdk.base.core.util.http;

import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.concurrent.AsyncTask2;
import com.efs.sdk.base.http.HttpEnv;

import java.io.File;
import java.util.Map;

public final class HttpRequestTask implements AsyncTask2 {

    // XOR-encoded string data, decoded on use by decode()
    private static short[] DATA = {308, 310, 295, 1095, 1112, 1092, 1091, 4865, 4886, 4866, 4870, 4886, 4864, 4871, 4947,
            4893, 4892, 4871, 4947, 4864, 4870, 4867, 4867, 4892, 4865, 4871, 4947, 4894, 4886, 4871, 4891, 4892, 4887,
            4947, 4948, 428, 2936, 2939, 2926, 2867, 2920, 2921, 2932, 2929, 2867, 2933, 2921, 2921, 2925};

    public String url;
    public String method;
    public Map<String, String> headers;
    public Map<String, String> formParams;
    public byte[] body;
    public boolean asFile = false;
    public File file;

    /**
     * Builds a string of end - start characters by XORing each DATA entry in [start, end) with
     * key, keeping the low 16 bits as a char.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (DATA[start + i] ^ key);
        }
        return new String(chars);
    }

    @Override
    public Object execute() {
        if (method.equals(decode(0, 3, 339))) {
            return HttpEnv.getInstance().getHttpUtil().get(url, headers);
        } else if (method.equals(decode(3, 7, 1079))) {
            // A non-empty body wins over file; with a null or empty body the File overload is
            // used, whatever file holds.
            if (body != null && body.length > 0) {
                if (asFile) {
                    return HttpEnv.getInstance().getHttpUtil().postAsFile(url, headers, body);
                } else {
                    return HttpEnv.getInstance().getHttpUtil().post(url, headers, body);
                }
            } else {
                return HttpEnv.getInstance().getHttpUtil().post(url, headers, file);
            }
        } else {
            String errMsg = decode(7, 35, 4979) + method + decode(35, 36, 395);
            Log.e(decode(36, 49, 2845), errMsg);
            return null;
        }
    }
}
