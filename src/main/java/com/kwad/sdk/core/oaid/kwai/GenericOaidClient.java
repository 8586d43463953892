package com.kwad.sdk.core.oaid.kwai;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.kwad.sdk.core.oaid.aidl.IOAIDService.OAIDProxy;

/**
 * OAID from the generic (MSA) OAID service (IOAIDService).
 */
public final class GenericOaidClient {
    private final Context mContext;

    public GenericOaidClient(Context context) {
        mContext = context;
    }

    public String getOAID() {
        Intent intent = new Intent("com.bun.msa.action.bindto.service");
        intent.setClassName("com.mdid.msa", "com.mdid.msa.service.MsaIdService");
        intent.putExtra("com.bun.msa.param.pkgname", mContext.getPackageName());
        return ServiceBinder.readOnce(mContext, intent, new ServiceBinder.BinderReader() {
            @Override
            public String read(IBinder binder) throws Exception {
                return new OAIDProxy(binder).getOAID();
            }
        });
    }
}
