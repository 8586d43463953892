package com.velbeno.kuaishou.addfp;

/**
 * The result of a fingerprint request: the egid and the encoded fingerprint, or an error.
 */
public interface ResponseDfpCallback {
    void onSuccess(String egid, String dfpId);

    void onFailed(int code, String msg);
}
