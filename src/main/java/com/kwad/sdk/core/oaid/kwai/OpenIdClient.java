package com.kwad.sdk.core.oaid.kwai;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.kwad.sdk.core.oaid.aidl.ISerIdService.SerIdProxy;

import java.security.MessageDigest;

/**
 * OAID from the vendor open-id service (ISerIdService), asked with the app's package and
 * signature SHA-1.
 */
public final class OpenIdClient {
    private final Context mContext;

    public OpenIdClient(Context context) {
        mContext = context;
    }

    public String getOAID() {
        Intent intent = new Intent("action.com.heytap.openid.OPEN_ID_SERVICE");
        intent.setClassName("com.heytap.openid", "com.heytap.openid.IdentifyService");
        final String packageName = mContext.getPackageName();
        final String sign = signatureSha1();
        return ServiceBinder.readOnce(mContext, intent, new ServiceBinder.BinderReader() {
            @Override
            public String read(IBinder binder) throws Exception {
                return new SerIdProxy(binder).getSerID(packageName, sign, "OUID");
            }
        });
    }

    @SuppressWarnings("deprecation")
    private String signatureSha1() {
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            byte[] digest = MessageDigest.getInstance("SHA1").digest(info.signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
