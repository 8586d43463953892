package com.kwad.sdk.core.oaid.kwai;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.kwad.sdk.core.oaid.aidl.IIdentifierService.IdentifierProxy;

/**
 * OAID from a vendor device-id service (IIdentifierService).
 */
public final class DeviceIdServiceClient {
    private final Context mContext;

    public DeviceIdServiceClient(Context context) {
        mContext = context;
    }

    public String getOAID() {
        Intent intent = new Intent();
        intent.setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");
        return ServiceBinder.readOnce(mContext, intent, new ServiceBinder.BinderReader() {
            @Override
            public String read(IBinder binder) throws Exception {
                return new IdentifierProxy(binder).getID();
            }
        });
    }
}
